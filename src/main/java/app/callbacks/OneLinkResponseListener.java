/*
 * Receives the link produced by CreateOneLinkHttpTask and posts a ResponseTask with that link, the
 * target CatalogItem and the Context to the main looper, so the work runs on the UI thread. Errors
 * are ignored, so no task runs when link creation fails.
 */
package app.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.model.CatalogItem;

import com.appsflyer.CreateOneLinkHttpTask;

public class OneLinkResponseListener implements CreateOneLinkHttpTask.ResponseListener {

    public final CatalogItem target;
    public final Context context;

    public OneLinkResponseListener(CatalogItem target, Context context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public void onResponse(String link) {
        new Handler(Looper.getMainLooper())
                .post(new app.tasks.ResponseTask(link, target, context));
    }
    @Override
    public void onResponseError(String error) {
    }
}
