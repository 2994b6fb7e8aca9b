/*
 * Shows the advanced configuration entries as a list in a dialog fragment, using an adapter built
 * when the fragment attaches. A click on the parental control row opens a pin dialog with check
 * type 1. The pin result comes back through onEnterInputPinDialog: a correct pin opens the
 * parental control menu, the master pin resets the stored pin, and a wrong pin is reported to the
 * pin dialog. Clicks on the switch rows toggle their switches, and the adapter's listeners then
 * notify and save the change. A home button notification removes the dialog; that listener is
 * registered in onCreateView and removed in onDestroyView.
 */
package com.soldatec.android.streaming.activity.actions.advancedConfiguration;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractDialogFragment;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.ProgramData;
import com.soldatec.android.streaming.dialog.InputPinDialog;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

/**
 * Displays the advanced configuration entries. You can open more dialogs from here.
 */
public class AdvancedConfigurationDialog extends AbstractDialogFragment implements InputPinDialog.InputPinDialogListener
{
	/* ###################################################### Member Variables ##################################################################### */
    
    public ListView advancedConfigurationList;
    /**
     * Created in onAttach, so it already exists when onCreateView hands it to the list.
     */
    public AdvancedConfigurationAdapter adapter;
    
    /* ###################################################### Constructors ##################################################################### */
    
    public AdvancedConfigurationDialog()
    {
    }
    
    /* ###################################################### Public Methods ##################################################################### */
    
    @Override
    public void onAttach(Context context)
    {
    	super.onAttach(context);
		// The adapter reads the configuration flags here, so the set of rows is fixed for each
		// attach.
		adapter = new AdvancedConfigurationAdapter(context);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
        // Only the non-mobile variant drops the title through the style; the mobile variant keeps
        // the default style.
        if(!MainApplication.isMobile(getContext()))
        {
            setStyle(STYLE_NO_TITLE, 0);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View result = null;
        if(MainApplication.isMobile(inflater.getContext()))
        {
            result = inflater.inflate(R.layout.advanced_configuration_mobile, container, false);
        }
        else
        {
            result = inflater.inflate(R.layout.advanced_configuration, container, false);
        }
        // getDialog can be null, for example when no dialog is used, so the title and window
        // changes are then skipped.
        Dialog d = getDialog();
        if(d!=null)
        {
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Window window = d == null ? null : d.getWindow();
        if(window != null)
        {
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible;
            // ADJUST_RESIZE lets the window shrink when the soft keyboard opens.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Both layouts must contain advancedConfigurationList, or the next line fails with a null
        // list.
        advancedConfigurationList = (ListView) result.findViewById(R.id.advancedConfigurationList);
        advancedConfigurationList.setAdapter(adapter);
        // The branches switch on the id, not the position. With menuItems [0, 2], clicking
        // position 1 gives id 2 and toggles the volume switch. toggle triggers the adapter's
        // listener, which notifies and saves.
        advancedConfigurationList.setOnItemClickListener((parent, view, position, id) ->
        {
            // item ids are the menu item types of the adapter
            if(id == 0)
            {
                // parental control: ask for the pin first
                InputPinDialog inputDialog = InputPinDialog.newInstance(AdvancedConfigurationDialog.this, 1);
                // Check type 1 passed above is the only type onEnterInputPinDialog handles;
                // without a fragment manager the pin dialog is simply not shown.
                FragmentManager frgManager = getFragmentManager();
                if(frgManager!=null)
                {
                    inputDialog.show(frgManager, "input_pin_dialog");
                }
            }
            else if(id == 1)
            {
                ((SwitchCompat) view.findViewById(R.id.swItem)).toggle();
            }
            else if(id == 2)
            {
                ((SwitchCompat) view.findViewById(R.id.swItem)).toggle();
            }


        });
        // Registered every time the view is created and removed in onDestroyView, so each view
        // lifetime has exactly one home button listener.
        NotificationCenter.addListener(NotificationType.HomeButtonPressed
                                     , this
                                     , (INotificationNoDataCallback) o->{
            FragmentManager frgManager = getFragmentManager();
            if(frgManager != null)
            {
                FragmentTransaction transaction = frgManager.beginTransaction();
                transaction.remove(AdvancedConfigurationDialog.this);
                transaction.commit();
            }
        }, false);
		return result;
    }
    
    @Override
    public void onDestroyView()
    {
        NotificationType.removeListenerFromAllTypes(this);
        super.onDestroyView();
    }
    
    @Override
    public void show(FragmentManager fragmentManager, String tag)
    {
        // The tag argument is ignored and "advanced_configuration_dialog" is always used. If the
        // commit throws IllegalStateException, for instance after the state was saved, the error
        // is logged and the dialog is not shown.
        try
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, "advanced_configuration_dialog");
            transaction.commit();

        }
        catch(IllegalStateException e)
        {
            Log.e("AdvancedConfigDialog", "show Exception", e);
        }
    }

    @Override
    public void onEnterInputPinDialog(int checkType, String pin)
    {
        // Without a context or a fragment manager the entered pin is dropped and the pin dialog
        // stays open.
        Context context = getContext();
        if(context == null)
        {
            return;
        }
        FragmentManager frgManager = getFragmentManager();
        if(frgManager == null)
        {
            return;
        }
        // Any check type other than 1 is ignored.
        if(checkType == 1)
        {
            // When this flag is set, the stored pin and the master pin are not checked at all; the
            // method returns after the CableView result.
            if(ClientConfigSettings.getInstance().useCableviewPinForParentalRating)
            {
                // verify the pin via the CableView parental pin check
                if(DataStore.getInst().verifyCableviewParentalPIN(null, pin))
                {
                    // The pin dialog is removed before the menu is shown, so the menu does not
                    // open on top of it.
                    removeInputPinDialogFragment();
                    ParentalControlMenuDialog dialog = new ParentalControlMenuDialog();
                    dialog.show(frgManager, "parental_control_menu_dialog");
                }
                else
                {
                    InputPinDialog inputPinDialog = (InputPinDialog) frgManager.findFragmentByTag("input_pin_dialog");
                    if(inputPinDialog != null)
                    {
                        inputPinDialog.onWrongPassword();
                    }
                }
                return;
            }
            // check pin against stored parental rating pin
            String storedPin = ProgramData.getParentalRatingPin(context);
            // A null stored pin never matches, so the entry falls through to the master pin check.
            if(storedPin != null && storedPin.equals(pin))
            {
                // correct pin, show menu
                removeInputPinDialogFragment();
                ParentalControlMenuDialog dialog = new ParentalControlMenuDialog();
                dialog.show(frgManager, "parental_control_menu_dialog");
            }
            else if(ClientConfigSettings.getInstance().masterParentalRatingPin.equals(pin))
            {
                // master pin entered, reset pin to default
                ProgramData.setParentalRatingPin(context, ClientConfigSettings.getInstance().defaultParentalRatingPin);
                // After the reset the pin dialog closes without opening the menu, so the default
                // pin has to be entered on the next attempt.
                removeInputPinDialogFragment();
            }
            else
            {
                // The pin dialog is found by the tag used when it was shown, and it is told the
                // entry was wrong.
                InputPinDialog inputPinDialog = (InputPinDialog) frgManager
                        .findFragmentByTag("input_pin_dialog");
                if(inputPinDialog != null)
                {
                    inputPinDialog.onWrongPassword();
                }
            }
        }
    }

    @Override
    public boolean onKeyPressedInputPinDialog(KeyEvent event)
    {
        // Returning false leaves the key event unhandled here.
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Removes the pin dialog by its tag and does nothing when it is not found or there is no
     * fragment manager.
     */
    public void removeInputPinDialogFragment()
    {
        FragmentManager frgManager = getFragmentManager();
        Fragment fragment;
        if(frgManager != null)
        {
            fragment = frgManager.findFragmentByTag("input_pin_dialog");
        }
        else
        {
            fragment = null;
        }
        if(fragment != null)
        {
            // frgManager is non-null here because fragment is only set when a manager exists.
            FragmentTransaction trans = frgManager.beginTransaction();
            trans.remove(fragment);
            trans.commit();
        }
    }
    
}
