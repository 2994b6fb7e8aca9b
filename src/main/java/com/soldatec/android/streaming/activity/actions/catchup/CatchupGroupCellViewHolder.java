/*
 * Binds one catchup group's card. The constructor finds the logo, name and optional gray-mask
 * views, hides the mask, and applies padding, focus scaling and corner rounding taken from
 * ClientConfigSettings. The catchupGroup field is set after construction and is sent in a ShowInfo
 * notification when selected() runs. The group click listener, CatchupGroupCellViewHolderClosure,
 * holds its own group reference rather than this holder.
 */
package com.soldatec.android.streaming.activity.actions.catchup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.ComposerImpl$$ExternalSyntheticOutline0;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class CatchupGroupCellViewHolder extends AbstractViewHolder {
    public final ImageView ivLogo;
    public final TextView tvServiceName;
    /**
     * Null until bound; selected() sends the value held at the moment it is called.
     */
    public CatchupGroup catchupGroup;

    public CatchupGroupCellViewHolder(CatchupGroupsActionsAdapter adapter, ActionListFragment fragment, AbstractActionRowHandler rowHandler, View itemView) {
        super(adapter,fragment, rowHandler, itemView);
        Context context = itemView.getContext();
        CardView cardView = itemView.findViewById(R.id.cardView);
        ivLogo = itemView.findViewById(R.id.serviceLogo);
        ImageView grayMask = itemView.findViewById(R.id.grayMask);
        tvServiceName = itemView.findViewById(R.id.cellName);
        // The mask is optional in the layout and is hidden whenever it is present.
        if(grayMask != null)
            grayMask.setVisibility(View.GONE);

        // ivLogo is used without a null check, so layouts used with this setting must contain
        // serviceLogo. The pixel value converted from 5 dp pads all four sides.
        if (ClientConfigSettings.getInstance().showServicesWhiteBorder) {
            int dp = Utils.dpToPx(context, 5);
            ivLogo.setPadding(dp, dp, dp, dp);
        }

        // This uses the same rule as the other catchup holders: scale animations are set only for
        // serviceAnimation 1 or 4 with a LOGO_BIG or EVENT_BIG catchup layout, and otherwise are
        // left unassigned here.
        if ((ClientConfigSettings.getInstance().serviceAnimation == 1 || ClientConfigSettings.getInstance().serviceAnimation == 4) && (ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG || ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG)) {
            animationFocused = ComposerImpl$$ExternalSyntheticOutline0.m(fragment, R.anim.scale_up_120, true);
            animationNotFocused = ComposerImpl$$ExternalSyntheticOutline0.m(fragment, R.anim.scale_down_120, false);
        }


        // The radius depends on whether MainApplication reports a mobile device; without a
        // cardView the setting has no effect.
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
        // Unlike the single-catchup holder, this passes 4 and fills catchupGroup instead of
        // catchup.
        ShowInfoData data = new ShowInfoData(4);
        data.catchupGroup = catchupGroup;
        NotificationCenter.fire(NotificationType.ShowInfo, this, data);
    }
}
