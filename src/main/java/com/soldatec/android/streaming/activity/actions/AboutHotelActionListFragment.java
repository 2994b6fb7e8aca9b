/*
 * Builds a hotel action list from three row handlers (info, images and videos) inside a scroll
 * view, marks each one active, and gives each the fragment's key listener. A layout-change
 * listener on the scroll view fires ActionScrollListLayoutChanged with the new top and bottom
 * whenever its bounds move, after logging a sample dp/pixel conversion. A back press is offered to
 * each row handler in turn and then to each full-screen handler, stopping at the first that
 * consumes it. The scroll view, layouts and handler lists are inherited fields that this fragment
 * fills in.
 */
package com.soldatec.android.streaming.activity.actions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.hotel.HotelImagesActionRow;
import com.soldatec.android.streaming.activity.actions.hotel.HotelInfoActionRow;
import com.soldatec.android.streaming.activity.actions.hotel.HotelVideosActionRow;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ActionScrollListLayoutChangedData;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;

import java.util.ArrayList;

public class AboutHotelActionListFragment extends ActionListFragment {

    public HotelInfoActionRow m_hotelInfoRow = null;
    public HotelImagesActionRow m_imagesRow = null;
    public HotelVideosActionRow m_videosRow = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The explicit throw fails even when Java assertions are disabled.
        if (inflater == null)
            throw new AssertionError("Inflator is null");

        final Context context = this.getContext();
        if (context == null)
            throw new AssertionError("Context is null");
        View actionView = inflater.inflate(R.layout.about_hotel_action_list_fragment, container, false);
        // These inherited fields must be set before the row handlers are built, because every
        // handler is given actionListScrollView.
        actionListScrollView = actionView.findViewById(R.id.actionListScrollView);
        actionListLayout = actionListScrollView.findViewById(R.id.actionListLinearLayout);
        actionListFrameLayout = actionView.findViewById(R.id.actionListFrameLayout);


        actionListScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The notification fires only when the bounds actually change, so repeated layout
                // passes with the same bounds send nothing.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // This converts 100 from pixels to dp and from dp to pixels, then converts the
                    // dp result back to pixels, purely for the log line; none of these values
                    // reaches the notification.
                    int size = 100;
                    int size2 = Utils.pxToDp(context, size);
                    int size3 = Utils.dpToPx(context, size);
                    Log.d("AboutHotelActionListFragment", size + " Pixel = " + size2 + "DP AND " + size + " DP = " + size3 + " Pixel"
                            + "[" + Utils.dpToPx(context, size2) + "]");
                    NotificationCenter.fire(NotificationType.ActionScrollListLayoutChanged, this,
                            new ActionScrollListLayoutChangedData(top, bottom));
                }
            }
        });
        if (actionListScrollView == null)
            throw new AssertionError("View is null");

        // The lists are rebuilt on every onCreateView, so handlers bound to an earlier view do not
        // linger.
        rowHandlers = new ArrayList<>();
        fullScreenRowHandlers = new ArrayList<>();

        m_hotelInfoRow = new HotelInfoActionRow(this, actionListScrollView, context.getString(R.string.aboutHotelActionRow_title));
        // The order in which rows are added to rowHandlers is also the order in which
        // onBackPressed offers them the back press.
        rowHandlers.add(m_hotelInfoRow);

        m_imagesRow = new HotelImagesActionRow(this, actionListScrollView, context.getString(R.string.imagesHotelActionRow_title));
        rowHandlers.add(m_imagesRow);

        m_videosRow = new HotelVideosActionRow(this, actionListScrollView, context.getString(R.string.videosHotelActionRow_title));
        rowHandlers.add(m_videosRow);

        if (m_hotelInfoRow != null) {
            m_hotelInfoRow.setRowActive(true);
        }
        if (m_imagesRow != null) {
            m_imagesRow.setRowActive(true);
        }
        if (m_videosRow != null) {
            m_videosRow.setRowActive(true);
        }

        // Row handlers, any full-screen rows and the scroll view all report to the same key
        // listener.
        for (AbstractActionRowHandler item : rowHandlers) {
            item.setOnKeyListener(keyListener);
        }
        for(AbstractActionFullScreenRowHandler item : fullScreenRowHandlers) {
            item.rowView.setOnKeyListener(keyListener);
        }
        actionListScrollView.setOnKeyListener(keyListener);

        return actionView;
    }

    @Override
    public void handleVisibilityAndFocus(NavigateToWindowData.NavigationPoints visibleTarget, long receiptNo, NavigationRowHandler lastActiveNavRow) {
        actionListScrollView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    //if this fragment is visible
    @Override
    public boolean onBackPressed() {
        // Returns true as soon as one handler consumes the press. It returns false if none does,
        // which includes the case where both lists are empty.
        boolean handled = false;
        for (AbstractActionRowHandler item : rowHandlers) {
            handled = item.onBackPressed();
            if (handled)
                break;
        }
        if (!handled)
            for (AbstractActionFullScreenRowHandler item : fullScreenRowHandlers) {
                handled = item.onBackPressed();
                if(handled)
                    break;
            }
        return handled;
    }

    /**
     * After filtering out modified and non-key-down events, every path returns false, so no key is
     * consumed here and each one keeps its default handling.
     */
    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (!keyEvent.hasNoModifiers()) {
                return false;
            }
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return false;

            keyEvent.getKeyCode();
            return false;
        }
    };
}
