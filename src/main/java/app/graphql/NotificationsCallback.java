/*
 * Handles one page of the paginated notifications call. On success, the
 * NotificationListPaginatedDto, owner and page are wrapped in a MultiTaskRunnable and posted to
 * the main looper, so owner is reached on the main thread rather than on the API callback's
 * thread. onFailure and the progress hooks b and d have empty bodies.
 */
package app.graphql;

import android.os.Handler;
import android.os.Looper;

import app.tasks2.MultiTaskRunnable;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

public class NotificationsCallback implements ApiCallback {
   public final int page;
   public final CompletionCallback owner;

   public NotificationsCallback(CompletionCallback owner, int page) {
      this.owner = owner;
      this.page = page;
   }

   public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
   }

   public void b(long bytesWritten, long contentLength, boolean done) {
   }

   public void onSuccess(Object result, int statusCode, Map responseHeaders) {
      NotificationListPaginatedDto notifications = (NotificationListPaginatedDto)result;
      (new Handler(Looper.getMainLooper())).post(new MultiTaskRunnable(notifications, this.owner, this.page));
   }

   public void d(long bytesRead, long contentLength, boolean done) {
   }
}
