package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson reads the generic type from this superclass, so elements deserialize as Item.
 */
public class ItemListType extends TypeToken<ArrayList<Item>> {
}
