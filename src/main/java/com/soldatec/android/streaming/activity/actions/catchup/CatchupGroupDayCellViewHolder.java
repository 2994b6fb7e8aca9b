/*
 * Binds one day entry inside a catchup group. The constructor requires the cellName text view,
 * then applies the same configured focus scaling and corner rounding as the other catchup holders.
 * The public fields catchupGroup and dayPointer are set after construction and together identify
 * the day; selected() copies both into a ShowInfo notification. Clicks go through
 * CatchupGroupDayCellViewHolderClosure, which reads the group from this holder but keeps its own
 * day value.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.ComposerImpl$$ExternalSyntheticOutline0;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class CatchupGroupDayCellViewHolder extends AbstractViewHolder {
    public final TextView tvDayName;
    public CatchupGroup catchupGroup;
    /**
     * Stays 0 until bound; selected() forwards it unchecked alongside catchupGroup.
     */
    public int dayPointer;

    public CatchupGroupDayCellViewHolder(CatchupGroupsActionsAdapter adapter, final ActionListFragment fragment, final AbstractActionRowHandler rowHandler, final View itemView) {
        super(adapter, fragment, rowHandler, itemView);
        Context context = itemView.getContext();
        final TextView tvDay = itemView.findViewById(R.id.cellName);
        // The check runs before the final field is assigned, so a layout without cellName fails
        // construction with an AssertionError.
        if (tvDay == null)
            throw new AssertionError("Text view cellName missing from catchup group view"); //$NON-NLS-1$
        final CardView cardView = itemView.findViewById(R.id.cardView);
        this.tvDayName = tvDay;
        // Scaling is enabled only for serviceAnimation 1 or 4 combined with a LOGO_BIG or
        // EVENT_BIG catchup layout.
        if ((ClientConfigSettings.getInstance().serviceAnimation == 1 || ClientConfigSettings.getInstance().serviceAnimation == 4) && (ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG || ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG)) {
            animationFocused = ComposerImpl$$ExternalSyntheticOutline0.m(fragment, R.anim.scale_up_120, true);
            animationNotFocused = ComposerImpl$$ExternalSyntheticOutline0.m(fragment, R.anim.scale_down_120, false);
        }


        if (ClientConfigSettings.getInstance().roundedServices && cardView != null) {
            if (MainApplication.isMobile(context)) {
                cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius_mobile));
            } else {
                cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius));
            }

        }

    }


    @Override
    public void selected() {
        // Passes 5 and, unlike the group holder, also sets dayPointer so the chosen day travels
        // with the group.
        ShowInfoData data = new ShowInfoData(5);
        data.catchupGroup = catchupGroup;
        data.dayPointer = dayPointer;
        NotificationCenter.fire(NotificationType.ShowInfo, this, data);
    }
}
