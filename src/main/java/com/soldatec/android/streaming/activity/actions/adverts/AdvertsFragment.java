/*
 * Shows a horizontal, snapping carousel of adverts for the given locations, with optional page
 * dots and automatic rotation. newInstance stores locations and style in the arguments, onCreate
 * reads them, and onCreateView inflates a mobile or non-mobile layout and attaches a key handler
 * chosen by style. onViewCreated wires the RecyclerView, adapter, dots and video listeners, and
 * subscribes to AdvertsRefreshed, whose handler replaces the adapter's list. Scrolling, dot checks
 * and video completion all feed updateAdvertLayout or loopRunnable. updateAdvertLayout schedules
 * loopRunnable on loopHandler for each advert's displayTimeS, and loopRunnable scrolls on to the
 * next advert.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.activity.video.ControllerViewHandler$$ExternalSyntheticLambda40;
import com.soldatec.android.streaming.data.Advert;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

import java.util.ArrayList;

public class AdvertsFragment extends AbstractFragment implements AdvertItemClickListener{

    private static final String TAG = "AdvertsFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public ArrayList<Integer> mAdLocations = new ArrayList<>();
    /**
     * Styles 2, 3 and 4 enable page dots and key handlers; every other value hides the dots.
     */
    public int mAdStyle;
    public RecyclerView rvAdverts;
    public VideoView videoViewAdverts;
    public AdvertsImageAdapter advertsImageAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * -1 means no advert yet. updateAdvertsView resets it so the next updateAdvertLayout treats
     * the shown advert as new and restarts its timer.
     */
    public int currentAdvertId = -1;
    public int currentAdvertPosition = -1;
    public IAdvertsFragmentListener callback;
    public View advertFragmentView;
    public RadioGroup imageCounter;
    public boolean hasBeenClicked = false;
    /**
     * Both handlers are created in onViewCreated, so they must exist before any rotation method
     * runs.
     */
    public Handler showCancelHandler;
    public Handler loopHandler;

    /**
     * Example: with 3 adverts and position 2 fully visible, nextPos is 3, which wraps to 0. With
     * nothing fully visible, -1 + 1 scrolls to the first advert.
     */
    public final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Move on to the next advert, wrapping around after the last one
            int nextPos = linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1;
            if (nextPos >= advertsImageAdapter.getItemCount())
                nextPos = 0;

            linearLayoutManager.smoothScrollToPosition(rvAdverts, null, nextPos);
        }
    };

    public final Runnable showCancelRunnable = new Runnable() {
        @Override
        public void run() {
            // Inside this anonymous class, this is the Runnable itself, not the fragment.
            NotificationCenter.fire(NotificationType.AdvertBackShown, this,  null);
        }
    };

    /**
     * Hides the list, cancels a pending AdvertBackShown, advances one advert and re-shows the list
     * 5 s later. showAdRunnable then schedules showCancelRunnable another 5 s on.
     */
    public final Runnable hideCancelRunnable = new Runnable() {
        @Override
        public void run() {
            rvAdverts.setVisibility(View.GONE);
            NotificationCenter.fire(NotificationType.AdvertBackHide, AdvertsFragment.this,  null);
            showCancelHandler.removeCallbacks(showCancelRunnable);
            loopHandler.post(AdvertsFragment.this.loopRunnable);
            loopHandler.postDelayed(showAdRunnable, 5000L);
        }
    };

    public final Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            rvAdverts.setVisibility(View.VISIBLE);
            showCancelHandler.postDelayed(showCancelRunnable, 5000L);
        }
    };

    public AdvertsFragment() {
    }

    /**
     * The callback lives only in the field, not in the Bundle, so a fragment re-created from its
     * arguments has a null callback, which onAdvertsUpdated checks.
     */
    public static AdvertsFragment newInstance(IAdvertsFragmentListener callback, ArrayList<Integer> adLocations, int adStyle) {
        AdvertsFragment fragment = new AdvertsFragment();
        fragment.callback = callback;
        Bundle args = new Bundle();
        // Store values between instances here
        args.putIntegerArrayList(ARG_PARAM1, adLocations);
        args.putInt(ARG_PARAM2, adStyle);
        fragment.setArguments(args);
        return fragment;
    }

    public void onAdvertsUpdated() {
        // The view rebuild is posted, but the callback below runs at once with the adapter count
        // at this moment; show is true when at least one advert exists.
        ThreadCenter.runOnUiThread(this::updateAdvertsView, "updating ads");
        if(callback!=null){
            callback.onAdvertsUpdated(advertsImageAdapter.getItemCount() > 0);
        }
    }

    /**
     * Rebuilds the page indicator (one radio button per advert) and restarts the advert rotation.
     */
    public void updateAdvertsView() {
        // Returns silently before onViewCreated has built the list and adapter.
        if (rvAdverts == null || advertsImageAdapter == null) {
            return;
        }
        final int count = advertsImageAdapter.getItemCount();
        if (imageCounter != null) {
            imageCounter.removeAllViews();
            // One or zero adverts leaves the group empty, so updateAdvertLayout finds no dot to
            // check.
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    RadioButton dot = new RadioButton(imageCounter.getContext());
                    dot.setId(View.generateViewId());
                    // Dots are kept out of focus so D-pad focus stays on the fragment view.
                    dot.setFocusable(false);
                    dot.setFocusableInTouchMode(false);
                    imageCounter.addView(dot);
                }
            }
        }
        // Cancels the running rotation. Posting updateAdvertLayout lets it run after the
        // RecyclerView lays out the new items, since visible positions depend on layout.
        loopHandler.removeCallbacks(loopRunnable);
        currentAdvertId = -1;
        if (count > 0) {
            rvAdverts.post(this::updateAdvertLayout);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: an empty location list and style 0.
        if (getArguments() != null) {
            mAdLocations = getArguments().getIntegerArrayList(ARG_PARAM1);
            mAdStyle = getArguments().getInt(ARG_PARAM2, 0);
        } else {
            Log.e(TAG, "called AdvertsFragment withouth the location");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(MainApplication.isMobile(inflater.getContext())){
            advertFragmentView=inflater.inflate(R.layout.adverts_fragment_mobile,container,false);
        }else {
            // Only the non-mobile layout shows the focus border; the mobile layout gets no focus
            // listener.
            advertFragmentView=inflater.inflate(R.layout.adverts_fragment,container,false);
            advertFragmentView.setOnFocusChangeListener((v,hasFocus) -> {
                if (hasFocus){
                    advertFragmentView.setBackground(getResources().getDrawable(R.drawable.advert_border,null));
                }else {
                    advertFragmentView.setBackground(null);
                }
            });
        }
    
        // Styles 2, 4 and 3 each attach a different key listener; other styles get none.
        if (mAdStyle == 2) {
            advertFragmentView.setOnKeyListener(new ControllerViewHandler$$ExternalSyntheticLambda40(this, 1));
        } else if (mAdStyle == 4) {
            advertFragmentView.setOnKeyListener(new AdvertsFragmentLambda6(this));
        } else if (mAdStyle == 3) {
            advertFragmentView.setOnKeyListener(new AdvertsFragmentLambda7(this));
        }

        return advertFragmentView;
    }

    @Override
    public void onDestroyView() {
        // Drops this fragment's notification listeners so a later refresh does not reach a
        // torn-down view.
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    @Override
    /**
     * Called after the view has been created from "onCreateView" with nonnull, valid view ref.
     * This function has to do all the initializations that needed a non-null view, like "findViewById"
     */
    public void onViewCreated(View view) {
        rvAdverts =  view.findViewById(R.id.rvAdverts);
        videoViewAdverts = view.findViewById(R.id.videoAdvert);
        // A horizontal list with LinearSnapHelper settles on whole items, so the last fully
        // visible position is the shown advert.
        linearLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, /*reverseLayout*/false);
        // Starts without the border; the focus listener adds it later.
        advertFragmentView.setBackground(null);
        showCancelHandler = new Handler();
        loopHandler = new Handler();

        imageCounter=view.findViewById(R.id.imageCounter);
        imageCounter.setFocusable(false);
        imageCounter.setFocusableInTouchMode(false);

        rvAdverts.setLayoutManager(linearLayoutManager);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvAdverts);

        advertsImageAdapter = new AdvertsImageAdapter(view.getContext(), this, mAdLocations);
        
        rvAdverts.setAdapter(advertsImageAdapter);
        // Clicks come back to onClick, which passes the position back to the adapter.
        advertsImageAdapter.clickListener = this;

        // For styles 2–4, scrolling drives updateAdvertLayout, syncing dots and the timer.
        // Otherwise the dots are hidden and the field nulled so later code skips them, and
        // scrolling only records position and id without scheduling rotation.
        if (mAdStyle == 2 || mAdStyle == 3 || mAdStyle == 4){
            rvAdverts.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateAdvertLayout());
        } else {
            if (imageCounter != null) {
                imageCounter.setVisibility(View.GONE);
            }
            imageCounter = null;
            rvAdverts.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                int newPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (newPos >= 0) {
                    if (currentAdvertPosition != newPos) {
                        currentAdvertPosition = newPos;
                        Advert a = advertsImageAdapter.get(currentAdvertPosition);
                        currentAdvertId = a.adId;
                    }
                }
            });
        }

        if(imageCounter != null) {
            // updateAdvertLayout calls check during scrolls, which also triggers this listener and
            // scrolls to the position already shown.
            imageCounter.setOnCheckedChangeListener((radioGroup, i) -> {
                boolean done=false;
                int childs=imageCounter.getChildCount();
                for(int j=0;j<childs&&!done;j++){
                    View child = imageCounter.getChildAt(j);
                    if(child!=null && child.getId()==i){
                        done=true;
                        linearLayoutManager.smoothScrollToPosition(rvAdverts, null, j);
                    }
                }
            });
        }
        videoViewAdverts.setOnCompletionListener(mediaPlayer -> {
            loopRunnable.run();
        });
        videoViewAdverts.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Returning false reports the error as not handled by this listener.
                return false;
            }
        });

        // The registered handler rebuilds the adapter's advert list whenever AdvertsRefreshed
        // fires.
        NotificationCenter.addListener(NotificationType.AdvertsRefreshed, this,
                new AdvertsFragment$$ExternalSyntheticLambda4(this), true);

    }

    @Override
    public void onClick(int pos) {
        advertsImageAdapter.onClick(pos);
    }

    public interface IAdvertsFragmentListener {
        /**
         * show is true when the adapter holds at least one advert.
         */
        void onAdvertsUpdated(boolean show);
    }

    /**
     * Example: advert id 7 with displayTimeS 8 becomes fully visible at position 1. Dot 1 is
     * checked, currentAdvertId becomes 7 and loopRunnable is posted after 8000 ms. Further scroll
     * callbacks on the same advert leave the timer alone because the id has not changed.
     */
    public void updateAdvertLayout() {
        int newPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (newPos >= 0) {
            Advert a = advertsImageAdapter.get(newPos);
            currentAdvertPosition = newPos;
            if (currentAdvertId != a.adId) {
                if (imageCounter != null) {
                    // getChildAt returns null for an index past the last dot, e.g. when no dots
                    // exist.
                    View child = imageCounter.getChildAt(newPos);
                    if (child != null) {
                        imageCounter.check(child.getId());
                    }
                }
                currentAdvertId = a.adId;
                loopHandler.removeCallbacks(loopRunnable);
                int advStayTimeS = a.displayTimeS;
                loopHandler.removeCallbacks(loopRunnable);
                // Multiplying by the long 1000L makes the delay a long, so large displayTimeS
                // values do not overflow int.
                loopHandler.postDelayed(loopRunnable, advStayTimeS * 1000L);
            }
        }
    }
}
