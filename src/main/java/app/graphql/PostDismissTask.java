/*
 * Holds the helper whose dialog closed. When run, it hides the keyboard only if the helper's
 * context is an Activity; other contexts are left alone.
 */
package app.graphql;

import android.app.Activity;

import com.belrito.base.util.TextUtil;

import app.callbacks.AlertHelper;

/**
 * Runs shortly after an AlertHelper dialog was closed: hides the keyboard the dialog may have
 * left open over its screen.
 */
public final class PostDismissTask implements Runnable {
    public final AlertHelper alertHelper;

    public PostDismissTask(AlertHelper alertHelper) {
        this.alertHelper = alertHelper;
    }

    @Override
    public void run() {
        if (alertHelper.context instanceof Activity) {
            TextUtil.hideKeyboard((Activity) alertHelper.context);
        }
    }
}
