/*
 * Has two public mutable fields and no constructor logic, so whoever posts the event sets the
 * field it has.
 */
package search;

import org.json.JSONObject;

/**
 * Posted on the event bus when search suggestions for the typed text arrive: json from a search
 * integration's autocomplete, or predictiveSearch from the Storefront.
 */
public class SearchEvent {

    public JSONObject json;
    public com.shopify.buy3.b_2.y8_2 predictiveSearch;
}
