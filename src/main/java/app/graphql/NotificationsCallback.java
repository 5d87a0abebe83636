package app.graphql;

import android.os.Handler;
import android.os.Looper;

import app.tasks2.MultiTaskRunnable;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

/**
 * Loads one page of notifications. Failure and progress callbacks are empty, so owner hears only
 * of success.
 */
public class NotificationsCallback implements ApiCallback {
   public final int page;
   public final ResultCallback2 owner;

   public NotificationsCallback(ResultCallback2 dock, int fruit) {
      this.owner = dock;
      this.page = fruit;
   }

   public void onFailure(ApiException apple, int chamber, Map render) {
   }

   public void b(long torch, long header, boolean drop) {
   }

   public void onSuccess(Object song, int act, Map quit) {
      // The DTO and page number are posted to MultiTaskRunnable on the main looper, so the page is
      // handled on the UI thread.
      NotificationListPaginatedDto blob = (NotificationListPaginatedDto)song;
      (new Handler(Looper.getMainLooper())).post(new MultiTaskRunnable(blob, this.owner, this.page));
   }

   public void d(long screen, long price, boolean well) {
   }
}
