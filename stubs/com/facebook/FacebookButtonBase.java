// Stands in for com.facebook.FacebookButtonBase (Facebook SDK): the base of the Facebook buttons,
// which logs an app event on each tap and then runs the button's listener. It never signs in.
package com.facebook;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.listeners.OnClickDispatcher;

public abstract class FacebookButtonBase extends Button {
    /** Name of the app event logged on each tap. */
    public final String i;
    /** The button's own tap handling, used when no listener was set from outside. */
    public View.OnClickListener j;
    /** Listener set through setOnClickListener; it takes precedence over j. */
    public View.OnClickListener k;

    protected FacebookButtonBase(Context context, String tappedEventName) {
        super(context);
        this.i = tappedEventName;
        // As in the library, the tap goes through OnClickDispatcher kind 0.
        super.setOnClickListener(new OnClickDispatcher(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.k = listener;
    }
}
