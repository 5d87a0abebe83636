// Stands in for com.facebook.login.DeviceAuthDialog (Facebook login on a device code). It never
// signs in; g() is its cancel button.
package com.facebook.login;

public class DeviceAuthDialog {
    /** Set once the user cancelled. */
    public volatile boolean cancelled;

    /** Cancels the device login. */
    public void g() {
        cancelled = true;
    }
}
