/*
 * Binds one video to a poster-and-name cell in a VOD action list and turns the cell's input into
 * app-wide notifications. The constructor finds the views and, for serviceAnimation 1 or 4, loads
 * scale-up and scale-down focus animations. A click opens the series or single-video info screen
 * by id, and key presses pass through a key listener. Selection asks for the info panel. bind must
 * run before selected, which reads the video field that bind stores.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.OpenSeriesInfoFullscreenFragmentData;
import com.soldatec.android.streaming.notifications.datatypes.OpenVodInfoFullscreenFragmentData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public class VodCellViewHolder extends AbstractViewHolder
{
    public final ImageView ivPoster;
    public final TextView tvName;
    /**
     * Stays null until bind runs, so selected before bind sends ShowInfoData with a null video.
     */
    public Video video;
    
    public VodCellViewHolder(final VodsActionsAdapter vodsActionsAdapter, final ActionListFragment actionListFragment, final AbstractActionRowHandler abstractActionRowHandler, final View view) {
        super(vodsActionsAdapter, actionListFragment, abstractActionRowHandler, view);
        this.ivPoster = (ImageView)view.findViewById(R.id.cellIcon);
        this.tvName = (TextView)view.findViewById(R.id.vodName);
        if (!MainApplication.isMobile(view.getContext()) && !MainApplication.doesDeviceHaveLeanbackSoftware(view.getContext())) {}
        // For any other serviceAnimation value, animationFocused and animationNotFocused are left
        // as the base class set them.
        if (ClientConfigSettings.getInstance().serviceAnimation == 1 || ClientConfigSettings.getInstance().serviceAnimation == 4) {
            if (MainApplication.isMobile(view.getContext()) || MainApplication.doesDeviceHaveLeanbackSoftware(view.getContext())) {
                this.animationFocused = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_up_110);
                // Fill-after keeps the enlarged size once the scale-up ends. The scale-down uses
                // false, so the view returns to its normal state afterwards.
                this.animationFocused.setFillAfter(true);
                this.animationNotFocused = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_down_110);
                this.animationNotFocused.setFillAfter(false);
            }
            else {
                this.animationFocused = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_up_110);
                this.animationFocused.setFillAfter(true);
                this.animationNotFocused = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_down_110);
                this.animationNotFocused.setFillAfter(false);
            }
        }
    }
    
    public void bind(final Video video) {
        Utils.loadImageIntoImageView(this.itemView.getContext(), this.ivPoster, video.getPosterListUrl(), null, R.drawable.default_logo_vod, 2);
        this.tvName.setText(video.getName());
        this.video = video;
        // Both listeners capture the video passed to this call rather than the field, so rebinding
        // a recycled holder replaces them with listeners for the new video.
        this.itemView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                if (video.isSeries) {
                    NotificationCenter.fire(NotificationType.OpenSeriesInfoFullscreenFragment, this, new OpenSeriesInfoFullscreenFragmentData(video.videoId));
                }
                else {
                    NotificationCenter.fire(NotificationType.OpenVodInfoFullscreenFragment, this, new OpenVodInfoFullscreenFragmentData(video.videoId));
                }
            }
        });
        this.itemView.setOnKeyListener((View.OnKeyListener)new View.OnKeyListener() {
            public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
                keyEvent.toString();
                // Only ACTION_DOWN is handled; key-up and other actions return false, leaving them
                // to other handlers.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                // KEYCODE_MENU on a device without leanback software opens VOD search when
                // epgSearch is set.
                if (keyEvent.getKeyCode() == 82 && !MainApplication.doesDeviceHaveLeanbackSoftware(VodCellViewHolder.this.itemView.getContext())) {
                    if (ClientConfigSettings.getInstance().epgSearch) {
                        NotificationCenter.fire(NotificationType.NavigateToWindow, VodCellViewHolder.this, new NavigateToWindowData(NavigateToWindowData.NavigationPoints.VodSearch, -1L));
                        return true;
                    }
                }
                else {
                    // Every other key-down goes to the base class's onKeyEvent, whose result
                    // decides whether the event is consumed.
                    return VodCellViewHolder.this.onKeyEvent(keyEvent);
                }
                // Reached when the menu key is pressed with epgSearch off, so the key is consumed
                // without doing anything.
                return true;
            }
        });
    }
    
    @Override
    public void selected() {
        final ShowInfoData data = new ShowInfoData(16);
        data.video = this.video;
        // Listeners of ShowInfo receive the video bound to this cell.
        NotificationCenter.fire(NotificationType.ShowInfo, this, data);
    }
}
