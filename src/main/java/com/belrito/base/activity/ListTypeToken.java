/*
 * Subclassing TypeToken with fixed type arguments lets Gson see the full generic list type at run
 * time, and each instance also carries the MediaLoadCallback of the load it serves.
 */
package com.belrito.base.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gson type of a product's customisation options: a list of JSON objects.
 */
public class ListTypeToken extends TypeToken<ArrayList<Map<String, Object>>> {
    public final CustomizeProductDetailActivity.MediaLoadCallback loadCallback;

    public ListTypeToken(CustomizeProductDetailActivity.MediaLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
