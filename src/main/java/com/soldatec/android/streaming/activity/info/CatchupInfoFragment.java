/*
 * Shows the details of a single catchup. It uses the same device-based layout choice and
 * config-driven setup of logo, channel number and event image as the group info fragment, and adds
 * a title and a scrollable description. setCatchup fills the views from a catchup and its group. A
 * CatchupsRefreshed notification schedules a CatchupRefreshRunnable, which calls setCatchup again.
 * On non-mobile devices, a layout listener auto-scrolls the description whenever it is taller than
 * its ScrollView.
 */
package com.soldatec.android.streaming.activity.info;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public class CatchupInfoFragment extends AbstractFragment {

    public TextView tvServiceName, tvServiceCellName, tvTitle, tvCount, tvDay;
    public TextView tvChannel = null;
    public ViewStub serviceLogo;
    public ImageView ivLogo;
    public ImageView currentEventImage = null;
    public ScrollView svCount;
    /**
     * Taken from catchup.catchupGroup in setCatchup, not passed in separately. The refresh
     * listener needs it to be non-null.
     */
    public CatchupGroup catchupGroup;
    public Catchup catchup;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Context context = inflater.getContext();

        View view;
        if (MainApplication.isMobile(context) || MainApplication.doesDeviceHaveLeanbackSoftware(context))
            view = inflater.inflate(R.layout.catchup_info_fragment_mobile, container, false);
        else
            view = inflater.inflate(R.layout.catchup_info_fragment, container, false);

        tvServiceName = view.findViewById(R.id.tvServiceName);
        tvServiceCellName = view.findViewById(R.id.cellName);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDay = view.findViewById(R.id.tvDay);
        tvCount = view.findViewById(R.id.tvCount);
        svCount = view.findViewById(R.id.svCount);

        serviceLogo = view.findViewById(R.id.serviceLogo);

        // Lets the description be scrolled by user input, in addition to the automatic scroll
        // below.
        tvCount.setMovementMethod(new ScrollingMovementMethod());

        svCount.getLayoutParams();

        if (serviceLogo != null) {
            if (ClientConfigSettings.getInstance().showServiceLogoOnInfoFragment) {
                serviceLogo.setLayoutResource(R.layout.action_cell_service_normal);
                View serviceView = serviceLogo.inflate();
                if (ClientConfigSettings.getInstance().roundedServices) {
                    View v = serviceView.findViewById(R.id.cardView);
                    if (v instanceof CardView cardView)
                        cardView.setRadius(Utils.dpToPx(context, 5));
                }
                if (ClientConfigSettings.getInstance().showServicesWhiteBorder) {
                    View v = serviceView.findViewById(R.id.cellIcon);
                    int padding = Utils.dpToPx(context, 5);
                    v.setPadding(padding, padding, padding, padding);
                }
                serviceLogo.setVisibility(View.VISIBLE);
            } else
                serviceLogo.setVisibility(View.GONE);
        }

        ivLogo = view.findViewById(R.id.cellIcon);
        TextView tvChannelTop = view.findViewById(R.id.tvChannelStart),
                tvChannelBottom = view.findViewById(R.id.tvChannelEnd);
        // init lcn text view in right position
        tvChannelTop.setVisibility(View.GONE);
        tvChannelBottom.setVisibility(View.GONE);
        if (ClientConfigSettings.getInstance().showTvChannelNumberAtStart)
            tvChannel = tvChannelTop;
        else
            tvChannel = tvChannelBottom;
        if (tvChannel != null)
            tvChannel.setVisibility(View.VISIBLE);

        currentEventImage = view.findViewById(R.id.currentEventImage);
        if (!ClientConfigSettings.getInstance().epgImages ||
                ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_NORMAL ||
                ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG ) {
            if (currentEventImage != null) {
                currentEventImage.setVisibility(View.GONE);
                currentEventImage = null;
            }
        }

        /* add listener */
        NotificationCenter.addListener(NotificationType.CatchupsRefreshed, this, (INotificationNoDataCallback) notification -> {
            // Both fields are set only after setCatchup has run, so there is nothing to refresh
            // before then.
            if (catchupGroup != null && catchup != null)
                runInBackgroundThread(new CatchupRefreshRunnable(CatchupInfoFragment.this, catchupGroup, catchup));
        }, false);

        // The automatic scroll runs on every device that is not mobile, including leanback
        // devices, even though those use the mobile layout.
        if (!MainApplication.isMobile(context)) {
            // looping text
            ScrollView svCountView = svCount;
            TextView tvCountView = tvCount;

            tvCountView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Reacts only when the bounds actually change, so the animation is not
                    // restarted on layout passes that keep the same size.
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        int tvHeight = tvCountView.getHeight();
                        int svHeight = svCountView.getHeight();

                        // Animates only when the text is taller than its viewport. For example,
                        // with tvHeight 600 and svHeight 400, the text slides from 0 to -600 px
                        // over 42000 ms, starts after 5 s and loops forever. If the text fits, any
                        // running animation is cleared.
                        if (svHeight < tvHeight) {
                            // Moves by the full text height, so the text leaves the viewport
                            // completely before the animation restarts.
                            Animation anim = new TranslateAnimation(0, 0, 0, -tvHeight);
                            anim.setDuration(tvHeight * 70); // 70 millisecond per pixel, scroll speed
                            anim.setRepeatMode(Animation.RESTART);
                            anim.setRepeatCount(Animation.INFINITE);
                            anim.setStartOffset(5000); // 5 sec delay before animation start
                            anim.setInterpolator(new LinearInterpolator());
                            tvCount.startAnimation(anim);
                        } else
                            tvCount.clearAnimation();
                    }
                }
            });
        }

        return view;
    }


    @Override
    public final void onDestroyView() {
        // Removes the refresh listener registered in onCreateView, so notifications no longer
        // reach this fragment after its views are destroyed.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }


    /**
     * catchup and its catchupGroup must both be non-null, because both are dereferenced without
     * checks.
     */
    public final void setCatchup(Catchup catchup) {

        this.catchupGroup = catchup.catchupGroup;
        this.catchup = catchup;

        // The activity is used only for image loading. The date below uses getContext with its own
        // null check.
        Activity activity = getActivity();

        Log.d("CatchupGroupInfoFragmen", "setCatchupGroup ImgUrl = " + catchupGroup.imgUrl);
        if (ivLogo != null)
            Utils.loadImageIntoImageView(activity, ivLogo, catchupGroup.imgUrl, null, R.drawable.default_logo_services, 1);

        if (currentEventImage != null) {
            // Clears the old bitmap before loading the new one, so the previous catchup's image
            // does not linger.
            currentEventImage.setImageBitmap(null);
            Utils.loadImageIntoImageView(activity, currentEventImage, catchup.imageUrl, null, 0, 2);
        }

        tvServiceName.setText(catchupGroup.name);

        String lcn = Integer.toString(catchupGroup.lcn);
        if (tvChannel != null) {
            tvChannel.setText(lcn);
        }
        if (tvServiceCellName != null)
            tvServiceCellName.setText(catchupGroup.name);

        tvTitle.setText(catchup.name);

        Context context = getContext();
        // The date frame is written only while a context is available. Otherwise tvDay keeps its
        // previous text.
        if (context != null)
            tvDay.setText(catchup.getDateFrame(context));

        String extendedDesc = catchup.extendedDesc;
        // Falls back to the short description when the extended one is null or empty, trimming
        // either one.
        if (extendedDesc == null || extendedDesc.equals(""))
            tvCount.setText(catchup.description.trim());
        else
            tvCount.setText(extendedDesc.trim());
    }
}
