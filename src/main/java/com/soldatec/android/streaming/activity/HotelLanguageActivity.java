/*
 * Runs a language picker that Back cannot leave and hands off to MainActivity once a language is
 * chosen. onCreate reuses the hotel_home_fragment layout, shows the first prompt and starts a
 * cycle. In that cycle the runnable sends an empty message, and handleMessage advances the prompt
 * and reposts the runnable every 3000 ms. onDestroy removes whatever is still queued, which ends
 * the cycle. Each flag button clears the first-hotel-init flag, stores a language and country pair
 * in shared preferences and starts MainActivity in a fresh task.
 */
package com.soldatec.android.streaming.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.helpers.LogHelper;

import java.lang.ref.WeakReference;

public class HotelLanguageActivity extends AppCompatActivity {
    private static final String TAG = HotelLanguageActivity.class.getSimpleName();
    public final int[] languagesResources = {R.string.choseYourLanguageSpanish, R.string.choseYourLanguageEnglish, R.string.choseYourLanguagePortuguese};
    /**
     * Index into languagesResources for the prompt on screen; handleMessage keeps it within 0..2.
     */
    public int languageSelected = 0;
    public final ChangeLanguageSelectionLabelHandler changeLanguageSelectionLabelHandler = new ChangeLanguageSelectionLabelHandler(this);
    public static final class ChangeLanguageSelectionLabelHandler extends Handler{
        /**
         * Weak, so pending messages do not keep a finished activity alive; if the activity has
         * been collected, the message is ignored.
         */
        public final WeakReference<HotelLanguageActivity> weakReference;
        public ChangeLanguageSelectionLabelHandler(HotelLanguageActivity instanceActivity){
            // Bound to the main looper, so handleMessage always runs on the UI thread and may
            // update the label.
            super(Looper.getMainLooper());
            this.weakReference = new WeakReference<>(instanceActivity);
        }
        @SuppressLint({"ApplySharedPref", "SetTextI18n"})
        @Override
        public final void handleMessage(@NonNull Message msg) {
            HotelLanguageActivity activity = weakReference.get();
            if(activity != null){
                activity.languageSelected = activity.languageSelected + 1;
                final int totalItems = 3;
                // Example: from 1 (English) the next value is 2 (Portuguese), and from 2 it wraps
                // to 0.
                activity.languageSelected = activity.languageSelected % totalItems;
                activity.languageSelectionLabel.setText(activity.languagesResources[activity.languageSelected]);
                
                // Restart the message
                activity.changeLanguageSelectionLabelHandler.removeCallbacks(activity.changeLanguageSelectionLabelRunnable);
                // Removing before posting leaves a single pending run, so the 3000 ms cycle does
                // not double up.
                activity.changeLanguageSelectionLabelHandler.postDelayed(activity.changeLanguageSelectionLabelRunnable, 3000);
            }
        }
    }
    /**
     * Goes through a message instead of touching views directly, so every tick takes the
     * handleMessage path.
     */
    public final Runnable changeLanguageSelectionLabelRunnable = new Runnable(){
        @Override
        public void run(){
            changeLanguageSelectionLabelHandler.sendEmptyMessage(0);
        }
    };

    public TextView languageSelectionLabel;
    public ImageButton languageEnglish;
    public ImageButton languageSpanish;
    public ImageButton languagePortuguese;
    /**
     * Empty override: Back is swallowed and never leaves this screen.
     */
    @Override
    public final void onBackPressed(){
        // Do not pressing the back in this view.
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("HotelLanguageActivity", "onCreate");

        setContentView(R.layout.hotel_home_fragment);

        languageSelectionLabel = findViewById(R.id.languageSelectionLabel);

        languagePortuguese = findViewById(R.id.languagePortuguese);
        languageSpanish = findViewById(R.id.languageSpanish);
        languageEnglish = findViewById(R.id.languageEnglish);

        languageSelectionLabel.setText(languagesResources[languageSelected]);

        // Each button repeats one sequence with its own locale pair (es/AR here, en/US and pt/BR
        // below): clear firstHotelInit, write the language and country, then restart into
        // MainActivity.
        languageSpanish.setOnClickListener(v -> {
            // Anular el inicial
            SharedPreferences.Editor editor = ProgramData.getSharedPreferencesEditor(HotelLanguageActivity.this);
            // A null editor skips the write silently, and the next lookup is checked on its own.
            if(editor != null){
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.putBoolean("com.bromteck.intv_vmax_digital.android.streamingfirstHotelInit", false).apply();
            }
            editor = ProgramData.getSharedPreferencesEditor(HotelLanguageActivity.this);
            if(editor != null){
                editor.putString("com.bromteck.intv_vmax_digital.android.streaminglanguageLocale", "es").apply();
                editor.putString("com.bromteck.intv_vmax_digital.android.streamingcountryLocale", "AR").apply();
            }
            // NEW_TASK with CLEAR_TASK finishes every activity in the current task, this one
            // included, so MainActivity becomes the new root.
            startActivity(new Intent(HotelLanguageActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });

        languageEnglish.setOnClickListener(v -> {
            // Anular el inicial
            SharedPreferences.Editor editor = ProgramData.getSharedPreferencesEditor(HotelLanguageActivity.this);
            if(editor != null){
                editor.putBoolean("com.bromteck.intv_vmax_digital.android.streamingfirstHotelInit", false).apply();
            }
            editor = ProgramData.getSharedPreferencesEditor(HotelLanguageActivity.this);
            if(editor != null){
                editor.putString("com.bromteck.intv_vmax_digital.android.streaminglanguageLocale", "en").apply();
                editor.putString("com.bromteck.intv_vmax_digital.android.streamingcountryLocale", "US").apply();
            }
            startActivity(new Intent(HotelLanguageActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });

        languagePortuguese.setOnClickListener(v -> {
            // Anular el inicial
            SharedPreferences.Editor editor = ProgramData.getSharedPreferencesEditor(HotelLanguageActivity.this);
            if(editor != null){
                editor.putBoolean("com.bromteck.intv_vmax_digital.android.streamingfirstHotelInit", false).apply();
            }
            editor = ProgramData.getSharedPreferencesEditor(HotelLanguageActivity.this);
            if(editor != null){
                editor.putString("com.bromteck.intv_vmax_digital.android.streaminglanguageLocale", "pt").apply();
                editor.putString("com.bromteck.intv_vmax_digital.android.streamingcountryLocale", "BR").apply();
            }
            startActivity(new Intent(HotelLanguageActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });

        // Schedule the delayed label runnable
        changeLanguageSelectionLabelHandler.removeCallbacks(changeLanguageSelectionLabelRunnable);
        // The first tick comes 3000 ms after the screen appears; handleMessage reschedules each
        // later tick.
        changeLanguageSelectionLabelHandler.postDelayed(changeLanguageSelectionLabelRunnable, 3000);

        LogHelper.d(TAG, "Focus???");
        // Starts focus on the Spanish button, so D-pad or keyboard navigation begins there.
        languageSpanish.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // A null token clears every pending runnable and message on this handler, ending the label
        // cycle before the activity goes away.
        changeLanguageSelectionLabelHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
