package app.graphql;

import app.model.ReviewSortOption;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<ReviewSortOption> as the type argument, which a subclass keeps at
 * runtime despite erasure.
 */
public class ProductListTypeToken extends x6.a_2<ArrayList<ReviewSortOption>> {
   public ProductListTypeToken(ShopifyRepository repository) {
   }
}
