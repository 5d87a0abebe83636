/*
 * Runnable handed to a dialog button; running it finishes the activity it was built with.
 */
package app.callbacks;

import android.app.Activity;

/**
 * The button of a dialog shown when a screen cannot go on: it closes the screen.
 */
public final class DialogButtonAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public DialogButtonAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
