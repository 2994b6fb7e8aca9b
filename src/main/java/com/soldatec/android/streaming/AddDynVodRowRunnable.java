/*
 * Builds one VOD row per category that holds at least one video. addRowsImpl resolves each
 * category's display name and masks its video bits against the current video count. For a category
 * with any bit left, it inflates a row, inserts it into the layout and pairs it with an inactive
 * VodsActionRow. The handler goes into the fragment's rowHandlers at the same index, and each
 * created row is recorded in m_dynamicRows.
 */
package com.soldatec.android.streaming;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.vod.VodsActionRow;
import com.soldatec.android.streaming.data.Category;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.DynamicRowInfo;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.Objects;

public final class AddDynVodRowRunnable extends AddDynRowRunnable {

    public final View m_parentView;
    public final LinearLayout m_actionListLayout;
    /**
     * Fixed at construction from the parent view's context, so in_parentView must be non-null when
     * this object is built.
     */
    public final boolean isMobile;
    public final ActionListFragment m_actionListFragment;
    public final ArrayList<Category> m_categories;

    /**
     * in_categories is stored as given and must hold Category elements, since addRowsImpl casts
     * each one; in_dynRowHandler supplies both row inflation and rowHandlers.
     */
    public AddDynVodRowRunnable(final ActionListFragment in_actionListFragment
            , final NestedScrollView in_parentView
            , final LinearLayout in_layout
            , final ArrayList in_categories
            , final int in_hndlStartIndex
            , final ActionListFragment in_dynRowHandler) {
        super(in_hndlStartIndex, in_dynRowHandler);
        Objects.toString(in_categories);
        isMobile=MainApplication.isMobile(in_parentView.getContext());
        m_actionListFragment = in_actionListFragment;
        m_parentView = in_parentView;
        m_actionListLayout = in_layout;
        m_categories = in_categories;
    }

    @Override
    public final boolean addRowsImpl() {
        boolean retVal = true;
        ActionListFragment actionListFragment = m_actionListFragment;
        if (actionListFragment == null) {
            Log.e("AddDynVodRunnable", "Error add rows, null actionListFragment");
            retVal = false;
        } else {
            View parent = m_parentView;
            if (parent == null) {
                Log.e("AddDynVodRunnable", "Error add rows, null parent");
                retVal = false;

            } else {
                ViewGroup layouter = m_actionListLayout;
                if (layouter == null) {
                    Log.e("AddDynVodRunnable", "Error add rows, null layouter");
                    retVal = false;

                } else {
                    ArrayList<DynamicRowInfo> dynamicRows = this.m_dynamicRows;
                    // Clearing means a rerun records only its own rows; earlier views and handlers
                    // are not removed here.
                    dynamicRows.clear();
                    Iterator iterator = m_categories.iterator();

                    // Unlike the bouquet runnable, this counter is raised before each insert, so
                    // the first row lands at start + 1: start 3 with two rows gives 4 and 5.
                    int rowHndlStartIdx = m_rowHndlStartIndex;
                    // Passed to VodsActionRow as true for the first row created only.
                    boolean firstAdded = true;

                    while (iterator.hasNext()) {
                        Category category = (Category) iterator.next();
                        String rowName = category.name;
                        if (category.nameResource > 0) {
                            rowName = actionListFragment.getResources().getString(category.nameResource);
                        }
                        category.toString();
                        BitSet videoBitMask;
                        ArrayList videoSubCategories=new ArrayList<Category>();
                        // n is the size of the full video list; flip sets bits 0 to n-1, so with n
                        // = 0 the mask stays empty and no row is added.
                        BitSet videoBitMaskTemp = new BitSet(DataStore.getInst().getVideos((String) null).size());
                        videoBitMaskTemp.flip(0, DataStore.getInst().getVideos((String) null).size());
                        // The sub-category list is created empty just above, so this loop leaves
                        // the mask as it is and the result is the category's own bits below n.
                        Iterator subCategoryIterator = videoSubCategories.iterator();
                        while (subCategoryIterator.hasNext()) {
                            Category subCategory = (Category) subCategoryIterator.next();
                            videoBitMaskTemp.and(subCategory.videoBitMask);
                        }

                        // E.g. n = 10 and category bits {2, 12} leave {2}, cardinality 1, so a row
                        // is added; bits {12} alone leave nothing, and the category is skipped.
                        videoBitMaskTemp.and(category.videoBitMask);
                        videoBitMask= videoBitMaskTemp;

                        if (videoBitMask.cardinality() > 0) {
                            Object row ;
                            if(isMobile){
                                row = ((ActionListFragment)this.m_dynRowHandler).inflateRow(R.layout.action_row_recycler_view_mobile);

                            } else{
                                row = ((ActionListFragment)this.m_dynRowHandler).inflateRow(R.layout.action_row_recycler_view);

                            }

                            // A failed inflation ends the loop; rows added before it remain, and
                            // the method returns false.
                            if (row == null) {
                                Log.e("AddDynVodRunnable", "Error inflating row");
                                retVal = false;
                                break;
                            }
                            ((View)row).setId(View.generateViewId());
                            // Layout position and handler index use this raised value, so both
                            // lists stay in step only if they matched at start + 1.
                            ++rowHndlStartIdx;
                            layouter.addView((View)row, rowHndlStartIdx);
                            // The handler receives the group name, the display name, the raw
                            // category name and whether this is the first row.
                            VodsActionRow vodHandler = new VodsActionRow(actionListFragment, parent, ((View)row).getId(), category.groupName, rowName, category.name, firstAdded);
                            DynamicRowInfo rowInfo = new DynamicRowInfo();
                            rowInfo.m_view = (View)row;
                            rowInfo.m_handler = vodHandler;
                            // The handler is inserted into rowHandlers at the same index as its
                            // view, and later handlers shift down as later views did.
                            rowInfo.m_rowHandlerIndex = rowHndlStartIdx;
                            vodHandler.setRowActive(false);
                            dynamicRows.add(rowInfo);
                            ((ActionListFragment)this.m_dynRowHandler).rowHandlers.add(rowInfo.m_rowHandlerIndex, rowInfo.m_handler);
                            // Cleared after the first row, so only that row gets true.
                            firstAdded = false;
                        }
                    }
                }
            }
        }
        // True when all views were present and every inflation succeeded, even if no category had
        // videos.
        return retVal;
    }
}
