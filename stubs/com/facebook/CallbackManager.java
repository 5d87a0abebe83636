// Stands in for com.facebook.CallbackManager (Facebook SDK): routes the login screen's activity
// results to the registered login callback. The stand-in login answers without a result screen, so
// no result ever needs routing.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            // Always answers false and routes nothing, unlike the SDK's manager, which hands
            // results to the callbacks registered with it.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
