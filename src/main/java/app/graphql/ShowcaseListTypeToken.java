/*
 * Subclassing TypeToken keeps the generic argument ArrayList<ShowcaseDTO> at run time, so Gson can
 * turn a cached JSON array into showcase objects.
 */
package app.graphql;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.ShowcaseDTO;

import java.util.ArrayList;

/**
 * The list type of the showcases cached under "multiShowcaseJson", for Gson.
 */
public class ShowcaseListTypeToken extends TypeToken<ArrayList<ShowcaseDTO>> {
    public ShowcaseListTypeToken(ShopifyRepository repository) {
    }
}
