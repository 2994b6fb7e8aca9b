/*
 * View holder for one featured cell. It holds the icon and label views that the adapter fills,
 * plus the action last bound to it, and forwards selection to that action. It also listens to an
 * InputPinDialog. It checks the entered PIN against the master-menu PIN or the parental PIN,
 * depending on the check type. On success it dismisses the dialog and executes the action. Focus
 * scale animations are loaded only for certain serviceAnimation values.
 */
package com.soldatec.android.streaming.activity.actions.featured;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractActionRowHandler;
import com.soldatec.android.streaming.activity.actions.AbstractViewHolder;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

public final class FeaturedCellViewHolder extends AbstractViewHolder implements InputPinDialog.InputPinDialogListener {

    public final ImageView ivActionSymbol;
    public final TextView tvActionName;

    /**
     * Reference to the corresponding action for this cell
     */
    public AbstractFeaturedAction action;

    /**
     * The context view for pin check
     */
    public View pinCheckContextView = null;

    public FeaturedCellViewHolder(FeaturedActionsAdapter featuredActionsAdapter, ActionListFragment actionListFragment, AbstractActionRowHandler rowHandler, View itemView) {
        super(featuredActionsAdapter, actionListFragment, rowHandler, itemView);

        this.ivActionSymbol = itemView.findViewById(R.id.cellIcon);
        this.tvActionName = itemView.findViewById(R.id.cellName);

        // Scale animations are loaded only when serviceAnimation is 1 or 4. The scale-up keeps its
        // end state after finishing and the scale-down does not, so a focused cell stays enlarged
        // until focus leaves.
        if(ClientConfigSettings.getInstance().serviceAnimation == 1 || ClientConfigSettings.getInstance().serviceAnimation == 4)
        {
            animationFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_up_110);
            animationFocused.setFillAfter(true);
            animationNotFocused = AnimationUtils.loadAnimation(actionListFragment.getContext(), R.anim.scale_down_110);
            animationNotFocused.setFillAfter(false);
        }

    }

    @Override
    public final void selected() {
        // Forwards to the bound action; for AboutHotelAction this fires the description text as a
        // ShowInfo notification.
        action.selected();
    }

    @Override
    public final void onEnterInputPinDialog(int pinCheckType, String enteredPin) {
        // The dialog is looked up by its tag so it can be dismissed or told about a wrong PIN. It
        // stays null when the fragment has no fragment manager, and every later use checks for
        // that.
        InputPinDialog inputPinDialog = null;
        if(actionListFragment.getFragmentManager()!=null)
        {
            inputPinDialog = (InputPinDialog) actionListFragment.getFragmentManager().findFragmentByTag("InputPinDialog");
        }

        boolean pinOk = false;
        if(pinCheckType == 12)
        {
            //master menu
            if(ClientConfigSettings.getInstance().masterMenuPin.equals(enteredPin))
            {
                pinOk = true;
            }
        }
        else if(pinCheckType == 13)
        {
            //parental
            String pmrPin = ProgramData.getParentalRatingPin(itemView.getContext());

            // The stored parental PIN is tried first. If it is null or differs, the configured
            // master parental PIN is accepted instead, and it also resets the stored PIN to the
            // configured default.
            if(pmrPin!=null && pmrPin.equals(enteredPin))
            {
                //actual pmr pin ok
                pinOk = true;
            }
            else if(ClientConfigSettings.getInstance().masterParentalRatingPin.equals(enteredPin))
            {
                //ppr master -> ok and reset pmr
                pinOk = true;
                ProgramData.setParentalRatingPin(itemView.getContext(), ClientConfigSettings.getInstance().defaultParentalRatingPin);
            }
        }
        else
        {
            //wrong pin check type -> close
            Log.e("OtherCellViewHolder", "Wrong PinCheckType, hiding pin");
            // Any exception from dismiss is ignored, and the method returns without executing the
            // action.
            if(inputPinDialog!=null)
            {
                try {
                    inputPinDialog.dismiss();
                } catch (Exception e) {

                }
            }
            return;
        }

        if(pinOk)
        {
            //pin ok
            if(inputPinDialog!=null)
            {
                try {
                    inputPinDialog.dismiss();
                } catch (Exception e) {

                }
            }
            // The action runs only after the dialog has been dismissed, and the context view is
            // cleared afterwards.
            action.execute();
            pinCheckContextView=null;
        }
        else
        {
            //wrong pin
            if(inputPinDialog!=null)
            {
                // A wrong PIN keeps the dialog open and reports the error through onWrongPassword;
                // nothing is executed.
                inputPinDialog.onWrongPassword();
            }
        }
    }

    @Override
    public final boolean onKeyPressedInputPinDialog(KeyEvent event) {
        return false;//key not intercepted
    }

}
