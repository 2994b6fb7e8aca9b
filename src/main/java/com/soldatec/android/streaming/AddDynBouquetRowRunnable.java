/*
 * Builds one service row per qualifying bouquet as the addRowsImpl step that
 * AddDynRowRunnable.run() calls. For each bouquet it resolves a display name and applies the
 * m_rowType filter. It then inflates a row view, inserts it into m_actionListLayout, and pairs it
 * with an inactive ServicesActionRow. That handler goes into the fragment's rowHandlers at the
 * same index as the view. One counter, starting at the base start index, drives both insert
 * positions, and each created row is also recorded in m_dynamicRows.
 */
package com.soldatec.android.streaming;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.IDynamicRow;
import com.soldatec.android.streaming.activity.actions.service.ServicesActionRow;
import com.soldatec.android.streaming.data.Bouquet;
import com.soldatec.android.streaming.data.DynamicRowInfo;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class AddDynBouquetRowRunnable extends AddDynRowRunnable {

    static final String LOG_TAG = "AddDynBouquetRowRunnable";
    /**
     * The scroll view is passed to every ServicesActionRow as its parent; it, the layout and the
     * fragment are each null-checked before any row is built.
     */
    public final View m_actionListScrollView;
    public final LinearLayout m_actionListLayout;
    public final ActionListFragment m_actionListFragment;
    public final ArrayList<Bouquet> m_bouquets;
    /**
     * Values other than 1 and 2 keep every bouquet, the same as 0.
     */
    public final int m_rowType;   // 0 -> show all bouquets
    // 1 -> show only main bouquets
    // 2 -> show only non-main bouquets
    public final Context context;

    /**
     * in_bouquets is stored as given and must hold Bouquet elements, since addRowsImpl casts each
     * one; in_dynRowHandler must be an ActionListFragment, since addRowsImpl casts it to one.
     */
    public AddDynBouquetRowRunnable(final Context in_context
            , final ArrayList in_bouquets
            , final ActionListFragment in_actionListFragment
            , final NestedScrollView in_actionListScrollView
            , final LinearLayout in_actionListLayout
            , final int in_hndlStartIndex
            , final IDynamicRow in_dynRowHandler
            , int in_rowType) {
        super(in_hndlStartIndex, in_dynRowHandler);
        context = in_context;
        m_actionListFragment = in_actionListFragment;
        m_actionListScrollView = in_actionListScrollView;
        m_actionListLayout = in_actionListLayout;
        m_bouquets = in_bouquets;
        m_rowType = in_rowType;

    }

    @Override
    public final boolean addRowsImpl() {
        // Chooses both the inflated layout resource and, for featured bouquets, which default
        // service layout is used.
        boolean mobile=MainApplication.isMobile(context);
        boolean retVal = true;
        // Each failed null check only logs and sets false, so the layout, rowHandlers and
        // m_dynamicRows are left untouched.
        ActionListFragment actionListFragment = m_actionListFragment;
        if (actionListFragment == null) {
            Log.e(LOG_TAG, "Error add rows, null actionListFragment");
            retVal = false;
        } else {
            View parent = m_actionListScrollView;
            if (parent == null) {
                Log.e(LOG_TAG, "Error add rows, null parent");
                retVal = false;

            } else {
                LinearLayout layouter = m_actionListLayout;
                if (layouter == null) {
                    Log.e(LOG_TAG, "Error add rows, null layouter");
                    retVal = false;

                } else {
                    ArrayList<DynamicRowInfo> dynamicRows = m_dynamicRows;
                    // Clearing here means a rerun records only its own rows; this method removes
                    // no views or handlers added by an earlier run.
                    dynamicRows.clear();
                    Iterator iterator = m_bouquets.iterator();

                    // The same counter is the layout child position and the rowHandlers position,
                    // and it rises by one per added row: start 3 with three qualifying bouquets
                    // gives 3, 4 and 5.
                    int rowHndlStartIdx = m_rowHndlStartIndex;
                    while (iterator.hasNext()) {
                        Bouquet bouquet = (Bouquet) iterator.next();
                        String rowName = bouquet.name;
                        // A positive string resource id replaces the plain name, resolved through
                        // the fragment's resources.
                        if (bouquet.nameResource > 0) {
                            rowName = actionListFragment.getResources().getString(bouquet.nameResource);
                        }

                        Log.i(LOG_TAG, "adding bouquet " + rowName);
                        // A bouquet whose resolved name is empty gets no row and does not advance
                        // the counter.
                        if (!rowName.isEmpty()) {
                            // Type 1 drops non-main bouquets and type 2 drops main ones; e.g. a
                            // main bouquet with type 2 passes this test but fails the next one.
                            if (m_rowType != 1 || bouquet.isMain) {
                                if (m_rowType != 2 || !bouquet.isMain) {
                                    Object row;
                                    if(mobile){
                                         // Inflation goes through m_dynRowHandler cast to
                                         // ActionListFragment, not through m_actionListFragment.
                                         row = ((ActionListFragment)this.m_dynRowHandler).inflateRow(R.layout.action_row_recycler_view_mobile);

                                    } else{
                                        row = ((ActionListFragment)this.m_dynRowHandler).inflateRow(R.layout.action_row_recycler_view);

                                    }
                                     // A failed inflation ends the loop: rows added before it stay
                                     // in the layout, rowHandlers and m_dynamicRows, and the
                                     // method returns false.
                                     if (row == null) {
                                        Log.e(LOG_TAG, "Error inflating row");
                                        retVal = false;
                                        break;
                                    }

                                    // The generated id is what the ServicesActionRow receives to
                                    // identify this row's view.
                                    int rowViewId = View.generateViewId();
                                    ((View) row).setId(rowViewId);
                                    int tempId = ((View) row).getId();
                                    row.getClass().toString();
                                    View foundView = layouter.findViewById(rowViewId);
                                     if (foundView != null) {
                                        foundView.getClass();
                                    }
                                    // Inserting at an index shifts existing children at or after
                                    // it down by one, so bouquets added in order keep their list
                                    // order in the layout.
                                    layouter.addView((View) row, rowHndlStartIdx);
                                    View rowView = layouter.getChildAt(rowHndlStartIdx);
                                    foundView = layouter.findViewById(rowViewId);
                                    if (foundView != null) {
                                        foundView.getClass();
                                    }
                                    if (rowView != null) {
                                        rowView.getClass();
                                        rowView.getId();
                                    }
                                    DynamicRowInfo rowInfo = new DynamicRowInfo();
                                    // Featured bouquets get the FEATURED type and a separate
                                    // default layout below.
                                    ServicesActionRow.ServicesType servicesType = bouquet.featured
                                            ? ServicesActionRow.ServicesType.FEATURED
                                            : ServicesActionRow.ServicesType.SERVICES;
                                    ClientConfigSettings.ServiceLayoutEnum serviceLayoutEnum = null;
                                    // A per-bouquet layout from customData is used only when
                                    // designGetBouquetsFromCableview is set; otherwise
                                    // serviceLayoutEnum stays null and a configured default
                                    // applies.
                                    if (ClientConfigSettings.getInstance().designGetBouquetsFromCableview) {
                                        String _key = bouquet.customData;
                                        if (_key != null) {
                                            serviceLayoutEnum = ClientConfigSettings.ServiceLayoutEnum.getValueByKey(_key);
                                        }

                                    }
                                    String _key = bouquet.customData;
                                    ClientConfigSettings.ServiceLayoutEnum temp = _key != null ? ClientConfigSettings.ServiceLayoutEnum.getValueByKey(_key) : null;
                                    Objects.toString(temp);
                                    Objects.toString(serviceLayoutEnum);
                                    Object serviceHandler;
                                    if(bouquet.featured){
                                        // With no per-bouquet layout, the featured default is the
                                        // mobile or TV featured layout, chosen by the mobile flag.
                                        serviceHandler = new ServicesActionRow(actionListFragment, parent, ((View)row).getId(), rowName, servicesType,serviceLayoutEnum!=null?serviceLayoutEnum: (mobile?ClientConfigSettings.getInstance().serviceLayoutMobileFeatured:ClientConfigSettings.getInstance().serviceLayoutFeatured), bouquet.id);
                                        rowInfo.m_view = (View)row;
                                        rowInfo.m_handler = (ServicesActionRow)serviceHandler;
                                        // Inserting the handler into rowHandlers at this same
                                        // index shifts later handlers as addView shifted later
                                        // views, so both lists stay in step only if they matched
                                        // at the start index.
                                        rowInfo.m_rowHandlerIndex = rowHndlStartIdx;
                                        ((ServicesActionRow)serviceHandler).setRowActive(false);
                                        dynamicRows.add(rowInfo);
                                        Log.i(LOG_TAG, "Add view for dynamic bouquet: " + rowName + ", hndl idx: " + rowHndlStartIdx);
                                        ((ActionListFragment)m_dynRowHandler).rowHandlers.add(rowInfo.m_rowHandlerIndex, rowInfo.m_handler);
                                    }
                                    else{
                                        // Non-featured bouquets fall back to
                                        // getServiceLayout(mobile) when customData gives no
                                        // layout.
                                        serviceHandler = new ServicesActionRow(actionListFragment, parent, ((View)row).getId(), rowName, servicesType,serviceLayoutEnum!=null?serviceLayoutEnum: ClientConfigSettings.getInstance().getServiceLayout(mobile), bouquet.id);
                                        rowInfo.m_view = (View)row;
                                        rowInfo.m_handler = (ServicesActionRow)serviceHandler;
                                        rowInfo.m_rowHandlerIndex = rowHndlStartIdx;
                                        ((ServicesActionRow)serviceHandler).setRowActive(false);
                                        dynamicRows.add(rowInfo);
                                        Log.i(LOG_TAG, "Add view for dynamic bouquet: " + rowName + ", hndl idx: " + rowHndlStartIdx);
                                        ((ActionListFragment)m_dynRowHandler).rowHandlers.add(rowInfo.m_rowHandlerIndex, rowInfo.m_handler);
                                    }

                                    // Advances only after a row was actually added, so skipped
                                    // bouquets leave no gaps.
                                    ++rowHndlStartIdx;
                                }
                            }
                        }
                    }
                }
            }

        }
        // True when all views were present and every inflation succeeded, including when no
        // bouquet qualified.
        return retVal;
    }
}
