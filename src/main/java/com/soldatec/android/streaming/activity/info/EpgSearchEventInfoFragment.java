/*
 * Shows the details of an EPG search result, and on non-mobile devices it scrolls a long extended
 * description upwards automatically. The description text view and its enclosing scroll view are
 * kept in fields so the layout listener can compare their heights after each layout pass. On
 * mobile no listener is added, so the description stays still inside its scroll view.
 */
package com.soldatec.android.streaming.activity.info;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;

public class EpgSearchEventInfoFragment extends Fragment {

    public ScrollView svExtendedDescription;
    public TextView tvExtendedDescription;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.epg_search_event_info_fragment, container, false);

        final ImageView ivCellIcon = (ImageView) view.findViewById(R.id.cellIcon);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        final TextView tvShortDescription = (TextView) view.findViewById(R.id.tvShortDescription);
        svExtendedDescription = (ScrollView) view.findViewById(R.id.svExtendedDescription);
        tvExtendedDescription = (TextView) view.findViewById(R.id.tvExtendedDescription);
        final TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        final TextView tvDuration = (TextView) view.findViewById(R.id.tvDuration);
        final TextView tvDurationText = (TextView) view.findViewById(R.id.tvDurationText);
        final TextView tvCellName = (TextView) view.findViewById(R.id.cellName);

        // A scrolling movement method is set on every device type, before the mobile check.
        tvExtendedDescription.setMovementMethod(new ScrollingMovementMethod());
        final ViewGroup.LayoutParams layoutParams = svExtendedDescription.getLayoutParams();

        final String noDetailsText = getString(R.string.epgEventDetails_noInformation);

        if (!MainApplication.isMobile(inflater.getContext())) {
            // scroll the description upwards in a loop when it doesn't fit into the scroll view
            tvExtendedDescription.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener runs only when the view's bounds actually change. The animation
                    // moves the drawing and not the layout bounds, so starting it does not trigger
                    // this listener again.
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        int textViewHeight = tvExtendedDescription.getHeight();
                        int scrollViewHeight = svExtendedDescription.getHeight();
                        if (scrollViewHeight < textViewHeight) {
                            // The text slides up by its own full height, so at the end it sits
                            // entirely above its starting position. RESTART then jumps it back to
                            // the start of the loop.
                            Animation anim = new TranslateAnimation(0, 0, 0, -textViewHeight);
                            // The duration is 70 ms per pixel of text height, which keeps the
                            // speed the same for any text length. For example, text 400 px tall
                            // gives 28000 ms, about 14 px per second.
                            anim.setDuration(70*textViewHeight);
                            anim.setRepeatMode(Animation.RESTART);
                            anim.setRepeatCount(Animation.INFINITE);
                            anim.setStartOffset(5000); // wait 5 seconds
                            anim.setInterpolator(new LinearInterpolator());
                            tvExtendedDescription.startAnimation(anim);
                        } else {
                            // When the text fits, any scroll started by an earlier, taller layout
                            // is stopped, for example after the description has become shorter.
                            tvExtendedDescription.clearAnimation();
                        }
                    }
                }
            });
        }
        return view;
    }
}
