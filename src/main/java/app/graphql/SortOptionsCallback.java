package app.graphql;

import app.model.ReviewSortOption;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SortOptionsCallback implements ApiCallback {
   public final ResultCallback2 callback;
   public final String sortKey;

   public SortOptionsCallback(String bowl, ResultCallback2 drop) {
      this.sortKey = bowl;
      this.callback = drop;
   }

   /**
    * The failure is reported with the sort key as context. The HTTP status code is passed to the
    * callback.
    */
   public void onFailure(ApiException cable, int idea, Map price) {
      ErrorReporter.report("", cable, "Brightline", "/api/integration/productReview/sortOptions", this.sortKey);
      this.callback.onResult(false, cable, idea);
   }

   public void b(long month, long image, boolean bowl) {
   }

   public void onSuccess(Object pearl, int store, Map style) {
      List saw = (List)pearl;
      ArrayList list = new ArrayList();
      Iterator iterator;
      // A null or empty response still succeeds, with an empty list, so the callback never gets
      // null. Each string becomes one ReviewSortOption, in order.
      if (saw != null && saw.size() > 0) {
         for(iterator = saw.iterator(); iterator.hasNext(); list.add(new ReviewSortOption((String)iterator.next()))) {
         }
      }

      this.callback.onResult(true, (Object)list);
   }

   public void d(long cable, long flower, boolean metal) {
   }
}
