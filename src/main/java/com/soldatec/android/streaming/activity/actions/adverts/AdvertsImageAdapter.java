/*
 * RecyclerView adapter that shows each advert either as an image loaded with Glide or as a video.
 * Type 1 is an image, type 2 is a video, and any other type hides both views. A click becomes a
 * NotificationCenter event: show event details, play the linked stream, or open a market or action
 * URL. The adverts list is swapped in from outside by AdvertsImageAdapterLambda0, which then
 * dispatches a DiffUtil result. The fragment reads items through get and getItemCount to drive its
 * key navigation.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.view.ViewGroup;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.bumptech.glide.Glide;
import com.soldatec.android.streaming.data.Advert;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Stream;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.OpenUrlActionData;
import com.soldatec.android.streaming.notifications.datatypes.PlayVideoData;
import com.soldatec.android.streaming.notifications.datatypes.ShowExtendedInfoDialogData;

import java.io.File;
import java.util.ArrayList;

public final class AdvertsImageAdapter extends RecyclerView.Adapter {
    /**
     * Passed to each view holder when it is created, so it must be set before the list first
     * creates holders.
     */
    public AdvertItemClickListener clickListener;
    public final AdvertsFragment advertsFragment;
    public final Context context;
    /**
     * Untyped list; get and onBindViewHolder cast each entry to Advert, so it must hold only
     * Advert instances.
     */
    public ArrayList adverts = new ArrayList();
    public final ArrayList<Integer> mAdLocations;

    public AdvertsImageAdapter(final Context context, final AdvertsFragment advertsFragment, ArrayList<Integer> adLocations) {
        this.context = context;
        this.advertsFragment = advertsFragment;
        this.mAdLocations = adLocations;
    }

    /**
     * Builds the cache-directory path where a local copy of the advert's video is looked for, in
     * the form cacheDir/advertFileName.
     */
    public static String getAdvertVideoLocalPath(Context context, Advert advert) {
        return context.getCacheDir() + "/" + advert.advertFileName;
    }

    public final Advert get(int position) {
        return (Advert) this.adverts.get(position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.adverts.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AdvertImageCellViewHolder advertImageCellViewHolder = (AdvertImageCellViewHolder) viewHolder;
        Advert advert = (Advert) this.adverts.get(position);
        String name = advert.name;
        VideoView videoView = advertImageCellViewHolder.advertVideo;
        // Stops any video still playing in a recycled holder before the holder is rebound to
        // another advert.
        videoView.stopPlayback();
        int type = advert.type;
        ImageView imageView = advertImageCellViewHolder.advertImage;
        if (type != 1) {
            if (type != 2) {
                Log.e("AdvertImageCellViewHolder", "Unknown Media Type " + advert.type);
                // 8 is View.GONE and 0 is View.VISIBLE, so an unknown type leaves the cell empty.
                imageView.setVisibility(8);
                videoView.setVisibility(8);
            } else {
                imageView.setVisibility(8);
                videoView.setVisibility(0);
                // Prefer the cached copy of the video, fall back to the remote file
                String advertVideoLocalPath = getAdvertVideoLocalPath(videoView.getContext(), advert);
                if (!new File(advertVideoLocalPath).exists()) {
                    advertVideoLocalPath = advert.advertFile;
                }
                // Uri.parse accepts both the plain local file path and the remote URL in
                // advertFile.
                videoView.setVideoURI(Uri.parse(advertVideoLocalPath));
            }
        } else {
            videoView.setVisibility(8);
            imageView.setVisibility(0);
            // A Glide failure is logged, and the image view is left visible but unloaded instead
            // of failing the bind.
            try {
                Glide.with(imageView.getContext()).load(advert.advertFile).into(imageView);
            } catch (Exception e) {
                Log.e("AdvertImageCellViewHolder", "Exception calling Glide for advert " + advert.name + " advertFile: " + advert.advertFile);
                e.printStackTrace();
            }
        }
        long dismissDelay = 0 * 1000L;
        if (dismissDelay > 0) {
            AdvertImageCellViewHolder.dismissHandler.postDelayed(advertImageCellViewHolder.delayedDismissRunnable, dismissDelay);
        }
    }

    /**
     * Opens what the clicked advert links to: its stream (with the linked EPG event's details), or its store page
     * or action URL.
     */
    public final void onClick(final int position) {
        // Out-of-range positions, including -1 and any index beyond a shrunk list, are ignored.
        if (position < 0 || position >= this.adverts.size()) {
            return;
        }
        final Advert advert = get(position);
        // A negative streamId means no linked stream. A stream id that DataStore cannot resolve
        // falls through to the URL checks below.
        if (advert.streamId >= 0) {
            final Stream stream = DataStore.getInst().getStream(advert.streamId);
            if (stream != null) {
                // A non-negative epgEventId shows the details dialog for that event on the stream;
                // otherwise the stream plays directly.
                if (advert.epgEventId >= 0) {
                    NotificationCenter.fire(NotificationType.ShowExtendedInfoDialog, this, new ShowExtendedInfoDialogData(advert.epgEventId, stream));
                } else {
                    NotificationCenter.fire(NotificationType.PlayVideo, this, new PlayVideoData(stream, true, false));
                }
                return;
            }
        }
        // A non-empty marketId takes priority over actionUrl and is opened as a market details
        // URI; an empty marketId falls through to actionUrl.
        if (advert.marketId != null && advert.marketId.length() > 0) {
            NotificationCenter.fire(NotificationType.OpenUrlAction, this, new OpenUrlActionData("market://details?id=" + advert.marketId));
        } else if (advert.actionUrl != null) {
            NotificationCenter.fire(NotificationType.OpenUrlAction, this, new OpenUrlActionData(advert.actionUrl));
        } else {
            Log.d("AdvertsImageAdapter", "advert " + advert.name + " has no action");
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the advert_image layout without attaching it to the parent, because
        // RecyclerView attaches holders itself.
        return new AdvertImageCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.advert_image, parent, false), this.clickListener);
    }
}
