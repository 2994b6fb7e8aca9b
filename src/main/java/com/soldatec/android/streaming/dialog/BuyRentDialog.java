/*
 * Shows one confirmation for buying or renting a VOD and reports the answer to BuyDialogListener
 * at most once, guarded by the finished flag. The answer may come from confirm, cancel, a
 * HomeButtonPressed notification or cancelling the dialog. The listener, video and isBuy live only
 * in fields set by newInstance, not in the fragment arguments, so a recreated instance lacks them.
 * The price and the subscriber's purse go through the client config's currency settings when these
 * exist.
 */
package com.soldatec.android.streaming.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.data.ClientConfig;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

/**
 * Asks the user to confirm buying or renting a VOD at its price; the answer goes to the BuyDialogListener,
 * which calls buyVideo when confirmed.
 */
public class BuyRentDialog extends AbstractDialogFragment {
    private static final String TAG = "BuyRentDialog";

    public BuyDialogListener listener;
    public Video video;
    public boolean isBuy;
    /**
     * Set by the first of finish or onCancel; every later call reports nothing.
     */
    public boolean finished = false;

    public TextView tvTitle;
    public TextView tvPrice;
    public TextView tvPurse;
    public Button bConfirm;
    public Button bCancel;

    public interface BuyDialogListener {
        void onFinishBuyRentDialog(boolean success, Video video, boolean isBuy);
    }

    public static BuyRentDialog newInstance(final BuyDialogListener listener, final Video video, final boolean isBuy) {
        final BuyRentDialog dialog = new BuyRentDialog();
        dialog.listener = listener;
        dialog.video = video;
        dialog.isBuy = isBuy;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.buy_rent_dialog, container, false);
        if (video == null) {
            // recreated without its video: nothing to buy
            dismissAllowingStateLoss();
            return view;
        }

        tvTitle = view.findViewById(R.id.tvBuyRentTitle);
        tvPrice = view.findViewById(R.id.tvBuyRentPrice);
        tvPurse = view.findViewById(R.id.tvBuyRentPurse);
        bConfirm = view.findViewById(R.id.bBuyRentConfirm);
        bCancel = view.findViewById(R.id.bBuyRentCancel);

        // clientConfig may be null here; formatCurrency and the purse check below both handle
        // that.
        final ClientConfig clientConfig = DataStore.getInst().clientConfig;
        final int price = isBuy ? video.buyPrice : video.rentPrice;

        tvTitle.setText(getString(isBuy ? R.string.buyRentDialog_textView_confirmBuy : R.string.buyRentDialog_textView_confirmRent)
                + ": " + video.getName());
        tvPrice.setText(getString(R.string.buyRentDialog_textView_price) + ": " + formatCurrency(clientConfig, price));
        // The purse row appears only when a subscriber is loaded; otherwise only the price is
        // shown.
        if (clientConfig != null && clientConfig.subscriber != null) {
            tvPurse.setText(getString(R.string.buyRentDialog_textView_purse) + ": "
                    + formatCurrency(clientConfig, clientConfig.subscriber.purse));
            tvPurse.setVisibility(View.VISIBLE);
        } else {
            tvPurse.setVisibility(View.GONE);
        }

        bConfirm.setText(isBuy ? R.string.buyRentDialog_button_buy : R.string.buyRentDialog_button_rent);
        bCancel.setText(R.string.buyRentDialog_button_cancel);
        bConfirm.setOnClickListener(v -> finish(true));
        bCancel.setOnClickListener(v -> finish(false));
        // Focus starts on cancel, so pressing select without moving declines rather than confirms.
        bCancel.requestFocus();

        // Home declines like cancel, reporting false before the dialog closes.
        NotificationCenter.addListener(NotificationType.HomeButtonPressed, this,
                (INotificationNoDataCallback) sender -> finish(false), false);
        return view;
    }

    /**
     * Falls back to the bare number when there is no config or no currency settings; an amount of
     * 250 then reads "250".
     */
    private static String formatCurrency(final ClientConfig clientConfig, final int amount) {
        if (clientConfig != null && clientConfig.currencySettings != null) {
            return clientConfig.currencySettings.formatCurrency(amount);
        }
        return String.valueOf(amount);
    }

    /** Reports the user's choice once and closes the dialog. */
    public final void finish(final boolean confirmed) {
        // The listener hears at most once, but the dialog is dismissed on every call.
        if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onFinishBuyRentDialog(confirmed, video, isBuy);
            }
        }
        dismissAllowingStateLoss();
    }

    /**
     * Cancelling the dialog, for example with back, reports a decline if nothing was reported yet.
     * It does not dismiss, because a cancelled dialog is dismissed by the platform.
     */
    @Override
    public void onCancel(@NonNull final android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onFinishBuyRentDialog(false, video, isBuy);
            }
        }
    }

    @Override
    public void onDestroyView() {
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }

    @Override
    public void show(@NonNull final FragmentManager manager, @Nullable final String tag) {
        try {
            // IllegalStateException from a commit after the state was saved is logged, and the
            // dialog is not shown.
            manager.beginTransaction().add(this, tag).commit();
        } catch (IllegalStateException e) {
            Log.d(TAG, "show Exception", e);
        }
    }
}
