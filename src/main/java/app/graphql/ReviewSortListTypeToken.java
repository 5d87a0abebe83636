/*
 * getType on an instance returns ArrayList<ReviewSortOption>, which is what Gson needs to parse a
 * JSON array into that list.
 */
package app.graphql;

import app.model.ReviewSortOption;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing fixes ArrayList<ReviewSortOption> as the type argument, which a subclass keeps at
 * runtime despite erasure.
 */
public class ReviewSortListTypeToken extends TypeToken<ArrayList<ReviewSortOption>> {
   public ReviewSortListTypeToken(ShopifyRepository repository) {
   }
}
