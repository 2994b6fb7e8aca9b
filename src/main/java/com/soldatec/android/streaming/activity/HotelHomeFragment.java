/*
 * Builds the hotel home screen with a language prompt and three flag buttons. onCreateView
 * inflates the layout and shows the prompt at languageSelected. It wires each button only to write
 * a log line, posts the shared runnable with a 3000 ms delay and gives focus to the Spanish
 * button. ChangeLanguageSelectionLabelHandler holds the fragment weakly. For each message it
 * receives, it moves the prompt to the next language and reposts the runnable. The handler reads
 * languageSelectionLabel, so it relies on onCreateView having set that view first.
 */
package com.soldatec.android.streaming.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.helpers.LogHelper;

import java.lang.ref.WeakReference;

public class HotelHomeFragment extends Fragment {
    private static final String TAG = HotelHomeFragment.class.getSimpleName();
    /**
     * Prompt strings in rotation order; languageSelected indexes this array, so it has to stay
     * within 0..2.
     */
    public final int[] languagesResources = {R.string.choseYourLanguageSpanish, R.string.choseYourLanguageEnglish, R.string.choseYourLanguagePortuguese};
    public int languageSelected = 0;
    public final ChangeLanguageSelectionLabelHandler changeLanguageSelectionLabelHandler = new ChangeLanguageSelectionLabelHandler(this);
    /**
     * Shared by every instance and has an empty body; removeCallbacks finds earlier posts of it
     * through this single reference.
     */
    public static final Runnable changeLanguageSelectionLabelRunnable = () -> {
    };

    public static final class ChangeLanguageSelectionLabelHandler extends Handler{
        /**
         * Weak, so a queued message does not keep a destroyed fragment alive; once the fragment is
         * collected, handleMessage does nothing.
         */
        public final WeakReference<HotelHomeFragment> weakReference;
        public ChangeLanguageSelectionLabelHandler(HotelHomeFragment instanceFragment){
            this.weakReference = new WeakReference<>(instanceFragment);
        }
        @SuppressLint({"ApplySharedPref", "SetTextI18n"})
        @Override
        public final void handleMessage(@NonNull Message msg) {
            HotelHomeFragment fragment = weakReference.get();
            if(fragment != null){
                fragment.languageSelected = fragment.languageSelected + 1;
                final int totalItems = 3;
                // Wraps the index: from 2, adding 1 gives 3, and 3 % 3 gives 0, back to the
                // Spanish prompt.
                fragment.languageSelected = fragment.languageSelected % totalItems;
                fragment.languageSelectionLabel.setText(fragment.languagesResources[fragment.languageSelected]);
                
                // Restart the message
                fragment.changeLanguageSelectionLabelHandler.removeCallbacks(HotelHomeFragment.changeLanguageSelectionLabelRunnable);
                // Removing first leaves at most one pending post of the runnable on this handler.
                fragment.changeLanguageSelectionLabelHandler.postDelayed(HotelHomeFragment.changeLanguageSelectionLabelRunnable, 3000);
            }
        }
    }
    public TextView languageSelectionLabel;
    public ImageButton languageEnglish;
    public ImageButton languageSpanish;
    public ImageButton languagePortuguese;
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.hotel_home_fragment, container, false);

        languageSelectionLabel = view.findViewById(R.id.languageSelectionLabel);

        languagePortuguese = view.findViewById(R.id.languagePortuguese);
        languageSpanish = view.findViewById(R.id.languageSpanish);
        languageEnglish = view.findViewById(R.id.languageEnglish);

        languageSelectionLabel.setText(languagesResources[languageSelected]);

        // Selecting a language is not available from this fragment
        languageSpanish.setOnClickListener(v -> {
            LogHelper.d(TAG, "Language selection is not available");
        });

        languageEnglish.setOnClickListener(v -> {
            LogHelper.d(TAG, "Language selection is not available");
        });

        languagePortuguese.setOnClickListener(v -> {
            LogHelper.d(TAG, "Language selection is not available");
        });

        // Schedule the delayed label runnable
        changeLanguageSelectionLabelHandler.removeCallbacks(changeLanguageSelectionLabelRunnable);
        changeLanguageSelectionLabelHandler.postDelayed(changeLanguageSelectionLabelRunnable, 3000);

        LogHelper.d(TAG, "Focus???");
        // Gives the Spanish button focus first, so keyboard or D-pad navigation starts there.
        languageSpanish.requestFocus();

        return view;
    }
}
