/*
 * A Runnable whose action depends on id: 0 copies an InitializingDialog's stored text into its
 * text view, and any other id resets a VideoFragment to its no-video state.
 */
package com.soldatec.android.streaming.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.soldatec.android.streaming.activity.video.VideoFragment;

public final class InitializingDialogLambda4 implements Runnable
{
    public final int id;
    public final Fragment target;

    public InitializingDialogLambda4(final int id, Fragment fragment)
    {
        this.id=id;
        this.target=fragment;
    }

    @Override
    public final void run()
    {
        switch (id)
        {
            // The text is read when the Runnable runs, not when it is built.
            case 0: //InitializingDialog.this
            {
                ((InitializingDialog) target).m_textView.setText(((InitializingDialog) target).m_text);
            }
            break;
            // Every id other than 0 treats target as a VideoFragment.
            default: //VideoFragment.this
            {
                final VideoFragment dialog = (VideoFragment) target;

                // A fragment without a player still gets the rest of the reset.
                if(dialog.exoPlayer!=null) {
                    dialog.exoPlayer.clearMediaItems();
                }

                dialog.currentVideo = null;
                dialog.tvNoVideo.setVisibility(View.VISIBLE);
                dialog.showLoading(false);
                // The fragment ends with no current video, the no-video label visible and loading
                // hidden, and it is then minimized.
                dialog.minimize();
            }
            break;
        }
    }
}
