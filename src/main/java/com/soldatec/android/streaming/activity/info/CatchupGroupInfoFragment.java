/*
 * Shows a summary of one catchup group in an info panel. onCreateView picks a layout by device
 * type, then sets up the optional service logo, which of two channel-number views is used, and the
 * event image, all from ClientConfigSettings. setCatchupGroup fills the views from a group, an
 * optional day index and an optional catchup, and keeps all three in fields. When a
 * CatchupsRefreshed notification arrives, the fragment schedules a CatchupGroupRefreshRunnable
 * with those saved values, and the runnable calls setCatchupGroup again. setCatchupGroup must run
 * after onCreateView, because it writes to tvServiceName, tvCount and tvDay without null checks.
 */
package com.soldatec.android.streaming.activity.info;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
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

public class CatchupGroupInfoFragment extends AbstractFragment {

    /**
     * Bound in onCreateView. tvServiceCellName may be absent from a layout and is null-checked
     * before use. The other three are used unchecked.
     */
    public TextView tvServiceName, tvServiceCellName, tvCount, tvDay;
    /**
     * Whichever channel-number view the config selects. It stays null when that view is missing
     * from the inflated layout.
     */
    public TextView tvChannel = null;
    public ViewStub serviceLogo;
    public ImageView ivLogo;
    /**
     * Set to null when event images are disabled, so setCatchupGroup skips image loading through
     * its null check.
     */
    public ImageView currentEventImage = null;
    /**
     * The last arguments given to setCatchupGroup. The refresh listener reads them to rebuild the
     * same display.
     */
    public CatchupGroup catchupGroup;
    /**
     * A null value means no day is selected, and setCatchupGroup then takes the single-catchup or
     * generic branch.
     */
    public Integer dayPointerIndex;
    public Catchup catchup;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Context context = inflater.getContext();

        View view;
        // Phones and devices with leanback software get the mobile layout. Every other device gets
        // the default one.
        if (MainApplication.isMobile(context) || MainApplication.doesDeviceHaveLeanbackSoftware(context))
            view = inflater.inflate(R.layout.catchup_group_info_fragment_mobile, container, false);
        else
            view = inflater.inflate(R.layout.catchup_group_info_fragment, container, false);

        tvServiceName = view.findViewById(R.id.tvServiceName);
        tvServiceCellName = view.findViewById(R.id.cellName);
        tvDay = view.findViewById(R.id.tvDay);
        tvCount = view.findViewById(R.id.tvCount);
        serviceLogo = view.findViewById(R.id.serviceLogo);

        // The stub can be missing from one of the two layouts.
        if (serviceLogo != null) {
            if (ClientConfigSettings.getInstance().showServiceLogoOnInfoFragment) {
                serviceLogo.setLayoutResource(R.layout.action_cell_service_normal);
                // A ViewStub can be inflated only once, and it is replaced by the inflated view.
                // That is why this happens once for each created view.
                View serviceView = serviceLogo.inflate();
                if (ClientConfigSettings.getInstance().roundedServices) {
                    View v = serviceView.findViewById(R.id.cardView);
                    // The pattern match covers layouts where cardView is missing or is not a
                    // CardView.
                    if (v instanceof CardView cardView)
                        cardView.setRadius(Utils.dpToPx(context, 5));
                }
                if (ClientConfigSettings.getInstance().showServicesWhiteBorder) {
                    View v = serviceView.findViewById(R.id.cellIcon);
                    // The same 5 dp as the corner radius, converted to pixels for the current
                    // screen.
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
        // Both channel views were hidden just above, so only the one chosen here becomes visible
        // again.
        if (ClientConfigSettings.getInstance().showTvChannelNumberAtStart)
            tvChannel = tvChannelTop;
        else
            tvChannel = tvChannelBottom;
        if (tvChannel != null)
            tvChannel.setVisibility(View.VISIBLE);

        currentEventImage = view.findViewById(R.id.currentEventImage);
        // The image is hidden when epgImages is off, or when the catchup layout is EVENT_NORMAL or
        // EVENT_BIG. Nulling the field disables all later image work.
        if (!ClientConfigSettings.getInstance().epgImages ||
                ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_NORMAL ||
                ClientConfigSettings.getInstance().catchupLayout == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG ) {
            if (currentEventImage != null) {
                currentEventImage.setVisibility(View.GONE);
                currentEventImage = null;
            }
        }

        // Nothing happens until setCatchupGroup has stored a group. After that, each refresh
        // snapshots the current group, day and catchup into a new runnable.
        NotificationCenter.addListener(NotificationType.CatchupsRefreshed, this, (INotificationNoDataCallback) notification -> {
            if (catchupGroup != null)
                runInBackgroundThread(new CatchupGroupRefreshRunnable(CatchupGroupInfoFragment.this, catchupGroup, dayPointerIndex, catchup));
        }, false);

        return view;
    }


    @Override
    public final void onDestroyView() {
        // Removes the listener registered in onCreateView, so refresh notifications stop reaching
        // this fragment once its views are gone.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }


    /**
     * There are three display modes. With a day index, it shows the catchup count and the date of
     * that day. Without a day index but with a catchup, it shows the catchup's date frame, name
     * and description. With neither, it shows the generic info text and clears the count.
     * catchupGroup must not be null, because its imgUrl is read right away.
     */
    public final void setCatchupGroup(CatchupGroup catchupGroup, Integer dayPointerIndex, Catchup catchup) {
        this.catchupGroup = catchupGroup;
        this.dayPointerIndex = dayPointerIndex;
        this.catchup = catchup;

        // The context can be null when the fragment is detached. Only the date formatting below is
        // guarded against that.
        Context context = getContext();

        Log.d("CatchupGroupInfoFragmen", "setCatchupGroup ImgUrl = " + catchupGroup.imgUrl);
        if (ivLogo != null)
            Utils.loadImageIntoImageView(context, ivLogo, catchupGroup.imgUrl, null, R.drawable.default_logo_services, 1);

        if (currentEventImage != null) {
            // Clears the previous bitmap, so a stale image doesn't stay visible while the new one
            // loads or when catchup is null.
            currentEventImage.setImageBitmap(null);
            if (catchup != null)
                Utils.loadImageIntoImageView(context, currentEventImage, catchup.imageUrl, null, 0, 2);
        }

        tvServiceName.setText(catchupGroup.name);

        // The numeric lcn shown as text, for example 7 becomes "7".
        String lcn = Integer.toString(catchupGroup.lcn);
        if (tvChannel != null) {
            tvChannel.setText(lcn);
        }
        if (tvServiceCellName != null)
            tvServiceCellName.setText(catchupGroup.name);

        String catchupsCountTXT, channelNameTXT;
        if (dayPointerIndex != null) {
            // For example, 12 catchups on that day give "12 " followed by the count label.
            int catchupCount = catchupGroup.getCatchupsCountForDay(dayPointerIndex);
            catchupsCountTXT = catchupCount + " " + getResources().getString(R.string.info_CatchupGroupInfoFragment_count);
            tvCount.setText(catchupsCountTXT);
            // The first catchup of the day (index 0) supplies the date shown. A null result means
            // the day is empty, so the no-catchup text is shown instead.
            Catchup c = catchupGroup.getCatchup(dayPointerIndex, 0);
            if (c == null) {
                tvDay.setText(getResources().getString(R.string.info_CatchupGroupInfoFragment_noCatchup));
            } else {
                if (context != null)
                    tvDay.setText(Utils.getDayFormatted(context, c.start));
            }
        } else if (catchup != null) {
            if (context != null)
                channelNameTXT = catchup.getDateFrame(context) + ": " + catchup.name;
            else
                channelNameTXT = catchup.name;
            tvDay.setText(channelNameTXT);
            String extendedDesc = catchup.extendedDesc;
            // Falls back to the short description when the extended one is null or empty.
            if (extendedDesc == null || extendedDesc.equals(""))
                tvCount.setText(catchup.description.trim());
            else
                tvCount.setText(extendedDesc.trim());
        } else {
            tvDay.setText(getResources().getString(R.string.info_CatchupGroupInfoFragment_info));
            tvCount.setText("");
        }
    }
}
