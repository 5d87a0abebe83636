/*
 * Collects the titles of a list of items into a new list, in the same order; an empty input gives
 * an empty list.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import app.model.Item;

public class ItemNames {
    public static ArrayList<String> namesOf(List<Item> items) {
        ArrayList<String> strings = new ArrayList<String>();
        for (Item item : items) {
            strings.add(item.getTitle());
        }
        return strings;
    }
}
