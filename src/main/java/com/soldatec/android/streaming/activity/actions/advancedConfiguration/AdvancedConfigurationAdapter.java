/*
 * Builds the list rows of the advanced configuration dialog from client configuration flags. The
 * constructor picks which of three item types appear, and each type is also the row's view type
 * and its item id. getView inflates a mobile or non-mobile layout per type. It wires the two
 * switch rows so that toggling one fires a notification and saves the new value in shared
 * preferences. The parental control row gets no listener here; its click is handled by the dialog.
 */
package com.soldatec.android.streaming.activity.actions.advancedConfiguration;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.IndependentVolumeEnabledModifiedData;
import com.soldatec.android.streaming.notifications.datatypes.TimeshiftEnabledModifiedData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

/**
 * Adapter for the {@link AdvancedConfigurationDialog}.
 */
public final class AdvancedConfigurationAdapter extends BaseAdapter
{
    /* ###################################################### Constants ##################################################################### */
    
    private final static String LOGTAG = "AdvancedConfigAdapter";
    
    /**
     * The three constants are the values stored in menuItems. They must stay 0 to 2 because they
     * double as view types, which must be smaller than getViewTypeCount, and as item ids that the
     * dialog compares with 0, 1 and 2.
     */
    private final static int TYPE_PARENTAL_CONTROL = 0;
    private final static int TYPE_SWITCH_TIMESHIFT = 1;
    private final static int TYPE_SWITCH_INDEPENDENT_VOLUME = 2;
    
	/* ###################################################### Member Variables ##################################################################### */
    
    public final Context context;
    /**
     * The order is fixed by the constructor: parental control, then timeshift, then independent
     * volume, each only if its flag is set.
     */
    public final ArrayList<Integer> menuItems = new ArrayList<Integer>();
    
    /* ###################################################### Constructors ##################################################################### */
    
    public AdvancedConfigurationAdapter(Context context)
    {
        Log.d(LOGTAG, "called AdvancedConfigurationAdapter with context = "+context);
        this.context = context;
        // For example, with parental rating and independent volume enabled but timeshift not,
        // menuItems is [0, 2], so position 1 has type and id 2. The timeshift row appears only
        // when dvbTimeshiftEnabledByDefault is true.
        if(ClientConfigSettings.getInstance().parentalRatingEnabled)
        {
            menuItems.add(TYPE_PARENTAL_CONTROL);
        }
        if(ClientConfigSettings.getInstance().dvbTimeshiftEnabledByDefault)
        {
            menuItems.add(TYPE_SWITCH_TIMESHIFT);
        }
        if(ClientConfigSettings.getInstance().independentVolumeByService)
        {
            menuItems.add(TYPE_SWITCH_INDEPENDENT_VOLUME);
        }
    }
    
    @Override
    public int getCount()
    {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The unary plus unboxes the Integer and widens it to long, so the id equals the item type
        // rather than the position.
        return +menuItems.get(position);
    }

    @Override
    public int getViewTypeCount()
    {
        // Must equal the number of distinct types; ListView uses it to keep one recycle pool per
        // type.
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        return menuItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Log.d(LOGTAG, "called getView with position = "+position+" convertView = "+convertView);
        // The mobile check uses the parent's context, while inflation uses the adapter's context.
        boolean mobile = MainApplication.isMobile(parent.getContext());
        // A recycled convertView is returned as it is. ListView passes back only views of the same
        // view type, and each type has fixed text and a fixed listener, so no rebinding is done.
        if(convertView == null)
        {
            Context context = this.context;
            LayoutInflater inflater = LayoutInflater.from(context);
            switch(menuItems.get(position))
            {
                // Parental control gets no click listener here; the dialog's item click opens the
                // pin entry instead.
                case TYPE_PARENTAL_CONTROL:
                    if(mobile)
                    {
                        convertView = inflater.inflate(R.layout.advanced_configuration_parental_control_item_mobile, parent, false);
                    }
                    else
                    {
                        convertView = inflater.inflate(R.layout.advanced_configuration_parental_control_item, parent, false);
                    }

                    break;
                case TYPE_SWITCH_TIMESHIFT:
                    if(mobile)
                    {
                        convertView = inflater.inflate(R.layout.advanced_configuration_switch_item_mobile, parent, false);
                    }
                    else
                    {
                        convertView = inflater.inflate(R.layout.advanced_configuration_switch_item, parent, false);
                    }
                    SwitchCompat switchTimeshift = (SwitchCompat) convertView.findViewById(R.id.swItem);
                    switchTimeshift.setText(R.string.advancedConfiguration_switch_TimeshiftEnable);
                    SharedPreferences sp = ProgramData.getSharedPreferences(context);

                    // Without shared preferences the configured default is shown; otherwise the
                    // stored value is read, with the same default used when the key is missing.
                    boolean isTimeshiftEnabled = sp == null
                            ? ClientConfigSettings.getInstance().dvbTimeshiftEnabledByDefault
                            : sp.getBoolean("com.bromteck.intv_vmax_digital.android.streamingtimeshiftEnabledByDefault", ClientConfigSettings
                                    .getInstance().dvbTimeshiftEnabledByDefault);
                    // The checked state is set before the listener is attached, so filling in the
                    // initial value fires no notification and writes nothing.
                    switchTimeshift.setChecked(isTimeshiftEnabled);
                    switchTimeshift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                        {
                            // Inside the anonymous listener "this" is the listener, so the
                            // listener, not the adapter, is the notification's sender.
                            NotificationCenter.fire(NotificationType.TimeshiftEnabledModified
                                                  , this
                                                  , new TimeshiftEnabledModifiedData(b));
                            // The notification is fired even when no editor is available, in which
                            // case the new value is not persisted.
                            SharedPreferences.Editor edit = ProgramData.getSharedPreferencesEditor(AdvancedConfigurationAdapter.this.context);
                            if(edit != null)
                            {
                                edit.putBoolean("com.bromteck.intv_vmax_digital.android.streamingtimeshiftEnabledByDefault", b);
                                // apply writes asynchronously, so the call returns before the
                                // value reaches storage.
                                edit.apply();
                            }
                        }
                    });
                    break;
                case TYPE_SWITCH_INDEPENDENT_VOLUME:
                    if(mobile)
                    {
                        convertView = inflater.inflate(R.layout.advanced_configuration_switch_item_mobile, parent, false);
                    }
                    else
                    {
                        convertView = inflater.inflate(R.layout.advanced_configuration_switch_item, parent, false);
                    }
                    SwitchCompat switchIndependentVolume = (SwitchCompat) convertView.findViewById(R.id.swItem);
                    switchIndependentVolume.setText(R.string.advancedConfiguration_switch_IndependentDvbVolume);
                    SharedPreferences sp2 = ProgramData.getSharedPreferences(context);

                    // The row is shown because of independentVolumeByService, but its initial
                    // state comes from the separate independentVolumeByServiceEnabledByDefault
                    // flag.
                    boolean isIndependentDvbVolueEnabled = sp2 == null
                            ? ClientConfigSettings.getInstance().independentVolumeByServiceEnabledByDefault
                            : sp2.getBoolean("com.bromteck.intv_vmax_digital.android.streamingindependentVolumeEnabled", ClientConfigSettings
                                    .getInstance().independentVolumeByServiceEnabledByDefault);
                    switchIndependentVolume.setChecked(isIndependentDvbVolueEnabled);
                    switchIndependentVolume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                        {
                            NotificationCenter.fire(NotificationType.IndependentVolumeEnabledModified
                                                  , this
                                                  , new IndependentVolumeEnabledModifiedData(b));
                            SharedPreferences.Editor edit = ProgramData.getSharedPreferencesEditor(AdvancedConfigurationAdapter.this.context);
                            if(edit != null)
                            {
                                // This uses a different key from the timeshift switch, so the two
                                // settings are stored independently.
                                edit.putBoolean("com.bromteck.intv_vmax_digital.android.streamingindependentVolumeEnabled", b);
                                edit.apply();
                            }
                        }
                    });
                    break;
            }
        }
        // The constructor adds only the three handled types, so for an entry it added, a new
        // convertView has always been inflated by this point.
        return convertView;
    }
}
