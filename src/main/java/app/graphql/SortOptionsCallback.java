/*
 * Converts the review sort options response into ReviewSortOption objects for callback. Each
 * string in the result becomes one ReviewSortOption, in the same order. A null or empty result
 * gives an empty list, still with onResult(true, list). A failure is reported and passes the
 * exception and status code to onResult(false, e, statusCode), while the other review callbacks
 * here pass only false.
 */
package app.graphql;

import app.model.ReviewSortOption;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SortOptionsCallback implements ApiCallback {
   public final CompletionCallback callback;
   public final String sortKey;

   public SortOptionsCallback(String sortKey, CompletionCallback callback) {
      this.sortKey = sortKey;
      this.callback = callback;
   }

   public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
      ErrorReporter.report("", e, "Brightline", "/api/integration/productReview/sortOptions", this.sortKey);
      this.callback.onResult(false, e, statusCode);
   }

   public void b(long bytesWritten, long contentLength, boolean done) {
   }

   public void onSuccess(Object result, int statusCode, Map responseHeaders) {
      List options = (List)result;
      ArrayList list = new ArrayList();
      Iterator iterator;
      if (options != null && options.size() > 0) {
         for(iterator = options.iterator(); iterator.hasNext(); list.add(new ReviewSortOption((String)iterator.next()))) {
         }
      }

      this.callback.onResult(true, (Object)list);
   }

   public void d(long bytesRead, long contentLength, boolean done) {
   }
}
