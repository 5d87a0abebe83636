/*
 * Acts on a login result from the login screen, chosen by mode. Mode 0 continues checkout: after a
 * successful login it opens web checkout or the address chooser and closes the login screen, while
 * a failed login only hides the progress overlay. Any other mode continues to chat. In that mode
 * it opens the conversation list or a new message screen and closes the login screen, whether or
 * not login succeeded.
 */
package app.callbacks2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.TextUtil;

public final class LoginRunnable implements Runnable {

    public final int mode;
    public final CommonLoginActivity activity;
    public final boolean succeeded;

    public LoginRunnable(CommonLoginActivity activity, boolean succeeded, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                activity.progressLayout.setVisibility(View.GONE);
                if (succeeded) {
                    // A forced web checkout overrides the screen's openWebCheckout flag; both
                    // branches finish the login screen after starting the next one.
                    if (TextUtil.isWebCheckoutForced()) {
                        activity.startActivity(new Intent(activity, CommonWebCheckoutActivity.class));
                        activity.finish();
                    } else {
                        if (activity.openWebCheckout) {
                            activity.startActivity(new Intent(activity, CommonWebCheckoutActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, CommonChooseAdressActivity.class));
                        }
                        activity.finish();
                    }
                }
                return;
            }
            default: {
                if (succeeded) {
                    // Existing chat threads lead to the conversations list; with none, a "main"
                    // message screen opens, carrying productId when the screen has one.
                    if (BelritoApplication.instance.getChatThreads().size() > 0) {
                        activity.progressLayout.setVisibility(View.GONE);
                        TextUtil.openConversations(activity);
                        activity.finish();
                    } else {
                        activity.progressLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(activity, MessageScreenActivity.class);
                        intent.putExtra("type", "main");
                        if (!TextUtils.isEmpty(activity.productId)) {
                            intent.putExtra("productId", activity.productId);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    // On failure the message screen still opens, but without productId.
                    activity.progressLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(activity, MessageScreenActivity.class);
                    intent.putExtra("type", "main");
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }

}
