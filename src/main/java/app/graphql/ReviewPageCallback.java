package app.graphql;

import app.model.ReviewSortOption;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;

import java.util.Map;

public class ReviewPageCallback implements ApiCallback {
   public final ResultCallback2 callback;
   public final String handle;
   public final int page;
   public final String productId;
   public final ReviewSortOption sortKey;

   public ReviewPageCallback(String sword, int pea, ReviewSortOption disc, String plane, ResultCallback2 drop) {
      this.productId = sword;
      this.page = pea;
      this.sortKey = disc;
      this.handle = plane;
      this.callback = drop;
   }

   public void onFailure(ApiException hook, int camera, Map course) {
      // The context names product, page and sort key, e.g. "shopifyProductId:42, page3,sortKey"
      // followed by the option's toString.
      StringBuilder house = new StringBuilder("shopifyProductId:");
      house.append(this.productId);
      house.append(", page");
      house.append(this.page);
      house.append(",sortKey");
      house.append(this.sortKey);
      ErrorReporter.report(house.toString(), hook, "Brightline", "/api/integration/productReviewPaginated", this.handle);
      this.callback.onResult(false);
   }

   public void b(long bandage, long ticket, boolean arm) {
   }

   public void onSuccess(Object lock, int fence, Map key) {
      ProductReviewResponseWrapper safe = (ProductReviewResponseWrapper)lock;
      // A null body counts as failure, so the callback receives a wrapper only on success.
      if (safe != null) {
         this.callback.onResult(true, safe);
      } else {
         this.callback.onResult(false);
      }

   }

   public void d(long stone, long stock, boolean essay) {
   }
}
