/*
 * Header cell for a VOD list that shows a text label and an icon. When selected, it fires a
 * ShowInfo notification built from a separate info-box text. The caller sets the label, the icon
 * with its rotation, and the info-box text independently through the setters.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

public class VodFullHeaderCellViewHolder extends AbstractViewHolder
{
    public final ImageView ivIcon;
    public String infoBoxText;
    public final TextView tvText;
    
    public VodFullHeaderCellViewHolder(final VodsActionsAdapter vodsActionsAdapter, final ActionListFragment actionListFragment, final AbstractActionRowHandler abstractActionRowHandler, final View view) {
        super(vodsActionsAdapter, actionListFragment, abstractActionRowHandler, view);
        // Starts empty so that selecting the cell before setInfoBoxText still sends text data
        // instead of null.
        this.infoBoxText = "";
        this.tvText = (TextView)view.findViewById(R.id.tvText);
        this.ivIcon = (ImageView)view.findViewById(R.id.ivIcon);
    }
    
    public void setText(final String text) {
        this.tvText.setText(text);
    }

    /** Text shown in the info box when the cell is selected */
    public void setInfoBoxText(final String infoBoxText) {
        this.infoBoxText = infoBoxText;
    }

    /**
     * The rotation applies to the whole ImageView, in degrees about its pivot, and stays until the
     * next call. A new icon therefore keeps the rotation passed with it.
     */
    public void setIcon(final int iconResId, final float rotation) {
        this.ivIcon.setImageResource(iconResId);
        this.ivIcon.setRotation(rotation);
    }

    @Override
    public void selected() {
        // Only the stored infoBoxText is sent, not the label shown in tvText, so the two may
        // differ.
        NotificationCenter.fire(NotificationType.ShowInfo, this, ShowInfoData.createTextData(this.infoBoxText));
    }
}
