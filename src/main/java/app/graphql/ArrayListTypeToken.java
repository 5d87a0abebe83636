package app.graphql;

import java.util.ArrayList;

import app.model.CollectionItem;

/**
 * The subclass records ArrayList<CollectionItem> as its generic superclass, so the element type
 * stays readable at runtime.
 */
public class ArrayListTypeToken extends x6.a_2<ArrayList<CollectionItem>> {
}
