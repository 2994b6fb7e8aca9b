/*
 * Supplies the rows of the parental-control menu list: an age-limit row built around a spinner,
 * and a PIN-change row unless useCableviewPinForParentalRating is set. The spinner entries come
 * from parental_rating_array, whose first value 0 is shown as the disabled label. Picking an entry
 * broadcasts the chosen age through NotificationCenter and stores it in shared preferences. The
 * stored age is read back to preselect the spinner each time row 0 is built.
 */
package com.soldatec.android.streaming.activity.actions.advancedConfiguration;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ParentalRatingAgeRefreshedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;
import java.util.List;

public final class ParentalControlMenuAdapter extends BaseAdapter {
    public final Context context;

    /**
     * Ages the spinner offers, index-aligned with its entries: index 0 (value 0) is the disabled
     * entry and indices 1 to 15 hold ages 4 to 18, so spinner position p maps to
     * parental_rating_array[p].
     */
    public static final int[] parental_rating_array = new int[]{0,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18};
    /**
     * Assigned only while row 0 is being built, so it stays null until that row has been inflated.
     */
    public Spinner ageLimitSpinner;

    public ParentalControlMenuAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // With the flag on only the age-limit row is listed, so position 1 and the PIN-change row
        // are never requested.
        if( ClientConfigSettings.getInstance().useCableviewPinForParentalRating )
            return 1;
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final boolean mobile = MainApplication.isMobile(parent.getContext());

        // Rows are only built when no recycled view is passed in; a view handed back is returned
        // unchanged.
        if (view == null) {
            final Context context = this.context;
            LayoutInflater inflater = LayoutInflater.from(context);

            if (position == 0) {
                if( mobile )
                    view = inflater.inflate(R.layout.advanced_configuration_parental_control_menu_age_limit_item_mobile, parent, false);
                else
                    view = inflater.inflate(R.layout.advanced_configuration_parental_control_menu_age_limit_item, parent, false);

                ageLimitSpinner = view.findViewById(R.id.ageLimitSpinner);

                List<String> itemList = new ArrayList<>();
                // Entry 0 is the disabled label rather than "0 years", and the loop below starts
                // at 1, so the entry list stays as long as parental_rating_array.
                itemList.add( context.getResources().getString( R.string.parentalRatingDisabled ) );
                for( int i=1; i<parental_rating_array.length; i++ ) {
                    itemList.add(String.valueOf(parental_rating_array[i])+" "+context.getResources().getString( R.string.years ));
                }
                String[] donutsArray = itemList.toArray(new String[0]);

                ArrayAdapter aa;
                if( mobile )
                    aa = new ArrayAdapter<>(context, R.layout.age_limit_spinner_item_mobile, donutsArray);
                else
                    aa = new ArrayAdapter<>(context, R.layout.age_limit_spinner_item, donutsArray);

                ageLimitSpinner.setAdapter( aa );
                ageLimitSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The spinner position indexes parental_rating_array directly; for
                        // example, position 9 sends and stores age 12.
                        NotificationCenter.fire( NotificationType.ParentalRatingAgeRefreshed, this,
                                new ParentalRatingAgeRefreshedData(parental_rating_array[position]) );
                        SharedPreferences.Editor editor = ProgramData.getSharedPreferencesEditor(context);
                        // With no editor the notification has still gone out, but the age is not
                        // persisted.
                        if( editor != null ) {
                            editor.putInt("com.bromteck.intv_vmax_digital.android.streamingparentalRatingAge", parental_rating_array[position]);
                            editor.apply();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Do nothing
                    }
                });

                SharedPreferences sharedPrefs = ProgramData.getSharedPreferences(context);
                // Missing preferences give -1, which matches no array value and falls back to
                // position 0; a stored age absent from the array also lands on position 0, as does
                // an unset value (default 0).
                int selectedAge = sharedPrefs == null ? -1
                        : sharedPrefs.getInt( "com.bromteck.intv_vmax_digital.android.streamingparentalRatingAge", 0 );
                int selectedPosition = 0;

                // Linear search that turns the stored age back into a position; for example, a
                // stored 12 is found at index 9.
                for( int i=0; i< parental_rating_array.length; i++ ) {
                    if( selectedAge == (parental_rating_array[i]) ) {
                        selectedPosition = i;
                        break;
                    }
                }

                // The listener is attached before this call, so the restored selection can also
                // reach onItemSelected and re-send and re-store the same age.
                ageLimitSpinner.setSelection(selectedPosition);
            } else if (position == 1) {
                if( mobile )
                    view = inflater.inflate(R.layout.advanced_configuration_parental_control_menu_change_pin_item_mobile, parent, false);
                else
                    view = inflater.inflate(R.layout.advanced_configuration_parental_control_menu_change_pin_item, parent, false);
            }
        }

        return view;
    }
}
