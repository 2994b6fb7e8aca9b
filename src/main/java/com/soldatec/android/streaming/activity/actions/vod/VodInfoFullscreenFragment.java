/*
 * Shows a fullscreen details page for one video-on-demand title and lets the user play, buy or
 * rent it. The video arrives either through initData or as an id in the fragment arguments.
 * onCreateView inflates a layout chosen by device type, binds the views and hands the video to
 * setVideo, which fills each widget and builds a row of similar titles from the video's genre
 * categories. The buy and rent buttons open BuyRentDialog, whose result returns through
 * onFinishBuyRentDialog and starts a CAS purchase call. playVideo and the listeners reach the rest
 * of the app through NotificationCenter, and onDestroyView removes this fragment's listeners from
 * every notification type.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractFullscreenFragment;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.data.Category;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.dialog.BuyRentDialog;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.notifications.datatypes.VodInfoRefreshedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements BuyRentDialog's listener so the dialog can report its outcome back to
 * onFinishBuyRentDialog.
 */
public class VodInfoFullscreenFragment extends AbstractFullscreenFragment implements BuyRentDialog.BuyDialogListener
{
    /**
     * View references are filled in onCreateView. setVideo null-checks ibView, pbVodInfoLoading,
     * extraImage, poster, backgroundImage, tvYear, tvGenre, tvStars, tvDirector and tvDuration, so
     * it treats those as optional per layout, while it uses the others unguarded.
     */
    public ImageButton bBack;
    public Button bBuy;
    public Button bRent;
    public ScrollView similarVodsScrollView;
    public TextView tvTitle;
    public TextView tvDescription;
    public ScrollView svDescription;
    public TextView tvGenre;
    public ImageView poster;
    public ImageButton ibView;
    public ProgressBar pbVodInfoLoading;

    public ImageView extraImage;
    public ImageView backgroundImage;
    public TextView tvYear;
    public TextView tvParentalRating;
    public ImageView ivParentalRating;
    public TextView tvDuration;
    public TextView tvStarsLabel;
    public TextView tvStars;
    public TextView tvDirectorLabel;
    public TextView tvDirector;
    public RatingBar ratingBar;

    /**
     * Row of similar titles. setVideo builds it only when the video has at least one genre
     * category, and the key listener reads it to move selection into the row.
     */
    public VodsActionRow actionRowSimilarVods = null;
    /**
     * Id of the video already open in the player, or -1 for none. playVideo compares it with the
     * shown video to decide whether to go back to the player instead of starting playback again.
     */
    public long currentVideoId = -1;

    /**
     * Set from the R.bool.isTablet resource. On mobile devices it chooses between the default and
     * the phone layout and changes how the director and stars labels are shown.
     */
    public boolean tabletSize = false;

    /**
     * Shared by ibView, bBuy and bRent.
     */
    public final View.OnKeyListener keyListener = new View.OnKeyListener()
    {
        @Override
        public boolean onKey(final View v, final int keyCode, final KeyEvent event)
        {
            // Keys with modifiers and key releases are passed on unhandled, so each press acts
            // only once, on ACTION_DOWN.
            if (!event.hasNoModifiers())
                return false;
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return false;
            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_DPAD_UP:
                    break;
                // Moves selection into the similar-titles row only when the row exists, has
                // content and is active. Otherwise the press is still consumed.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (actionRowSimilarVods != null && actionRowSimilarVods.hasContent &&
                            actionRowSimilarVods.rowActive)
                        actionRowSimilarVods.selectCurrentContent(-1);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    break;
                default:
                    return false;
            }
            // Returning true for all four D-pad directions consumes them, so the default focus
            // search does not move focus away from these buttons. Any other key returns false and
            // keeps its normal handling.
            return true;
        }
    };


    /**
     * Video currently shown. It is set by initData, by the fragment arguments or by setVideo, and
     * read by the click handlers and playVideo.
     */
    public Video video = null;

    /**
     * Accepts either a Video or an int id in data[0], and optionally a Long in data[1] that
     * becomes currentVideoId. When the view already exists, setVideo is posted to the view's
     * message queue so the widgets are touched on the UI thread. Before the view exists the video
     * is only stored, and onCreateView applies it later. Null or empty data is ignored.
     */
    @Override
    public final void initData(final Object... data)
    {
        if (data == null || data.length == 0)
            return;
        if (data.length > 1 && data[1] instanceof Long)
            currentVideoId = (long) data[1];
        if (data[0] instanceof Video)
        {
            if (getView() != null)
            {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        setVideo((Video) data[0]);
                    }
                });
            }
            else
            {
                video = (Video) data[0];
            }
        }
        else if (data[0] instanceof Integer)
        {
            // The lookup runs on the calling thread. If DataStore returns null, setVideo ignores
            // it, and before the view exists the stored field simply becomes null.
            final Video v = DataStore.getInst().getVideo((int)data[0]);
            if (getView() != null)
            {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        setVideo(v);
                    }
                });
            }
            else
            {
                video = v;
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final boolean isMobile = MainApplication.isMobile(inflater.getContext());

        tabletSize = getResources().getBoolean(R.bool.isTablet);

        View v;
        // Mobile tablets share the default layout with non-TV devices, phones get the mobile
        // layout, and non-mobile devices with Leanback software get the TV layout.
        if (isMobile)
        {
            if (tabletSize)
                v = inflater.inflate(R.layout.vod_info_fullscreen_fragment, container, false);
            else
                v = inflater.inflate(R.layout.vod_info_fullscreen_fragment_mobile, container, false);
        }
        else if (MainApplication.doesDeviceHaveLeanbackSoftware(inflater.getContext()))
        {
            v = inflater.inflate(R.layout.vod_info_fullscreen_fragment_android_tv, container, false);
        }
        else
        {
            v = inflater.inflate(R.layout.vod_info_fullscreen_fragment, container, false);
        }
        // Arguments override anything stored by initData. The video is looked up by the int
        // "videoId" (default -1) and currentVideoId is read as the long "currentVideoId". If no
        // video is found and an activity is attached, the fragment pops the back stack and returns
        // no view. Without an activity it continues with a null video.
        Bundle bundle = this.getArguments();
        if (bundle != null)
        {
            int vid = bundle.getInt("videoId", -1);
            currentVideoId = bundle.getLong("currentVideoId", -1);
            video = DataStore.getInst().getVideo(vid);

            if (video == null)
            {
                Activity a = getActivity();
                if(a != null)
                {
                    a.getFragmentManager().popBackStack();
                    return null;
                }
            }
        }

        poster = (ImageView) v.findViewById(R.id.poster);
        ibView = (ImageButton) v.findViewById(R.id.ibView);
        pbVodInfoLoading = (ProgressBar) v.findViewById(R.id.pbVodInfoLoading);
        bBuy = (Button) v.findViewById(R.id.bBuy);
        bRent = (Button) v.findViewById(R.id.bRent);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        tvDescription = (TextView) v.findViewById(R.id.tvDescription);
        svDescription = (ScrollView) v.findViewById(R.id.svDescription);

        tvGenre = (TextView) v.findViewById(R.id.tvGenre);
        bBack = (ImageButton) v.findViewById(R.id.bBack);
        extraImage = (ImageView) v.findViewById(R.id.extraImage);
        backgroundImage = (ImageView) v.findViewById(R.id.backgroundImage);

        tvYear = (TextView) v.findViewById(R.id.tvYear);
        tvParentalRating = (TextView) v.findViewById(R.id.tvParentalRating);
        ivParentalRating = (ImageView) v.findViewById(R.id.ivParentalRating);
        tvDuration = (TextView) v.findViewById(R.id.tvDuration);
        tvStarsLabel = (TextView) v.findViewById(R.id.tvStarsLabel);
        tvStars = (TextView) v.findViewById(R.id.tvStars);
        tvDirectorLabel = (TextView) v.findViewById(R.id.tvDirectorLabel);
        tvDirector = (TextView) v.findViewById(R.id.tvDirector);
        ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
        // The bar's range is 0 to 50, and setVideo feeds video.rating straight in. A rating of 35
        // therefore fills 35 of 50 steps.
        ratingBar.setMax(50);

        similarVodsScrollView = (ScrollView) v.findViewById(R.id.similarVodsScrollView);
        LinearLayout ll = (LinearLayout) similarVodsScrollView.findViewById(R.id.actionListLinearLayout);

        // On phones the director label gets ": " appended, matching the inline "label: value" form
        // setVideo uses for stars there. Non-mobile devices hide the back button instead.
        if (isMobile)
        {
            if (!tabletSize)
            {
                CharSequence s = tvDirectorLabel.getText();
                s = s + ": ";
                tvDirectorLabel.setText(s);
            }
        }
        else
        {
            bBack.setVisibility(View.GONE);
        }

        // Both parental rating views start hidden. setVideo shows the one that matches the
        // configured rating norm.
        tvParentalRating.setVisibility(View.GONE);
        ivParentalRating.setVisibility(View.GONE);

        // Outside mobile, a description taller than its scroll view scrolls upward in a loop, so
        // the user does not have to scroll it by hand.
        if (!isMobile)
        {
            final ScrollView svDescriptionView = svDescription;
            final TextView tvDescriptionView = tvDescription;
            tvDescriptionView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    // Layout passes that leave the bounds unchanged are ignored, so the animation
                    // is not restarted on every layout.
                    if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom)
                        return;
                    int tvDescHeight = tvDescriptionView.getHeight();
                    int svDescHeight = svDescriptionView.getHeight();
                    // scroll the description endlessly when it does not fit
                    if (svDescHeight < tvDescHeight)
                    {
                        // Moves the text up by its own height at 70 ms per pixel, after a 5000 ms
                        // start offset, repeating forever. A 400 px tall text gives a 28000 ms
                        // pass. When the text fits, any running animation is cleared instead.
                        Animation animation = new TranslateAnimation(0, 0, 0, -tvDescHeight);
                        animation.setDuration(tvDescHeight * (69 + 1));
                        animation.setRepeatMode(Animation.RESTART);
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setStartOffset(5000);
                        animation.setInterpolator(new LinearInterpolator());
                        tvDescription.startAnimation(animation);
                    } else
                    {
                        tvDescription.clearAnimation();
                    }
                }
            });
        }

        bBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                onBackPressed();
            }
        });

        // The play button is optional in the layouts, and its click plays only a purchased video.
        if (ibView != null)
        {
            ibView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    if (video != null && video.isPurchased())
                    {
                        playVideo();
                    }
                }
            });

            ibView.setOnKeyListener(keyListener);
        }
        // Buy and rent differ only in the boolean passed to BuyRentDialog.newInstance, which is
        // true for buy. A video that is already purchased plays directly instead of opening the
        // dialog.
        bBuy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if (video != null)
                {
                    if (video.isPurchased())
                    {
                        playVideo();
                    }
                    else
                    {
                        BuyRentDialog d = BuyRentDialog.newInstance(VodInfoFullscreenFragment.this, video, true);
                        d.show(getFragmentManager(), "buy_rent_dialog");
                    }
                }
            }
        });
        bBuy.setOnKeyListener(keyListener);
        bRent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if (video != null)
                {
                    if (video.isPurchased())
                    {
                        playVideo();
                    }
                    else
                    {
                        BuyRentDialog d = BuyRentDialog.newInstance(VodInfoFullscreenFragment.this, video, false);
                        d.show(getFragmentManager(), "buy_rent_dialog");
                    }
                }
            }
        });
        bRent.setOnKeyListener(keyListener);

        /**
         * Notifications
         */
        NotificationCenter.addListener(NotificationType.VodContentRefreshed, this, new INotificationNoDataCallback()
        {
            @Override
            public void onNotification(final Object publisher)
            {
                // On a VOD content refresh the video is re-fetched by id. If it no longer exists
                // the page closes; otherwise the fresh object is handed to a closure run on the UI
                // thread. The local variable shadows the field, so the field is read through
                // VodInfoFullscreenFragment.this.
                if (video != null)
                {
                    Video video = DataStore.getInst().getVideo(VodInfoFullscreenFragment.this.video.videoId);
                    if(video == null)
                        onBackPressed();
                    else
                    {
                        getActivity().runOnUiThread(new VodInfoFullscreenFragmentClosure15(VodInfoFullscreenFragment.this, video));
                    }
                }
            }
        }, false);

        // Like the listener above, this one is registered with the fragment as owner, which is
        // what onDestroyView relies on to remove both.
        NotificationCenter.addListenerWithData(NotificationType.VodInfoRefreshed, VodInfoRefreshedData.class, this,
                new VodInfoFullscreenFragmentLambda1(this), false);

        // Applies a video taken from the arguments or from an earlier initData call. This must
        // come after the view lookups above, because setVideo writes to those views.
        if (video != null)
        {
            setVideo(video);
        }

        // On mobile the root gets 80 px of top padding. Its bottom padding equals the system
        // navigation_bar_height dimension, or 0 when there is no context or the resource is not
        // found.
        if (isMobile)
        {
            int navigationHeight = 0;
            Context context = getContext();
            if (context != null)
            {
                final Resources resources = context.getResources();
                final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0)
                {
                    navigationHeight = resources.getDimensionPixelSize(resourceId);
                }
            }
            v.setPadding(0, 80, 0, navigationHeight);
        }
        return v;
    }

    /**
     * Drops the notification listeners registered in onCreateView before the view is destroyed, so
     * later notifications no longer run callbacks that touch this fragment's views.
     */
    @Override
    public final void onDestroyView()
    {
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    /**
     * Does nothing when the dialog reports no success. On success it sends a buyVideo CAS call
     * whose params are the video id, the price for the chosen mode and the buy flag, all as
     * strings. For a rental with rentPrice 299 that gives vodId, expectedPrice "299" and buy
     * "false". The description string shown with the call is formatted with the video name, and
     * the closure receives the activity, video and buy flag.
     */
    @Override
    public final void onFinishBuyRentDialog(final boolean success, final Video video, final boolean buy)
    {
        if (success)
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("vodId", "" + video.videoId);
            params.put("expectedPrice", ""+(buy ? video.buyPrice : video.rentPrice));
            params.put("buy", ""+buy);

            String description = buy ?
                    String.format(getString(R.string.cableViewAction_textView_buyingVideo), video.getName()) :
                    String.format(getString(R.string.cableViewAction_textView_rentingVideo), video.getName());

            PriorityCasFunctionCaller.callPriorityCasFunction(new VodInfoFullscreenFragmentClosure9(this, getActivity(), video, buy),
                    getActivity(), CasFunction.buyVideo, params, description, -1, 30000);
        }
    }

    /**
     * Expects a non-null video; the click handlers check this before calling. If the video is the
     * one already open in the player, it only fires the notifications that toggle this page and
     * maximize the video. Otherwise, when the saved position is above 0, a dialog offers to
     * continue watching or to start from the beginning, and each answer is handled by its own
     * closure. With no saved position it toggles this page and fires PlayVideo directly.
     */
    public final void playVideo()
    {
        if (currentVideoId == video.videoId)
        {
            Log.d("VodInfoFullscreenFrag", "video already opened");
            // just close the videoInfoFragment
            NotificationCenter.fire(NotificationType.ToggleVodInfoFullscreenFragment, this, null);
            NotificationCenter.fire(NotificationType.MaximizeVideo, this, null);
        }
        else
        {
            long savedPosition = video.getSavedPosition();
            if(savedPosition > 0)
            {
                final AlertDialog d = new AlertDialog.Builder(getContext(), R.style.WrapContentDialog).setMessage(R.string.vodInfoFullscreenFragment_videoAlreadyStarted)
                        .setPositiveButton(R.string.vodInfoFullscreenFragment_continueWatching, new VodInfoFullscreenFragmentClosure12(this))
                        .setNegativeButton(R.string.vodInfoFullscreenFragment_startFromTheBeginning, new VodInfoFullscreenFragmentClosure11(this)).create();

                d.setOnShowListener(new VodInfoFullscreenFragmentClosure13(d));

                d.show();
            }
            else
            {
                NotificationCenter.fire(NotificationType.ToggleVodInfoFullscreenFragment, this, null);
                NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(video, true, false));
            }
        }
    }

    /**
     * Fills every widget from the given video and ignores null. It must run on the UI thread. When
     * the detailed info is not loaded yet, it shows the spinner and queues a background job, and
     * the rest of the method still fills the views with the data already present.
     */
    public final void setVideo(final Video video)
    {
        if (video == null)
            return;
        this.video = video;
        if (video.vodInfoLoaded)
        {
            if (pbVodInfoLoading != null)
            {
                pbVodInfoLoading.setVisibility(View.GONE);
            }
        }
        else
        {
            if (pbVodInfoLoading != null)
            {
                pbVodInfoLoading.setVisibility(View.VISIBLE);
            }
            ThreadCenter.queueJob(new VodInfoFullscreenFragmentClosure10(this, video));
        }
        // An extra image with a non-empty URL takes the poster's place. Otherwise the big poster
        // is loaded with no_poster as the placeholder and the extra image is hidden.
        if(extraImage != null && video.getExtraImageUrl() != null && !video.getExtraImageUrl().equals(""))
        {
            Utils.loadImageIntoImageView(0, -1, -1, getActivity(), extraImage, 1, video.getExtraImageUrl(), null);
            poster.setVisibility(View.INVISIBLE);
            extraImage.setVisibility(View.VISIBLE);
        }
        else if(poster != null)
        {
            Utils.loadImageIntoImageView(R.drawable.no_poster, -1, -1, getActivity(), poster, 1, video.getBigPosterUrl(), null);
            poster.setVisibility(View.VISIBLE);
            if(extraImage != null)
                extraImage.setVisibility(View.INVISIBLE);
        }
        if(backgroundImage != null)
        {
            Utils.loadImageIntoImageView(0, -1, -1, getActivity(), backgroundImage, 1, video.getBackgroundImageUrl(), null);
        }
        tvTitle.setText(video.getName());
        tvDescription.setText(video.description);

        // A purchased video shows only the play button and focuses it. Otherwise buy and rent
        // appear according to the buyable and rentable flags.
        if (video.isPurchased())
        {
            bBuy.setVisibility(View.GONE);
            bRent.setVisibility(View.GONE);
            if(ibView != null)
            {
                ibView.setVisibility(View.VISIBLE);
                ibView.requestFocus();
            }
        }
        else
        {
            if(ibView != null)
            {
                ibView.setVisibility(View.GONE);
            }
            bBuy.setVisibility(video.buyable ? View.VISIBLE : View.GONE);
            bRent.setVisibility(video.rentable ? View.VISIBLE : View.GONE);

            // A price of -1, or a client config without currency settings, leaves an empty string
            // in the button text where the formatted price would go.
            bBuy.setText(String.format(getString(R.string.vodDetailsFragment_button_buyWithPrice),
                    video.buyPrice == -1 ? "" :
                            (DataStore.getInst().clientConfig != null && DataStore.getInst().clientConfig.currencySettings != null ?
                            DataStore.getInst().clientConfig.currencySettings.formatCurrency(video.buyPrice) :"")));

            bRent.setText(String.format(getString(R.string.vodDetailsFragment_button_rentWithPrice),
                    video.rentPrice == -1 ? ""  :
                            (DataStore.getInst().clientConfig != null && DataStore.getInst().clientConfig.currencySettings != null ?
                            DataStore.getInst().clientConfig.currencySettings.formatCurrency(video.rentPrice) :"")));

            // Focus goes to buy if it is visible, else to rent, and otherwise stays where it was.
            if (bBuy.getVisibility() == View.VISIBLE)
                bBuy.requestFocus();
            else if (bRent.getVisibility() == View.VISIBLE)
                bRent.requestFocus();
        }

        String name = getString(R.string.vodInfoFullscreenFragment_recommended) + " " + video.getName();

        // keep only the categories of the video that are genre libraries
        ArrayList<Integer> categories = video.categories;
        Log.d("Video", "Called getSimilarCategories this.categories: " + categories);
        ArrayList<Integer> similarCategories = new ArrayList<>();
        // Each id is checked against every genre library, and the order of video.categories is
        // kept. For categories [3, 7, 12] with genre libraries 7 and 12, the result is [7, 12].
        for (int categoryId : categories)
        {
            boolean isGenre = false;
            for (Category library : DataStore.getInst().getGenreLibraries())
            {
                if (library.categoryId == categoryId)
                {
                    isGenre = true;
                    break;
                }
            }
            if (isGenre)
                similarCategories.add(categoryId);
        }
        Log.d("Video", "Called getSimilarCategories ret: " + similarCategories);
        int[] categoriesNew = new int[similarCategories.size()];
        for (int i = 0; i < categoriesNew.length; i++)
        {
            categoriesNew[i] = similarCategories.get(i);
        }
        // A new row is built only when at least one genre category remains. Otherwise
        // actionRowSimilarVods keeps whatever value it held before.
        if (categoriesNew.length > 0)
        {
            actionRowSimilarVods = new VodsActionRow(this, similarVodsScrollView, name, categoriesNew, video.videoId);
            actionRowSimilarVods.setRowActive(true);
        }
        // The year is shown only when it is positive.
        if (tvYear != null)
        {
            int year = video.getYear();
            if (year > 0)
            {
                tvYear.setText(year + "");
                tvYear.setVisibility(View.VISIBLE);
            }
            else
            {
                tvYear.setVisibility(View.GONE);
            }
        }

        if (tvGenre != null)
        {
            String genre = video.getGenreFormatted();
            if (genre != null && !genre.equals(""))
            {
                tvGenre.setText(genre);
                tvGenre.setVisibility(View.VISIBLE);
            }
            else
            {
                tvGenre.setVisibility(View.GONE);
            }
        }

        // Norm 2 uses the icon set by Utils.setBrasilParentalControlIcon, shown only when that
        // call returns true. Any other norm shows the rating as text such as "+16", and only when
        // it is above 0.
        if (ClientConfigSettings.getInstance().parentalRatingNorm == 2)
        {
            int parentalRating = (int) video.parentalRating;
            boolean brasil = Utils.setBrasilParentalControlIcon(ivParentalRating, parentalRating);
            if (brasil)
                ivParentalRating.setVisibility(View.VISIBLE);
            else
                ivParentalRating.setVisibility(View.GONE);
        }
        else
        {
            int parentalRating = (int) video.parentalRating;
            if (parentalRating > 0)
            {
                tvParentalRating.setText("+" + parentalRating);
                tvParentalRating.setVisibility(View.VISIBLE);
            }
            else
            {
                tvParentalRating.setVisibility(View.GONE);
            }
        }

        if (tvStars != null)
        {
            String stars = video.getStarsFormatted();
            if (stars != null && !stars.equals(""))
            {
                // Phones put the label into the value text as "label: stars", while tablets and
                // non-mobile devices show the separate label view.
                if(MainApplication.isMobile(tvStars.getContext()))
                {
                    if(!tabletSize)
                        stars = getString(R.string.vodDetailsFragment_textView_stars) + ": " + stars;
                    else
                        tvStarsLabel.setVisibility(View.VISIBLE);
                }
                else
                    tvStarsLabel.setVisibility(View.VISIBLE);
                tvStars.setText(stars);
                tvStars.setVisibility(View.VISIBLE);
            }
            else
            {
                tvStarsLabel.setVisibility(View.GONE);
                tvStars.setVisibility(View.GONE);
            }
        }

        if (tvDirector != null)
        {
            String director = video.getDirectorFormatted();
            if (director != null && !director.equals(""))
            {
                tvDirectorLabel.setVisibility(View.VISIBLE);
                tvDirector.setText(director);
                tvDirector.setVisibility(View.VISIBLE);
            }
            else
            {
                tvDirectorLabel.setVisibility(View.GONE);
                tvDirector.setVisibility(View.GONE);
            }
        }

        // Negative ratings are clamped to 0 before being set on the 0 to 50 bar.
        ratingBar.setProgress(Math.max(video.rating, 0));

        if (tvDuration != null)
        {
            Context context = tvDuration.getContext();
            int duration = video.duration;
            // The duration is split as seconds, so 5430 gives hour 1 and min 30.
            int min = (duration % 3600) / 60;
            int hour = duration / 3600;

            if (hour > 0)
            {
                context.getResources().getString(R.string.video_hour_short);
            }
            else if (min > 1)
            {
                context.getResources().getString(R.string.video_minutes);
            }
            else
            {
                context.getString(R.string.video_minute);
            }
            tvDuration.setText(null);
        }
    }
}
