// Stands in for com.facebook.login.LoginManager (Facebook SDK). Nothing is sent to Facebook: a
// login records the permissions asked for and answers the registered callback, on the main thread,
// as cancelled by the user, unless a test set an outcome (testResult: signed in, testError: refused).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    /** Set by a test: the next logins succeed with this result. */
    public static volatile LoginResult testResult;
    /** Set by a test: the next logins fail with this error. */
    public static volatile FacebookException testError;

    /** The permissions of each login asked for, in order. */
    public final List<Collection<String>> requestedPermissions = new ArrayList<>();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callbackManager is ignored and only the last callback registered is kept; in the SDK the
     * callback is registered with that manager and reached through its activity results.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        requestedPermissions.add(permissions);
        FacebookCallback<LoginResult> target = callback;
        LoginResult result = testResult;
        FacebookException error = testError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                return;
            }
            if (error != null) {
                target.onError(error);
            } else if (result != null) {
                target.onSuccess(result);
            } else {
                target.onCancel();
            }
        });
    }
}
