/*
 * Holds one action cell for OtherActionsAdapter and AdultVodActionsAdapter and connects its views
 * to an AbstractAction. bind shows the action's icon and name and installs a click listener. That
 * listener either runs the action at once or, for protected actions, saves the clicked view and
 * opens an InputPinDialog. The dialog then calls onEnterInputPinDialog, which checks the PIN and
 * runs the stored action with the saved view. The fields action and pinCheckContextView carry
 * state between the click and that callback. animateSelectionChange gives focus feedback through a
 * zoom animation or a background colour, depending on serviceAnimation.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.activity.actions.adult_vod.AdultVodActionsAdapter;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * ViewHolder for the Actions in the action list
 */
public final class OtherCellViewHolder extends AbstractViewHolder implements InputPinDialog.InputPinDialogListener {

    // UI views
    @NonNull
    public final ImageView ivActionSymbol;
    @NonNull
    public final TextView tvActionName;
    /**
     * findViewById returns null when the inflated layout has no selectedLayer view, so every use
     * must check for null, as bind does.
     */
    @Nullable
    public final FrameLayout flSelectedLayer;

    /**
     * Set by bind and null until then. selected() and onEnterInputPinDialog both read it, so they
     * assume bind has run.
     */
    public AbstractAction action;
    /**
     * Holds the clicked view while a PIN dialog is open, so the action can be run with it after a
     * valid PIN. It is cleared only after a successful run; a wrong PIN leaves it set.
     */
    @Nullable
    public View pinCheckContextView = null;

    /**
     * Looks up the icon, name and optional selected-layer views. When serviceAnimation is 1 or 4
     * and the layout is LOGO_BIG or EVENT_BIG, it loads the scale-up and scale-down animations
     * into the superclass fields. Only the focused animation keeps its end state.
     */
    public OtherCellViewHolder(final OtherActionsAdapter actionAdapter, final ActionListFragment actionListFragment,
                               final AbstractActionRowHandler rowHandler, final View actionCellView) {
        super(actionAdapter, actionListFragment, rowHandler, actionCellView);
        ivActionSymbol = actionCellView.findViewById(R.id.cellIcon);
        tvActionName = actionCellView.findViewById(R.id.cellName);

        flSelectedLayer = actionCellView.findViewById(R.id.selectedLayer);

        if ((ClientConfigSettings.getInstance().serviceAnimation == 1 || ClientConfigSettings.getInstance().serviceAnimation == 4)
                && (ClientConfigSettings.getInstance().getServiceLayout(isMobile) == ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG ||
                ClientConfigSettings.getInstance().getServiceLayout(isMobile) == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG)) {
            super.animationFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_up_120);
            super.animationFocused.setFillAfter(true);
            super.animationNotFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_down_120);
            super.animationNotFocused.setFillAfter(false);
        }
    }

    /**
     * Same view lookup and animation setup as the other constructor, for cells created by
     * AdultVodActionsAdapter.
     */
    public OtherCellViewHolder(final AdultVodActionsAdapter actionAdapter, final ActionListFragment actionListFragment,
                               final AbstractActionRowHandler rowHandler, final View actionCellView) {
        super(actionAdapter, actionListFragment, rowHandler, actionCellView);
        ivActionSymbol = actionCellView.findViewById(R.id.cellIcon);
        tvActionName = actionCellView.findViewById(R.id.cellName);

        flSelectedLayer = actionCellView.findViewById(R.id.selectedLayer);

        if ((ClientConfigSettings.getInstance().serviceAnimation == 1 || ClientConfigSettings.getInstance().serviceAnimation == 4)
                && (ClientConfigSettings.getInstance().getServiceLayout(isMobile) == ClientConfigSettings.ServiceLayoutEnum.LOGO_BIG ||
                ClientConfigSettings.getInstance().getServiceLayout(isMobile) == ClientConfigSettings.ServiceLayoutEnum.EVENT_BIG)) {
            super.animationFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_up_120);
            super.animationFocused.setFillAfter(true);
            super.animationNotFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_down_120);
            super.animationNotFocused.setFillAfter(false);
        }
    }

    /**
     * Called again each time the holder is recycled. Each call replaces the click listener and
     * hides the selected layer, so no state carries over from the action shown before.
     */
    public void bind(final AbstractAction action) {
        ivActionSymbol.setImageResource(action.getSymbolResource());
        tvActionName.setText(action.getNameResource());
        if (flSelectedLayer != null) {
            flSelectedLayer.setVisibility(View.GONE);
        }
        this.action = action;

        // onClick of ActionCell shall only trigger the execution of the Action
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // If an action has both protections, the master menu check wins and type 12 is
                // requested. Type 13 is used only for parental-rating protection alone.
                if (action.isProtectedWithMasterMenuPassword() || action.isParentalRatingProtected()) {
                    pinCheckContextView = v;
                    if (actionListFragment.getFragmentManager() != null) {
                        final InputPinDialog mInputPindialog = action.isProtectedWithMasterMenuPassword() ? InputPinDialog.newInstance(OtherCellViewHolder.this, 12) : InputPinDialog.newInstance(OtherCellViewHolder.this, 13);
                        mInputPindialog.show(actionListFragment.getFragmentManager(), "InputPinDialog");
                    } else {
                        Log.e("OtherCellViewHolder", "fragmentManager is null");
                    }
                } else {
                    action.execute(v);
                }
            }
        });
    }

    @Override
    public void selected() {
        // Forwards selection to the bound action together with the whole cell view.
        action.selected(itemView);
    }

    /**
     * Both branches post their work to the view's message queue instead of changing it at once.
     * With serviceAnimation 1 or 4 the cell is scaled and coloured; otherwise only its background
     * colour changes.
     */
    @Override
    public void animateSelectionChange(final View view, final boolean hasFocus) {
        if (ClientConfigSettings.getInstance().serviceAnimation == 1 || ClientConfigSettings.getInstance().serviceAnimation == 4) {
            // real zoom istead of using a transparent colour
            view.post(new Runnable() {
                @Override
                public void run() {
                    // A view that is no longer shown when the posted work runs is reset: animation
                    // cleared, background transparent.
                    if (view.isShown()) {
                        Animation animation = null;
                        if (hasFocus) {
                            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_up_120);
                            view.startAnimation(animation);
                            view.setBackgroundColor(view.getResources().getColor(R.color.focused_other_mainmenu_item, null));
                            animation.setFillAfter(true);
                        } else {
                            animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_down_120);
                            view.startAnimation(animation);
                            view.setBackgroundColor(Color.TRANSPARENT);
                            animation.setFillAfter(false);
                        }
                    } else {
                        view.clearAnimation();
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            });
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (hasFocus) {
                        view.setBackgroundColor(view.getResources().getColor(R.color.focused_other_mainmenu_item, null));
                    } else {
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            });
        }
    }

    @Override
    public void onEnterInputPinDialog(int pintype, String Pin) {
        boolean pinValid = false;
        InputPinDialog mInputPindialog = (InputPinDialog) (actionListFragment.getFragmentManager() != null ? actionListFragment.getFragmentManager().findFragmentByTag("InputPinDialog") : null);
        if (pintype == 12) {
            pinValid = ClientConfigSettings.getInstance().masterMenuPin.equals(Pin);
        } else if (pintype == 13) {
            // The stored parental-rating PIN is checked first. If it is null or does not match,
            // the master parental-rating PIN is tried next.
            final String parentalRatingPin = ProgramData.getParentalRatingPin(itemView.getContext());
            if (parentalRatingPin != null && parentalRatingPin.equals(Pin)) {
                pinValid = true;
            } else if (ClientConfigSettings.getInstance().masterParentalRatingPin.equals(Pin)) {
                pinValid = true;
                // A match on the master parental-rating PIN also resets the stored parental-rating
                // PIN to defaultParentalRatingPin.
                ProgramData.setParentalRatingPin(itemView.getContext(), ClientConfigSettings.getInstance().defaultParentalRatingPin);
            }
        } else {
            Log.e("OtherCellViewHolder", "Wrong PinCheckType, hiding pin");
            if (mInputPindialog != null) {
                try {
                    // Exceptions from dismiss are ignored, so the action still runs after a valid
                    // PIN even if closing the dialog fails.
                    mInputPindialog.dismiss();
                } catch (Exception e) {
                    // ignore
                }
            }
            return;
        }

        if (pinValid) {
            if (mInputPindialog != null) {
                try {
                    mInputPindialog.dismiss();
                } catch (Exception e) {
                    // ignore
                }
            }
            action.execute(pinCheckContextView);
            pinCheckContextView = null;
        } else {
            if (mInputPindialog != null) {
                mInputPindialog.onWrongPassword();
            }
        }
    }

    @Override
    public boolean onKeyPressedInputPinDialog(KeyEvent keyEvent) {
        return false;
    }
}
