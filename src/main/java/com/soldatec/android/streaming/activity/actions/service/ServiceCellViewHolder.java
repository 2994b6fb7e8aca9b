/*
 * Shows one live stream or service in the list as a logo cell, reports its info when selected and
 * keeps the logo in step with the current EPG event. The constructor finds the views and applies
 * config-driven padding, focus animations and card corner radius. streamOrService must be assigned
 * before selected or updateImageEvent runs. updateImageEvent chooses between the event image and
 * the service image, loads it, and schedules updateImageRunnable on the shared static handler.
 * When that runnable fires, it calls updateImageEvent again if the cell is still visible.
 */
package com.soldatec.android.streaming.activity.actions.service;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.IVideo;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.Calendar;

public final class ServiceCellViewHolder extends AbstractViewHolder implements INotificationListener {
    public final ImageView ivLogo;
    public final ImageView grayMask;
    public final TextView tvServiceName;
    public final TextView tvServiceSubName;

    /**
     * Not set by the constructor; it must be assigned before any method dereferences it, or a
     * NullPointerException follows.
     */
    public ILiveVideo<?> streamOrService;
    public final int bouquetId;
    public final int serviceCellType;

    /**
     * Static, so one handler queues the refresh runnables for every holder. Each holder removes
     * only its own runnable instance.
     */
    public final static Handler updateImageHandler = new Handler();
    /**
     * Set to true when a scheduled refresh fires, and cleared again each time updateImageEvent
     * reloads the image.
     */
    public boolean invalidImage = false;

    /**
     * Read by updateImageRunnable; when false, a due refresh only marks the image invalid and
     * schedules nothing more.
     */
    public boolean visible = true;

    public ServiceCellViewHolder(final ServicesActionsAdapter actionsAdapter, final ActionListFragment actionListFragment,
                                 final AbstractActionRowHandler actionsAdapterRowHandler, final View listItemView, int bouquetId, int cellType) {
        super(actionsAdapter, actionListFragment, actionsAdapterRowHandler, listItemView);

        Context context = listItemView.getContext();

        this.ivLogo = listItemView.findViewById(R.id.serviceLogo);
        this.grayMask = listItemView.findViewById(R.id.grayMask);
        this.tvServiceName = listItemView.findViewById(R.id.cellName);
        this.tvServiceSubName = listItemView.findViewById(R.id.cellSubName);
        this.bouquetId = bouquetId;
        this.serviceCellType = cellType;

        CardView cardView = listItemView.findViewById(R.id.cardView);

        // The gray mask starts hidden for every new cell.
        this.grayMask.setVisibility(View.GONE);

        if (ClientConfigSettings.getInstance().showServicesWhiteBorder){
            ivLogo.setPadding(Utils.dpToPx(context, 5), Utils.dpToPx(context, 5), Utils.dpToPx(context, 5), Utils.dpToPx(context, 5));
        }

        ClientConfigSettings clientConfigSettings = ClientConfigSettings.getInstance();
        // Scaling animations are used only for the listed animation settings combined with cell
        // types 3 or 4; otherwise the inherited animation fields are left as they are.
        boolean animateServiceCell = (clientConfigSettings.serviceAnimation == 1 || clientConfigSettings.serviceAnimation == 4) && (cellType == 4 || cellType == 3);
        if (animateServiceCell){
            this.animationFocused = AnimationUtils.loadAnimation(context, R.anim.scale_up_120);
            // fillAfter true keeps the cell scaled up after the focus animation ends.
            this.animationFocused.setFillAfter(true);

            if (MainApplication.isMobile(context) || MainApplication.doesDeviceHaveLeanbackSoftware(context)) {
                this.animationNotFocused = AnimationUtils.loadAnimation(context, R.anim.scale_down_120);
                // The not-focused animation does not keep its end state, so the cell returns to
                // its normal size. Mobile and leanback devices use the 120 scale-down resource,
                // and other devices use the 110 one.
                this.animationNotFocused.setFillAfter(false);
            }
            else {
                this.animationNotFocused = AnimationUtils.loadAnimation(context, R.anim.scale_down_110);
                this.animationNotFocused.setFillAfter(false);
            }
        }

        // The corner radius is applied only when a CardView exists in the layout.
        if (ClientConfigSettings.getInstance().roundedServices && cardView != null){
            if (MainApplication.isMobile(context)) {
                cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius_mobile));
            } else {
                cardView.setRadius(context.getResources().getDimension(R.dimen.stream_or_service_card_radius));
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }

    @Override
    public void selected() {
        streamOrService.getName();
        streamOrService.getUniqueId();

        // The info box receives the service itself, so listeners can read its details.
        ShowInfoData data = new ShowInfoData(13);
        data.streamOrService = this.streamOrService;
        NotificationCenter.fire(NotificationType.ShowInfo, this, data);

        // On mobile with one-click play enabled, selecting a cell also starts playback. The
        // service must also implement IVideo for the cast.
        if (ClientConfigSettings.getInstance().playWithOneClick) {
            View view = this.itemView;
            if (MainApplication.isMobile(view.getContext())) {
                view.setSelected(true);
                NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData((IVideo) this.streamOrService, false, false));
            }
        }
    }

    /**
     * Returned by getRetainer for the notification system.
     */
    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    @Override
    public NotificationCallbackRetainer getRetainer() {
        return retainer;
    }

    public void updateImageEvent() {
        ILiveVideo<?> service = this.streamOrService;
        View currentView = this.itemView;

        EpgEvent currentEvent = service.getCurrentEvent(currentView.getContext());
        // Cleared up front because a reload is about to happen.
        invalidImage = false;
        String directUrl = null;
        String imgUrl = null;
        if (currentEvent != null) {
            directUrl = currentEvent.imageUrl;
            imgUrl = service.getImgUrl();

            // Refresh timing example: if the event ends at 20:00:00 and now is 19:50:00, the end
            // plus 30 s is 20:00:30, so diff is 630000 ms. If the event ended more than 30 s ago,
            // diff is 0 or less and no refresh is scheduled.
            Calendar endDate = currentEvent.getEndCalendar();
            endDate.add(Calendar.SECOND, 30); //add thirty seconds past the event end
            Calendar now = Calendar.getInstance();
            long diff = endDate.getTimeInMillis() - now.getTimeInMillis();
            if (diff > 0) {
                service.getName();
                // The pending runnable is removed before posting, so at most one refresh per
                // holder is queued.
                updateImageHandler.removeCallbacks(updateImageRunnable);
                updateImageHandler.postDelayed(updateImageRunnable, diff);
            }
        } else {
            //no current event, check again in ten minutes
            service.getName();
            updateImageHandler.removeCallbacks(updateImageRunnable);
            // 600000 ms is ten minutes.
            updateImageHandler.postDelayed(updateImageRunnable, 600000);
        }

        // A non-empty event image wins, with the service image passed as the second URL. Otherwise
        // only the service image is used.
        if (directUrl != null && !directUrl.equals("")) {
            this.ivLogo.setBackground(null);
        } else {
            directUrl = service.getImgUrl();
            imgUrl = null;
        }

        service.getName();
        // default_logo_services is the placeholder drawable handed to the loader.
        Utils.loadImageIntoImageView(currentView.getContext(), this.ivLogo, directUrl, imgUrl, R.drawable.default_logo_services, 1);
    }


    public final Runnable updateImageRunnable = new Runnable() {
        @Override
        public void run() {
            invalidImage = true;

            // While hidden, the cell skips the reload and leaves invalidImage set, so no further
            // refresh is scheduled until updateImageEvent runs again.
            if (visible) {
                streamOrService.getName();
                updateImageEvent();
            } else {
                streamOrService.getName();
            }
        }
    };
}
