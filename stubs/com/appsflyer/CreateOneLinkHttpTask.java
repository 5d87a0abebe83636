// Stands in for com.appsflyer.CreateOneLinkHttpTask (AppsFlyer OneLink short links); the app
// only implements its listener.
package com.appsflyer;

public class CreateOneLinkHttpTask {
    /** Receives the generated link, or the error text when none could be made. */
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
