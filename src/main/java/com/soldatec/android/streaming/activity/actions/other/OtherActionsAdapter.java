/*
 * Builds, once at construction, the ordered list of entries shown in the "other actions" row, then
 * drives a RecyclerView over that list. Which entries are added depends on ClientConfigSettings
 * flags and on whether the device is mobile or has leanback software. Any entry whose isAvailable
 * returns false for the context is then removed. The RecyclerView callbacks pick a cell layout and
 * hand the action at each position to an OtherCellViewHolder, which shows it and runs it on click.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractActionAdapter;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.other.sdmc.MetroUIWizardSettingAction;
import com.soldatec.android.streaming.activity.actions.other.sdmc.MetroUiInformationSettingAction;
import com.soldatec.android.streaming.activity.actions.other.sdmc.MetroUiOtherSettingsAction;
import com.soldatec.android.streaming.activity.actions.other.sdmc.MetroUiUpdateSoftwareAction;
import com.soldatec.android.streaming.activity.actions.other.obroro_amlogic905x.ObroroAmlogicDisplaySettingsAction;
import com.soldatec.android.streaming.activity.actions.other.obroro_amlogic905x.ObroroAmlogicHdmiCecSettingsAction;
import com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798.ObroroDateTimeSettingsAction;
import com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798.ObroroDisplaySettingsAction;
import com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798.ObroroEthernetSettingsAction;
import com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798.ObroroLanguageSettingsAction;
import com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798.ObroroWifiHotspotSettingsAction;
import com.soldatec.android.streaming.activity.actions.other.obroro_hisi3798.ObroroWifiSettingsAction;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.ArrayList;

public final class OtherActionsAdapter extends AbstractActionAdapter {
    /**
     * Insertion order is display order, because onBindViewHolder indexes this list by adapter
     * position and getItemCount returns its size; it is filled only in the constructor.
     */
    public final ArrayList<AbstractAction> actions;

    /**
     * The context used for every device check and availability check below comes from
     * rowHandler.getContext(), so that context must be available when the adapter is built.
     */
    public OtherActionsAdapter(final AbstractActionRowHandler fragment, final ActionListFragment rowHandler) {
        super(fragment, rowHandler);
        actions = new ArrayList<>();
        // When hotelApk is set, the hotel checkout entry is added ahead of everything else and so
        // appears first.
        if (ClientConfigSettings.getInstance().hotelApk) {
            actions.add(new CheckoutHotelAction());
        }
        actions.add(new RefreshAction());
        // The EPG entry is added on leanback devices, or on any device when remoteControl equals
        // 11.
        if (MainApplication.doesDeviceHaveLeanbackSoftware(rowHandler.getContext()) || ClientConfigSettings.getInstance().remoteControl == 11) {
            actions.add(new NavigateToEpgAction());
        }
        // This block runs only on devices that are neither mobile nor leanback. Generic entries
        // and the Obroro-named variants are both added side by side. Those not available on this
        // device are dropped by the filter loop at the end.
        if (!MainApplication.isMobile(rowHandler.getContext()) && !MainApplication.doesDeviceHaveLeanbackSoftware(rowHandler.getContext())) {
            if (ClientConfigSettings.getInstance().otherEthernetEnabled) {
                actions.add(new NetworkSettingAction());
                actions.add(new ObroroEthernetSettingsAction());
            }
            if (ClientConfigSettings.getInstance().otherWifiEnabled) {
                actions.add(new ObroroWifiSettingsAction());
            }
            if (ClientConfigSettings.getInstance().otherWifiHotspotEnabled) {
                actions.add(new ObroroWifiHotspotSettingsAction());
            }
            // Inside this block the wizard, keyboard, other-settings and information entries are
            // added without any flag check. The remaining entries each depend on one
            // ClientConfigSettings flag.
            actions.add(new MetroUIWizardSettingAction());

            if (ClientConfigSettings.getInstance().otherDisplaySettingsEnabled) {
                actions.add(new DisplaySettingsAction());
                actions.add(new HdmiCecSettingAction());

                actions.add(new ObroroDisplaySettingsAction());
                actions.add(new ObroroAmlogicDisplaySettingsAction());
                actions.add(new ObroroAmlogicHdmiCecSettingsAction());
            }
            if (ClientConfigSettings.getInstance().otherDatetimeEnabled) {
                actions.add(new DateTimeSettingAction());
                actions.add(new ObroroDateTimeSettingsAction());
            }
            if (ClientConfigSettings.getInstance().otherLanguageEnabled) {
                actions.add(new LanguageSettingsAction());
                actions.add(new ObroroLanguageSettingsAction());
            }
            actions.add(new KeyboardSettingsAction());
            actions.add(new MetroUiOtherSettingsAction());

            if (ClientConfigSettings.getInstance().otherFwUpgradeEnabled) {
                actions.add(new MetroUiUpdateSoftwareAction());
            }
            actions.add(new MetroUiInformationSettingAction());
        }
        // This flag is checked for every device type, outside the device block above.
        if (ClientConfigSettings.getInstance().otherAdvancedConfigurationEnabled) {
            actions.add(new AdvancedConfigurationAction());
        }
        // About and Logout are always added here, but like every other entry they can still be
        // removed by the availability filter.
        actions.add(new AboutAction());
        actions.add(new LogoutAction());
        // Both conditions must hold: a leanback device and maximizeWithBackKeyOnAndroidTv enabled.
        if (MainApplication.doesDeviceHaveLeanbackSoftware(rowHandler.getContext()) && ClientConfigSettings.getInstance().maximizeWithBackKeyOnAndroidTv) {
            actions.add(new ExitAction());
        }

        // filter out Actions that are not available
        for (int i = actions.size(); --i >= 0; ) {
            AbstractAction action = actions.get(i);
            if (!action.isAvailable(rowHandler.getContext())) {
                actions.remove(i);
            }
        }
    }

    /**
     * viewType is ignored, so every cell in this adapter uses the same layout for a given
     * configuration. A null inflater or inflated view raises AssertionError instead of returning a
     * holder.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Context context = parent.getContext();
        boolean mobile = MainApplication.isMobile(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            throw new AssertionError("Inflater is null");
        }

        View v;
        // Inflate the view
        if (ClientConfigSettings.getInstance().getServiceLayout(mobile) == ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG ||
                ClientConfigSettings.getInstance().getServiceLayout(mobile) == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG) {
            v = inflater.inflate(R.layout.action_cell_other_big, parent, false);
        } else {
            if (MainApplication.doesDeviceHaveLeanbackSoftware(context)) {
                v = inflater.inflate(R.layout.action_cell_other_android_tv, parent, false);
            } else {
                v = inflater.inflate(R.layout.action_cell_other, parent, false);
            }
        }
        if (v == null) {
            throw new AssertionError("View is null");
        }
        // Instantiate the ViewHolder
        return new OtherCellViewHolder(this, actionListFragment, rowHandler, v);
    }

    /**
     * The cast holds because onCreateViewHolder is the only source of holders for this adapter.
     * Position must be below getItemCount.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        OtherCellViewHolder thisViewHolder = (OtherCellViewHolder) holder;
        thisViewHolder.bind(actions.get(position));
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }
}
