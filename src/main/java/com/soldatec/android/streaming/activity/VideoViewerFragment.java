/*
 * Plays one video stream whose URL and title arrive in the fragment arguments, inside a frame set
 * by four layout guidelines. onCreateView binds the views and wires the MediaPlayer info, prepared
 * and completion listeners plus a shared key listener, then starts playback at once. The progress
 * bar is shown before playback starts and is hidden when the player is prepared or when buffering
 * ends. On completion the video rewinds, and a gray mask and a restart button appear; clicking the
 * button hides both and plays again. The key listener flips the maximized flag between a framed
 * layout and a full-size layout, and fires an EPG notification on F9.
 */
package com.soldatec.android.streaming.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public class VideoViewerFragment extends Fragment {

    /**
     * These view references are only assigned in onCreateView, so they are null until the view has
     * been created.
     */
    public VideoView videoView;
    public TextView tvTitle;
    public TextView tvPlayerMessage;
    public ProgressBar pbLoadVideo;
    public ImageButton bRestart;
    public ImageView grayMask;

    public Guideline startGuideline;
    public Guideline endGuideline;
    public Guideline topGuideline;
    public Guideline bottomGuideline;

    /**
     * Records which of the two guideline layouts the toggle key last applied; because it starts
     * false, the first toggle press switches to full size.
     */
    public boolean maximized = false;

    public String title;
    public String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_viewer_fragment, container, false);
        videoView = view.findViewById(R.id.videoView);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvPlayerMessage = view.findViewById(R.id.tvPlayerMessage);
        pbLoadVideo = view.findViewById(R.id.pbLoadVideo);

        bRestart = view.findViewById(R.id.bRestart);
        grayMask = view.findViewById(R.id.grayMask);

        startGuideline = view.findViewById(R.id.startGuideline);
        endGuideline = view.findViewById(R.id.endGuideline);
        topGuideline = view.findViewById(R.id.topGuideline);
        bottomGuideline = view.findViewById(R.id.bottomGuideline);

        // Without arguments, url and title keep their current values, which are null on first
        // creation.
        if(getArguments() != null)
        {
            url = getArguments().getString("url");
            title = getArguments().getString("title");
            getArguments().getString("thumbnailUrl");
        }
        tvTitle.setText(title);


        // Most codes only produce a label for the verbose log below; the buffering codes also
        // drive the spinner, and code 706 can show a message on screen. Returning true reports
        // every info event as handled.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                String msg;
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_AUDIO_NOT_PLAYING:
                        msg = "AUDIO_NOT_PLAYING";
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING:
                        msg = "VIDEO_NOT_PLAYING";
                        break;
                    case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                        msg = "BAD_INTERLEAVING";
                        break;
                    case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                        msg = "METADATA_UPDATE";
                        break;
                    case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                        msg = "NOT_SEEKABLE";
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
                    // Buffering start and end show and hide the same spinner used for the initial
                    // load, so a stall partway through the stream is visible to the viewer.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        pbLoadVideo.setVisibility(View.VISIBLE);
                        msg = "BUFFERING_START";
                        break;
                    // Codes with no MediaPlayer constant are matched by their numbers as written,
                    // and only the text built here is logged.
                    case 710:
                        msg = "Buffering " + extra + "%";
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        pbLoadVideo.setVisibility(View.GONE);
                        msg = "BUFFERING_END";
                        break;
                    case 703:
                        // Integer division truncates the value; for example, extra 2500000 gives
                        // "Bandwidth: 2500kbps".
                        msg = "Bandwidth: " + (extra / 1000) + "kbps";
                        break;
                    case 5002:
                        msg = "Network bitrate: " + extra + "bps";
                        break;
                    case 707:
                        // For example, extra 4096000 gives "Buffer: 4096kB"; any remainder under
                        // 1000 is dropped.
                        msg = "Buffer: " + (extra / 1000) + "kB";
                        break;
                    case 705:
                        msg = "Play bitrate: " + extra;
                        break;
                    case 706:
                        // For this code, extra is read as an HTTP status. Statuses 401 and 404 put
                        // the formatted string, filled with what and extra, into the visible
                        // message view; all other statuses are only logged. Nothing in this class
                        // hides the message view again.
                        msg = "HTTP resp: " + extra;
                        if (extra == 401) {
                            String text = String.format(
                                    getString(R.string.videoFragment_toast_errorUnkown),
                                    what,
                                    extra);
                            tvPlayerMessage.setText(text);
                            tvPlayerMessage.setVisibility(View.VISIBLE);
                        } else if (extra == 404) {
                            String text = String.format(
                                    getString(R.string.videoFragment_toast_errorUnkown),
                                    what,
                                    extra);
                            tvPlayerMessage.setText(text);
                            tvPlayerMessage.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_UNKNOWN:
                        msg = "UNKNOWN";
                        break;
                    case 856:
                        msg = "unknown";
                        break;
                    // Although default sits before the later cases, it still only runs when no
                    // case label matches, because the order of cases does not affect matching in a
                    // Java switch.
                    default:
                        msg = "unknown info";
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
                    case 1010:
                        msg = "First frame time: " + extra;
                        break;
                    case 1013:
                        msg = "Stream resolution: " + extra;
                        break;
                }


                // msg is always assigned here, since every branch, including default, sets it.
                Log.v("VideoViewerFragment", "setOnInfoListener: what:"+what+", extra: " + extra + ", msg: " + msg);
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // This hides the spinner that is made visible just before setVideoURI.
                pbLoadVideo.setVisibility(View.GONE);
            }
        });

        // Both views share one listener, so the toggle and EPG keys keep working while the restart
        // button holds focus after playback ends.
        videoView.setOnKeyListener(keyListener);
        bRestart.setOnKeyListener(keyListener);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Rewinding to 0 makes the next start() replay from the beginning. Focus then
                // moves to the restart button so a remote can press it directly.
                videoView.seekTo(0);
                grayMask.setVisibility(View.VISIBLE);
                bRestart.setVisibility(View.VISIBLE);
                bRestart.requestFocus();

            }
        });


        bRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus goes back to the video view first, so the key listener stays reachable
                // once the button is gone. start() then resumes from the position set to 0 at
                // completion.
                videoView.requestFocus();
                videoView.setBackgroundTintList(null);
                bRestart.setVisibility(View.GONE);
                grayMask.setVisibility(View.GONE);
                videoView.start();
            }
        });

        // Initial state: the mask is hidden and the spinner stays visible until onPrepared or a
        // buffering-end event.
        grayMask.setVisibility(View.GONE);
        pbLoadVideo.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        // Focus on the video view is what lets its key listener receive remote keys from the
        // start.
        videoView.requestFocus();
        return view;
    }

    /**
     * As a field initializer, this listener exists before onCreateView attaches it. Events with
     * any modifier, and any event that is not a key-down, return false so other handlers can
     * process them; only the two handled key groups return true.
     */
    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (!event.hasNoModifiers())
            {
                return false;
            }
            // Only key down events are interesting
            if( event.getAction() == KeyEvent.ACTION_DOWN) {
                int key = event.getKeyCode();
                switch (key) {
                    case KeyEvent.KEYCODE_NOTIFICATION:
                    case KeyEvent.KEYCODE_F2:
                            // Toggle between framed and full-size video
                            if(maximized)
                            {
                                maximized = false;
                                // In framed mode all guidelines sit at 0.2 and 0.8, so the video
                                // fills the middle 60% of both width and height and gets a border
                                // drawable. Full size uses 0 and 1 and clears the foreground on
                                // both the video and the mask, so the two stay matched.
                                startGuideline.setGuidelinePercent(0.2f);
                                endGuideline.setGuidelinePercent(0.8f);
                                topGuideline.setGuidelinePercent(0.2f);
                                bottomGuideline.setGuidelinePercent(0.8f);
                                videoView.setForeground(getResources().getDrawable(R.drawable.video_border, null));
                                grayMask.setForeground(getResources().getDrawable(R.drawable.video_border, null));
                            }
                            else
                            {
                                maximized = true;
                                startGuideline.setGuidelinePercent(0f);
                                endGuideline.setGuidelinePercent(1f);
                                topGuideline.setGuidelinePercent(0f);
                                bottomGuideline.setGuidelinePercent(1f);
                                videoView.setForeground(null);
                                grayMask.setForeground(null);
                            }
                            return true;

                    case KeyEvent.KEYCODE_F9:
                            // Sends KeyEpgPressed with this fragment as the sender and no payload;
                            // what happens next is left to the subscribers.
                            NotificationCenter.fire(NotificationType.KeyEpgPressed, VideoViewerFragment.this, null);

                            return true;

                }
            }
            return false;
        }
    };
}
