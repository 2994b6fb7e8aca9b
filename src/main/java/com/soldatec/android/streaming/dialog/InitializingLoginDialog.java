/*
 * A dialog fragment that inflates the login layout, makes its window untitled, transparent and
 * impossible for the user to dismiss, and adds itself through its own fragment transaction under a
 * fixed tag.
 */
package com.soldatec.android.streaming.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;

@SuppressWarnings("WeakerAccess")
public class InitializingLoginDialog extends DialogFragment
{
    @Override
    public void onCreate(final Bundle in_savedInstanceState)
    {
        super.onCreate(in_savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater in_inflater, final ViewGroup container, final Bundle in_savedInstanceState)
    {
        // Inflate the layout for this fragment
        View thisView = in_inflater.inflate(R.layout.initializing_login_dialog, container, false);

        // The initializing dialog is not really a dialog -> hide background, so
        // that the user does not see anything after dismissal.
        Dialog dialog = getDialog();
        Window window;
        if (dialog != null)
        {
            // STYLE_NO_TITLE is passed as a window feature id; it shares the value 1 with
            // Window.FEATURE_NO_TITLE, so this drops the title bar.
            dialog.requestWindowFeature(STYLE_NO_TITLE);
            // With both flags off, neither the back key nor a touch outside closes the dialog;
            // only code can dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            window = dialog.getWindow();
        }
        else
        {
            // There is no dialog when the fragment is embedded in a layout, so the window styling
            // below is skipped.
            window = null;
        }
        if (window != null)
        {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(STYLE_NO_TITLE);
        }

        return thisView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void show(final FragmentManager in_manager, final String in_tag)
    {
        try
        {
            FragmentTransaction transaction = in_manager.beginTransaction();
            // The in_tag argument is ignored, so getTag always returns this fixed tag.
            transaction.add(this, "initializing_login_dialog");
            transaction.commit();
        }
        catch(NullPointerException | IllegalStateException in_e)
        {
            // If commit fails, for example after the activity state was saved, the dialog is
            // simply not shown.
            Log.d("InitializingLoginDialog", "show Exception", in_e);
        }
    }
}
