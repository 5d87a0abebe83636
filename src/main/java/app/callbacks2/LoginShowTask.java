/*
 * Wraps one of two login-screen actions as a Runnable, so a caller can post it to the thread of
 * its choice. The task does no thread switching itself.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginShowTask implements Runnable {
    public final int kind;
    public final CommonLoginActivity activity;

    public LoginShowTask(CommonLoginActivity commonLoginActivity, int kind) {
        this.kind = kind;
        this.activity = commonLoginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // kind 0 only shows the progress view; any other kind completes the login.
                this.activity.progressLayout.setVisibility(View.VISIBLE);
                return;
            default:
                activity.completeLogin();
                return;
        }
    }
}
