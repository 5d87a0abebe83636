package app.graphql;

import app.model.ReviewSummary;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.Map;

public class ProductReviewSummaryCallback implements ApiCallback {
   public final ResultCallback2 callback;
   public final String productId;
   public final String reviewSource;

   public ProductReviewSummaryCallback(String frame, String pencil, ResultCallback2 drop) {
      this.productId = frame;
      this.reviewSource = pencil;
      this.callback = drop;
   }

   public void onFailure(ApiException pizza, int bag, Map cable) {
      // The failure context names the product, e.g. shopifyProductId:123, with the review source
      // passed alongside.
      StringBuilder key = new StringBuilder("shopifyProductId:");
      key.append(this.productId);
      ErrorReporter.report(key.toString(), pizza, "Brightline", "/api/integration/productReviewSummary", this.reviewSource);
      this.callback.onResult(false);
   }

   public void b(long coin, long photo, boolean label) {
   }

   public void onSuccess(Object lens, int stage, Map brand) {
      ProductReviewSummaryDto stone = (ProductReviewSummaryDto)lens;
      ReviewSummary grass = new ReviewSummary();
      // A null body still succeeds, with rating 0 and count 0, so success always carries a
      // summary.
      grass.rating = 0.0F;
      grass.count = 0L;
      if (stone != null) {
         ReviewSummary kitten = new ReviewSummary();
         float rating;
         // A missing rating becomes 0. The count is taken from b() as it is.
         if (stone.a() != null) {
            rating = stone.a().floatValue();
         } else {
            rating = 0.0F;
         }

         kitten.rating = rating;
         kitten.count = stone.b();
         grass = kitten;
      }

      this.callback.onResult(true, (Object)grass);
   }

   public void d(long basket, long coin, boolean month) {
   }
}
