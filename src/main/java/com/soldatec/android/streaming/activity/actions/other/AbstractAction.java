package com.soldatec.android.streaming.activity.actions.other;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Base for the entries of the action rows: name and icon resources, reactions to being chosen and
 * activated, and which protections apply.
 */
public abstract class AbstractAction {
        
    /** 
     * The name of the action which will be displayed in the interface 
     */
    @StringRes
    public abstract int getNameResource();

    @DrawableRes
    public abstract int getSymbolResource();


    /**
     * Called when the action gets selected
     */
    public abstract void selected(View view);

    /**
     * Performs the action itself, unlike selected, which only reacts to the entry being chosen.
     */
    public abstract void execute(View view);

    public abstract boolean isParentalRatingProtected();

    public abstract boolean isProtectedWithMasterMenuPassword();

    /**
     * Whether the action can be offered in the given context
     */
    public boolean isAvailable(final Context context) {
        // Defaults to always available; subclasses narrow this.
        return true;
    }

}
