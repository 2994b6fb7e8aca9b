/*
 * Shows a full-screen details page for a series: poster or extra image, background, title, year,
 * genre, parental rating, cast, director, rating, and an episode list that can be filtered by
 * season. The series comes from the argument video id looked up in DataStore, or later through
 * initData. setSerie is the one place that fills every view from it. onCreateView picks a layout
 * by device type, binds the views, creates the episode adapter and registers for series-refresh
 * notifications, which onDestroyView removes again. A successful buy or rent dialog result
 * triggers a purchase call at the chosen price.
 */
package com.soldatec.android.streaming.activity.actions.vod;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.PriorityCasFunctionCaller;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.activity.actions.AbstractFullscreenFragment;
import com.soldatec.android.streaming.activity.actions.TryFocusPositionInRecyclerViewRunnable;
import com.soldatec.android.streaming.activity.video.VideoFragment$$ExternalSyntheticLambda41;
import com.soldatec.android.streaming.activity.video.VideoFragment$$ExternalSyntheticLambda42;
import com.soldatec.android.streaming.data.CasFunction;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.dialog.BuyRentDialog;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.jobs.ThreadCenter;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.VodSeriesInfoRefreshedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements BuyDialogListener so a buy or rent dialog can report its result back through
 * onFinishBuyRentDialog.
 */
public class SeriesInfoFullscreenFragment extends AbstractFullscreenFragment implements BuyRentDialog.BuyDialogListener {

    private static final String TAG = SeriesInfoFullscreenFragment.class.getSimpleName();

    public ImageView poster;
    public ProgressBar pbVodInfoLoading;
    public TextView tvTitle;
    public TextView tvYear;
    public TextView tvParentalRating;
    public ImageView ivParentalRating;
    public TextView tvGenre;
    public TextView tvStars;
    public TextView tvStarsLabel;
    public TextView tvDirector;
    public TextView tvDirectorLabel;
    public TextView tvEpisodesLabel;
    public TextView tvDescription;
    public ScrollView svDescription;
    public ImageButton bBack;
    public ImageView extraImage;
    public ImageView backgroundImage;
    public RecyclerView rvElements;
    public RatingBar ratingBar;
    public Spinner seasonSpinner;

    /**
     * Series currently shown, set from the arguments, initData or setSerie; the refresh callback
     * matches notifications against its videoId.
     */
    public Video serie;
    /**
     * Distinct season numbers in first-seen order, rebuilt by setSerie; index i matches spinner
     * position i.
     */
    public ArrayList<Integer> seasonsArrayList = new ArrayList<>();

    /**
     * Episodes of all seasons flattened into one list, refilled on each setSerie call and diffed
     * into the adapter's list.
     */
    public final ArrayList<Video> episodes = new ArrayList<>();
    public SeriesEpisodesAdapter seriesEpisodesAdapter;

    private final ArrayList<String> listenerRegistrationFlags = new ArrayList<>();
    public long currentVideoId = -1;

    /**
     * Created with this fragment; its adapter field is only wired in onCreateView, once the
     * adapter exists.
     */
    public final SeriesEpisodesAdapter.EpisodesListener listener = new SeriesEpisodesAdapter.EpisodesListener(this);

    @Override
    public void onAttach(final Context context) {
        LogHelper.v(TAG, "onAttach", Utils.appendCalledFromToString(new Object[] { context }));

        // The check only logs; attachment continues whether or not the parent implements
        // SeriesInfoFullscreenFragmentListener.
        if (getParentFragment() instanceof SeriesInfoFullscreenFragmentListener) {

        } else {
            LogHelper.e(TAG, "onAttach", "The parent is expected to call onFinish upon a selection");
        }

        super.onAttach(context);
    }

    /**
     * Accepts either a Video or an Integer video id as the first element; null, empty or any other
     * type is ignored.
     */
    @Override
    public void initData(final Object... data) {
        final View mView = this.getView();

        if (data == null || data.length == 0) {
            //No data to be parsed
        } else if (data[0] instanceof Video) {
            if (mView != null) {
                // With a view present, the work is posted to the view's queue so it runs on the UI
                // thread. Without a view, the series is only stored, and onCreateView later passes
                // it to setSerie unless arguments replace it.
                mView.post(new VideoFragment$$ExternalSyntheticLambda41(this, 2, data));
            }
            else {
                serie = (Video) data[0];
            }
        }
        else if (data[0] instanceof Integer) {
            final int vodId = (int) data[0];
            final Video video = DataStore.getInst().getVideo(vodId);

            // An id that DataStore can't resolve is dropped with no visible change.
            if (video == null) {
                //There is no video
                return;
            }

            if (mView != null) {
                mView.post(new VideoFragment$$ExternalSyntheticLambda42(this, video, 1));
            }
            else {
                serie = video;
            }
        } else {
            //No info on data
        }
    }

    @Override
    public void onDetach() {
        LogHelper.v(TAG, "onDetach", "");
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        LogHelper.v(TAG, "onDestroy", "");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        LogHelper.v(TAG, "onResume", "");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        LogHelper.v(TAG, "onDestroyView", "");

        // Drops every notification listener owned by this fragment, including the refresh listener
        // from onCreateView, so callbacks stop touching views that are being destroyed.
        NotificationType.removeListenerFromAllTypes(this);

        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        LogHelper.v(TAG, "onCreateView", "savedInstanceState is " + ((savedInstanceState == null) ? "null" : "not null"));

        final boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        final View rootView;
        // Mobile tablets use the standard layout and mobile phones the mobile one; non-mobile
        // devices with leanback get the TV layout, and anything else gets the standard layout.
        final boolean isMobile = MainApplication.isMobile(inflater.getContext());
        if(isMobile){
            if(isTablet) {
                rootView = inflater.inflate(R.layout.series_info_fullscreen_fragment, container, false);
            }
            else{
                rootView = inflater.inflate(R.layout.series_info_fullscreen_fragment_mobile, container, false);

            }
        }
        else if (MainApplication.doesDeviceHaveLeanbackSoftware(inflater.getContext())) {
            rootView = inflater.inflate(R.layout.series_info_fullscreen_fragment_android_tv, container, false);
        } else {
            rootView = inflater.inflate(R.layout.series_info_fullscreen_fragment, container, false);
        }

        final Bundle args = getArguments();

        if (args != null) {
            LogHelper.v(TAG, "onCreateView", "Using arguments");
            LogHelper.v(TAG, "onCreateView", "Using args: " + args.toString());

            // A missing videoId yields -1, which is looked up like any other id; a null result
            // leads to the back-stack pop below.
            final int vodId = args.getInt("videoId", -1);

            final DataStore dataStore = DataStore.getInst();

            serie = dataStore.getVideo(vodId);

            if (serie != null) {
                LogHelper.v(TAG, "onCreateView", "Using serie: " + serie);
            }
            else {
                LogHelper.e(TAG, "onCreateView", "Can not get a series with " + vodId);
            }

            if (serie == null) {
                final Activity activity = getActivity();

                // When the series can't be found, the activity's fragment back stack is popped and
                // no view is returned. Without an activity, setup continues with a null series.
                if (activity != null) {
                    activity.getFragmentManager().popBackStack();
                    return null;
                }
            }
        } else {
            LogHelper.w(TAG, "onCreateView", "No arguments");
        }

        poster = rootView.findViewById(R.id.poster);
        pbVodInfoLoading = rootView.findViewById(R.id.pbVodInfoLoading);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvDescription = rootView.findViewById(R.id.tvDescription);
        svDescription = rootView.findViewById(R.id.svDescription);
        tvGenre = rootView.findViewById(R.id.tvGenre);
        bBack = rootView.findViewById(R.id.bBack);
        extraImage = rootView.findViewById(R.id.extraImage);
        backgroundImage = rootView.findViewById(R.id.backgroundImage);

        tvYear = rootView.findViewById(R.id.tvYear);
        tvParentalRating = rootView.findViewById(R.id.tvParentalRating);
        ivParentalRating = rootView.findViewById(R.id.ivParentalRating);

        tvStarsLabel = rootView.findViewById(R.id.tvStarsLabel);
        tvStars = rootView.findViewById(R.id.tvStars);

        tvDirectorLabel = rootView.findViewById(R.id.tvDirectorLabel);
        tvDirector = rootView.findViewById(R.id.tvDirector);

        tvEpisodesLabel = rootView.findViewById(R.id.tvEpisodesLabel);

        rvElements = rootView.findViewById(R.id.rvElements);
        seasonSpinner = rootView.findViewById(R.id.seasonSpinner);
        ratingBar = rootView.findViewById(R.id.ratingBar);

        // Progress is the rating clamped at 0, so the bar spans 0 to 50; for example, rating 35
        // fills 35 of 50 and rating -1 shows an empty bar.
        ratingBar.setMax(50);

        final LinearLayoutManager rvElementsLayoutManager = new LinearLayoutManager(inflater.getContext());
        rvElements.setLayoutManager(rvElementsLayoutManager);

        // Only mobile layouts keep the on-screen back button.
        if(!isMobile){
            bBack.setVisibility(View.GONE);
        }
        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();

                LogHelper.v(TAG, "Item selected: ",selectedItem);
                LogHelper.v(TAG,"Season selected", "" + seasonsArrayList.get(position));

                // The spinner position indexes seasonsArrayList; for example, with seasons [1, 3],
                // position 1 filters the adapter with the string "3".
                seriesEpisodesAdapter.getFilter().filter(seasonsArrayList.get(position).toString());

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                // Code to be executed when nothing is selected
            }
        });

        // These stay hidden until setSerie decides whether there are seasons or a rating to show.
        seasonSpinner.setVisibility(View.GONE);
        ivParentalRating.setVisibility(View.GONE);
        tvParentalRating.setVisibility(View.GONE);


        bBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Registered with this fragment as owner, so that onDestroyView's
        // removeListenerFromAllTypes removes it.
        NotificationCenter.addListenerWithData(NotificationType.VodSeriesInfoRefreshed, VodSeriesInfoRefreshedData.class, this, new INotificationDataCallback<VodSeriesInfoRefreshedData>() {
            @Override
            public void onNotificationWithData(final VodSeriesInfoRefreshedData data) {
                assert data.videoId != -1;

                LogHelper.v(TAG, "VodSeriesInfoRefreshed received onNotificationWithData", data.toJson());

                // Reads serie once, so the null check and the id comparison use the same object.
                final Video video = serie;

                if (video == null) {
                    return;
                }

                if (video.videoId == data.videoId) {
                    final Video refreshedVideo = DataStore.getInst().getVideo(data.videoId);

                    // If DataStore no longer knows the refreshed id, this screen closes. Otherwise
                    // the views are refilled, and that runs through ThreadCenter.runOnUiThread
                    // because setSerie touches views.
                    if (refreshedVideo == null) {
                        LogHelper.v(TAG, "VodSeriesInfoRefreshed received onNotificationWithData", "Video does no longer exist, close the action");

                        onBackPressed();
                    } else {
                        ThreadCenter.runOnUiThread(() -> setSerie(refreshedVideo), "updating serie info");
                    }
                }
            }
        }, false);

        // The adapter must exist before setSerie is called below, since setSerie reads its
        // allEpisodes list; setting listener.adapter completes the link between listener and
        // adapter.
        seriesEpisodesAdapter = new SeriesEpisodesAdapter(listener, serie);
        listener.adapter = seriesEpisodesAdapter;
        rvElements.setAdapter(seriesEpisodesAdapter);

        // These stay invisible until setSerie fills them.
        tvStarsLabel.setVisibility(View.INVISIBLE);
        tvStars.setVisibility(View.INVISIBLE);
        tvDirectorLabel.setVisibility(View.INVISIBLE);
        tvDirector.setVisibility(View.INVISIBLE);
        tvEpisodesLabel.setVisibility(View.INVISIBLE);

        ratingBar.setProgress(0);

        // serie can be null here when no arguments were given and initData stored nothing; the
        // views then stay empty until setSerie is called.
        if (this.serie != null) {
            setSerie(this.serie);
        }

        if (isMobile) {
            //Padding for mobile
            int navBarSize = 0;
            Context context = getContext();
            if(context != null) {
                Resources resources = context.getResources();
                // Looks up the system navigation bar height by resource name; an id of 0 means it
                // isn't defined, leaving the bottom padding at 0. The top padding is a fixed 80
                // px.
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navBarSize = resources.getDimensionPixelSize(resourceId);
                }
            }
            rootView.setPadding(0, 80, 0, navBarSize);
        }

        /*
        Animates the text description.
         */
        if (!isMobile) {
            final ScrollView svDescription = this.svDescription;
            final TextView tvDescription = this.tvDescription;
            tvDescription.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                    // Reacts only when the bounds actually changed, so repeated layouts at the
                    // same size don't restart the animation.
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        final int tvDescriptionHeight = tvDescription.getHeight();
                        final int svDescriptionHeight = svDescription.getHeight();

                        if (svDescriptionHeight < tvDescriptionHeight) {
                            // The ScrollView height is less than the TextView. We must scroll.
                            final Animation mAnimation = new TranslateAnimation(0, 0, 0, -tvDescriptionHeight);
                            // Scrolls upward by the text's full height at 70 ms per pixel, so a
                            // 300 px text takes 21000 ms. Each run starts after a 5000 ms offset
                            // and the animation repeats from the start forever.
                            final int duration = tvDescriptionHeight * 70;
                            mAnimation.setDuration(duration);
                            mAnimation.setRepeatMode(Animation.RESTART);
                            mAnimation.setRepeatCount(Animation.INFINITE);
                            mAnimation.setStartOffset(5000);
                            mAnimation.setInterpolator(new LinearInterpolator());
                            SeriesInfoFullscreenFragment.this.tvDescription.startAnimation(mAnimation);

                        } else {
                            // stop animating
                            SeriesInfoFullscreenFragment.this.tvDescription.clearAnimation();
                        }
                    }
                }
            });
        }

        return rootView;
    }

    /**
     * Stores the series and fills every view from it. It needs onCreateView's views and adapter,
     * several of which are used without null checks, and it must run on the UI thread because it
     * changes views.
     */
    public void setSerie(final Video serie) {
        this.serie = serie;
        LogHelper.v(TAG, "setSerie", "Getting serie details for " + this.serie.getName());

        if (serie.seriesInfoLoaded) {
            if (pbVodInfoLoading != null) {
                pbVodInfoLoading.setVisibility(View.GONE);
            }
        } else {
            // When the details aren't loaded yet, it shows the progress bar and queues a job built
            // with this fragment and the series.
            if (pbVodInfoLoading != null) {
                pbVodInfoLoading.setVisibility(View.VISIBLE);
            }

            ThreadCenter.queueJob(new SeriesInfoFullscreenFragment$3(this, serie));
        }

        tvTitle.setText(serie.getName());

        // An extra image with a non-empty URL replaces the poster; otherwise the big poster URL is
        // loaded into the poster view with the no_poster drawable.
        if (extraImage != null && serie.getExtraImageUrl() != null && !serie.getExtraImageUrl().equals("")) {
            Utils.loadImageIntoImageView(0, -1, -1, getActivity(), this.extraImage, 1, serie.getExtraImageUrl(), null);

            poster.setVisibility(View.INVISIBLE);
            extraImage.setVisibility(View.VISIBLE);
        } else if (poster != null) {
            //Load or reload poster image
            Utils.loadImageIntoImageView(R.drawable.no_poster, -1, -1, getActivity(), this.poster, 1, serie.getBigPosterUrl(), null);

            poster.setVisibility(View.VISIBLE);

            if (extraImage != null) {
                extraImage.setVisibility(View.INVISIBLE);
            }
        }

        if (backgroundImage != null ) {
            Utils.loadImageIntoImageView(0, -1, -1, getActivity(), backgroundImage, 1, serie.getBackgroundImageUrl(), null);
        }

        episodes.clear();
        // Flattens the episodes season by season, keeping each season's order.
        for (final Video season : serie.seasons) {
            episodes.addAll(season.episodes);

        }

        tvEpisodesLabel.setVisibility(View.VISIBLE);

        LogHelper.v(TAG, "setSerie", "Episodes: %s", episodes);

        if (seriesEpisodesAdapter != null) {
            final ArrayList<Video> allEpisodes = seriesEpisodesAdapter.allEpisodes;

            if (episodes == null) {
                allEpisodes.clear();

                seriesEpisodesAdapter.notifyDataSetChanged();
            } else {

                LogHelper.v(TAG,"setSerie", "Episodes: %s", episodes);

                // The diff must be computed while allEpisodes still holds the old list. The list
                // is then replaced in place and the changes are dispatched, so the adapter's
                // counts match its new contents.
                final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(allEpisodes, episodes));

                allEpisodes.clear();
                allEpisodes.addAll(episodes);

                result.dispatchUpdatesTo(seriesEpisodesAdapter);
            }

            ArrayList<String> seasonNamesArrayList = new ArrayList<>();
            seasonsArrayList = new ArrayList<>();

            // Collects distinct season numbers in first-seen order; for example, episode seasons
            // 1, 1, 2, 3, 2 give [1, 2, 3] and spinner labels such as the season text followed by
            // " 1".
            for (Video episode: episodes) {
                if (!seasonsArrayList.contains(episode.seasonNumber)) {
                    seasonsArrayList.add(episode.seasonNumber);
                }
            }

            for (int seasonNumber: seasonsArrayList) {
                seasonNamesArrayList.add(getResources().getString(R.string.vodDetailsFragment_textView_season) + " " + seasonNumber);
            }

            String[] seasonNames = seasonNamesArrayList.toArray(new String[0]);
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, seasonNames);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            seasonSpinner.setAdapter(spinnerAdapter);

            // The spinner is shown only when at least one season number exists.
            seasonSpinner.setVisibility(seasonsArrayList.isEmpty() ? View.GONE : View.VISIBLE);
        }

        tvDescription.setText(serie.description);

        {
            String year = "";

            {
                final int startDate = serie.getYear();

                // A year of 0 or less leaves the field blank.
                if (startDate > 0) {
                    year = "" + startDate;
                }
            }

            tvYear.setText(year);
        }

        if (tvGenre != null) {
            String genre = serie.getGenreFormatted();
            if(genre != null && !genre.equals("")) {
                tvGenre.setText(genre);
                tvGenre.setVisibility(View.VISIBLE);
            }
            else{
                tvGenre.setVisibility(View.GONE);
            }
        }

        // Norm 2 shows an icon, the others show the rating as text
        if(ClientConfigSettings.getInstance().parentalRatingNorm == 2) {
            int parentalRatingInt = serie.parentalRating;
            // The helper's boolean result decides visibility: true shows the icon, false hides it.
            boolean extraSet = Utils.setBrasilParentalControlIcon(ivParentalRating, parentalRatingInt);
            if(extraSet) {
                ivParentalRating.setVisibility(View.VISIBLE);
            } else {
                ivParentalRating.setVisibility(View.GONE);
            }
        } else {
            {
                final int parentalRatingInt = serie.parentalRating;

                // A rating above 0 is shown as text with a plus sign, so 12 becomes "+12"; 0 or
                // less hides it.
                if (parentalRatingInt > 0) {
                    String parentalRating = "+" + parentalRatingInt;

                    tvParentalRating.setText(parentalRating);

                    tvParentalRating.setVisibility(View.VISIBLE);
                } else {
                    tvParentalRating.setVisibility(View.GONE);
                }
            }
        }

        if (tvStars != null) {
            String stars = serie.getStarsFormatted();
            // Stars and director are each shown together with their label only when the formatted
            // text is non-empty.
            if(stars != null && !stars.equals("")) {
                tvStars.setText(stars);
                tvStarsLabel.setVisibility(View.VISIBLE);
                tvStars.setVisibility(View.VISIBLE);
            }
            else {
                tvStarsLabel.setVisibility(View.GONE);
                tvStars.setVisibility(View.GONE);
            }
        }

        if (tvDirector != null) {
            String director = serie.getDirectorFormatted();
            if(director != null && !director.equals("")) {
                tvDirector.setText(director);
                tvDirectorLabel.setVisibility(View.VISIBLE);
                tvDirector.setVisibility(View.VISIBLE);
            }
            else {
                tvDirectorLabel.setVisibility(View.GONE);
                tvDirector.setVisibility(View.GONE);
            }
        }

        LogHelper.v(TAG, "setSerie rating", "rating=%d", Math.max(serie.rating, 0));
        ratingBar.setProgress(Math.max(serie.rating, 0));

        // Picks the episode to focus by scanning from the last index down to index 1 and stopping
        // at the first match.
        final ArrayList<Video> allEpisodes2 = seriesEpisodesAdapter.allEpisodes;

        int positionOfEpisodeToBeFocused = -1;
        for (int i = allEpisodes2.size() - 1; i > 0; i--) {
            final Video episode = allEpisodes2.get(i);

            final int episodeNumber = episode.seasonNumber;

            LogHelper.v(TAG, "setSerie", "Episode %d (%s) has saved position %d", episodeNumber, episode.getName(), episode.getSavedPosition());

            //Found the episode with the highest index and savedPosition > 0
            if (episode.getSavedPosition() > 0) {
                positionOfEpisodeToBeFocused = i;
                break;
            }

            //Found the episode with the highest index and savedPosition == -10
            if (episode.getSavedPosition() == -10L) {
                // A -10 match focuses the following episode. At the last index there is no
                // following episode, so the scan stops with no choice. For example, saved
                // positions [0, 0, -10, 0, 0] give index 3, and [0, 0, 0, 0, -10] give -1.
                if (i == allEpisodes2.size() - 1) {
                    //This is the last video in the list, cannot take next one
                    break;
                } else {
                    //Take next episode
                    positionOfEpisodeToBeFocused = i + 1;
                    break;
                }
            }
        }

        LogHelper.i(TAG, "setSerie", "positionOfEpisodeToBeFocused=" + positionOfEpisodeToBeFocused);

        // With no match, focus falls back to index 0.
        if (positionOfEpisodeToBeFocused != -1) {
            TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(positionOfEpisodeToBeFocused, rvElements);
        } else {
            //Give focus to first episode
            TryFocusPositionInRecyclerViewRunnable.scrollToElementAndFocus(0, rvElements);
        }
    }

    /**
     * On success, sends a buyVideo CAS function call with string parameters and a buy or rent
     * popup message; a cancel only logs.
     */
    @Override
    public void onFinishBuyRentDialog(final boolean success, final Video video, final boolean isBuy) {
        assert video != null;

        if (success) {
            final HashMap<String, String> parameters = new HashMap<>();

            parameters.put("vodId", "" + video.videoId);
            // The expected price follows the choice; for example, isBuy false sends rentPrice.
            parameters.put("expectedPrice", "" + (isBuy ? video.buyPrice : video.rentPrice));
            parameters.put("buy", "" + isBuy);

            final String popupMessage = isBuy ? String.format(getString(R.string.cableViewAction_textView_buyingVideo), video.getName()) : String.format(getString(R.string.cableViewAction_textView_rentingVideo), video.getName());

            // The response handler is built with this fragment, the activity, the video and the
            // purchase type.
            PriorityCasFunctionCaller.callPriorityCasFunction(new SeriesInfoFullscreenFragment$2(this, getActivity(), video, isBuy), getActivity(), CasFunction.buyVideo, parameters, popupMessage, -1, 30000);
        } else {
            LogHelper.v(TAG, "onFinishBuyRentDialog", "User canceled, no need to do anything.");
        }
    }

    /**
     * Interface the parent fragment is expected to implement, as checked in onAttach.
     */
    public interface SeriesInfoFullscreenFragmentListener {
        void onPlayEpisode(Video episode);
    }
}
