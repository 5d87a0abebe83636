/*
 * Runs one of two login follow-ups, chosen by kind. 0 restarts the secondary login, and any other
 * value posts a LoginEvent on the default EventBus.
 */
package app.callbacks2;

import com.belrito.base.activity.CommonLoginActivity;

import org.greenrobot.eventbus.EventBus;
import messages.LoginEvent;

public final class LoginPostTask implements Runnable {
    public final int kind;
    public final CommonLoginActivity activity;

    public LoginPostTask(CommonLoginActivity commonLoginActivity, int kind) {
        this.kind = kind;
        this.activity = commonLoginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.startSecondaryLogin();
                return;
            default:
                // The activity's loginType is read when the task runs, not when it is created.
                EventBus.getDefault().post(new LoginEvent(activity.loginType));
                return;
        }
    }
}
