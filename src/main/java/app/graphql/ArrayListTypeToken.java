/*
 * Captures the generic type ArrayList<CollectionItem> so Gson can deserialize JSON into that list.
 */
package app.graphql;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.model.CollectionItem;

public class ArrayListTypeToken extends TypeToken<ArrayList<CollectionItem>> {
}
