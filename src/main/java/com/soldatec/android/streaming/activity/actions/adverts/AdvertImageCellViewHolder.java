/*
 * Binds one advert cell holding an image, a video and a hidden close control, and wires its taps
 * and playback. Taps on the image or video forward the cell position to the fragment. A tap on the
 * close view removes that position from the adapter's list and dispatches a DiffUtil diff. Video
 * loops once prepared, and info and error events are only logged. Each click handler casts the
 * listener passed in to AdvertsFragment, so it must be one.
 */
package com.soldatec.android.streaming.activity.actions.adverts;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.StandardDiffUtilsCallback;

import java.util.ArrayList;

public final class AdvertImageCellViewHolder extends RecyclerView.ViewHolder {
	public final ImageView advertImage;
	public final VideoView advertVideo;
	public final ImageView closeImage;
	public final View closeAdView;
	public final AdvertItemClickListener clickListener;

	/**
	 * Static, so every holder shares this one Handler instead of creating its own.
	 */
	public static final Handler dismissHandler = new Handler();

	/**
	 * Reveals the close controls; whoever posts it on dismissHandler decides the delay.
	 */
	public final Runnable delayedDismissRunnable = new Runnable() {
		@Override
		public void run() {
			closeImage.setVisibility(View.VISIBLE);
			closeAdView.setVisibility(View.VISIBLE);
		}
	};

	public AdvertImageCellViewHolder(View itemView, AdvertItemClickListener clickListener) {
		super(itemView);
		this.advertImage = itemView.findViewById(R.id.advertImage);
		this.advertVideo = itemView.findViewById(R.id.advertVideo);
		this.closeImage = itemView.findViewById(R.id.closeAdImage);
		this.closeAdView = itemView.findViewById(R.id.closeAdView);
		this.advertVideo.setZOrderMediaOverlay(false);

		// Both close controls start hidden, so an advert cannot be dismissed until the delayed
		// runnable shows them.
		closeImage.setVisibility(View.GONE);
		closeAdView.setVisibility(View.GONE);

		this.clickListener = clickListener;
		closeAdView.setOnClickListener(v -> {
            if (clickListener != null) {
                int position = getAbsoluteAdapterPosition();
                // The holder may already be detached from the adapter (e.g. a second tap while it is being removed)
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // This cast throws ClassCastException if the listener is not an AdvertsFragment.
                AdvertsImageAdapter adapter = ((AdvertsFragment) clickListener).advertsImageAdapter;
				Log.d("AdvertsImageAdapter", "eliminar: " + position);
				// A copy is edited so the old list stays intact for the diff; for example,
				// removing position 1 from [A, B, C] gives [A, C] and a single removal at index 1.
				ArrayList newAdverts = new ArrayList<>(adapter.adverts);
				newAdverts.remove(position);
				Log.d("AdvertsImageAdapter", "adverts: " + adapter.adverts);
				Log.d("AdvertsImageAdapter", "newAdverts: " + newAdverts);
				DiffUtil.DiffResult result = DiffUtil.calculateDiff(new StandardDiffUtilsCallback<>(adapter.adverts, newAdverts));
				// The new list is assigned before dispatching so the adapter's item count matches
				// the diff's removals when RecyclerView rebinds.
				adapter.adverts = newAdverts;
				result.dispatchUpdatesTo(adapter);
				// Lets the fragment react after the list has changed.
				adapter.advertsFragment.onAdvertsUpdated();
            }
        });
		advertImage.setOnClickListener(v -> {
            // Forwards the cell's position so the fragment can act on the tapped advert.
            if (clickListener != null) {
                ((AdvertsFragment) clickListener).onClick(getAbsoluteAdapterPosition());
            }
        });

		advertVideo.setOnClickListener(v -> {
            if (clickListener != null) {
				((AdvertsFragment) clickListener).onClick(getAbsoluteAdapterPosition());
            }
        });

		// Looping is set on every prepare, so the advert replays without the completion listener
		// doing anything.
		advertVideo.setOnPreparedListener(mp -> {
			mp.setLooping(true);
            advertVideo.start();
        });

		// Codes are translated to labels only for verbose logging; the integer divisions round
		// down, so a bandwidth extra of 2500 prints as 2kbps.
		this.advertVideo.setOnInfoListener( (mp, what, extra ) -> {
			String msg = "";
			switch (what) {
				case MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING:
					msg = "AUDIO_NOT_PLAYING";
					break;
				case 856:
					msg = "unknown";
					break;
				case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
					msg = "NOT_SEEKABLE";
					break;
				case MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING:
					msg = "VIDEO_NOT_PLAYING";
					break;
				case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
					msg = "BAD_INTERLEAVING";
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					msg = "BUFFERING_END";
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					msg = "BUFFERING_START";
					break;
				case 710:
					msg = "Buffering " + extra + "%";
					break;
				case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
					msg = "METADATA_UPDATE";
					break;
				case 5002:
					msg = "Network bitrate: " + extra +"bps";
					break;
				case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
					msg = "SUBTITLE_TIMED_OUT";
					break;
				case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
					msg = "UNSUPPORTED_SUBTITLE";
					break;
				case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					msg = "VIDEO_RENDERING_START";
					break;
				case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
					msg = "VIDEO_TRACK_LAGGING";
					break;
				case MediaPlayer.MEDIA_INFO_UNKNOWN:
					msg = "UNKNOWN";
					break;
				case 1010:
					msg = "First frame time: " + extra;
					break;
				case 705:
					msg = "Play bitrate: " + extra;
					break;
				case 703:
					msg = "Bandwidth: " + extra/1000 + "kbps";
					break;
				case 706:
					msg = "HTTP resp: " + extra;
					break;
				case 707:
					msg = "Buffer: " + extra/1000 + "kB";
					break;
				case 1013:
					msg = "Stream resolution: " + extra;
					break;
				case 1000:
					msg = "clear prompt";
					break;
				case 1001:
					msg = "no signal";
					break;
				case 1002:
					msg = "player stop";
					break;
				case 1003:
					msg = "encrypted";
					break;
				default:
					msg = "unknown info";
					break;
			}
			Log.v("AdvertImageCellViewHolder", "setOnInfoListener: what:" + what+  ", extra: " + extra+  ", msg: " + msg);
			// Returning true marks every info event as handled.
			return true;
		});

		// Errors are logged with a readable label for known codes.
		this.advertVideo.setOnErrorListener((mp, what, extra) -> {
			String msg = "";
			switch(what) {
				case MediaPlayer.MEDIA_ERROR_IO:
					msg = "ERROR_IO";
					break;
				case MediaPlayer.MEDIA_ERROR_MALFORMED:
					msg = "ERROR_MALFORMED";
					break;
				case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
					msg = "ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
					break;
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
					msg = "ERROR_SERVER_DIED";
					break;
				case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
					msg = "ERROR_TIMED_OUT";
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					msg = "ERROR_UNKNOWN";
					break;
				case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
					msg = "ERROR_UNSUPPORTED";
					break;
				default:
					msg = "unhandled error";
					break;
			}
			Log.e("AdvertImageCellViewHolder", "MediaPlayer Error: " + what +  ", extra: " + extra +  ", msg: " + msg);
			// Returning false tells the player the error was not handled here, so its own error
			// path still runs.
			return false;
		});



		this.advertVideo.setOnCompletionListener(mp -> {
		});

	}

}
