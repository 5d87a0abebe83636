/*
 * A plain data holder whose public mutable fields start as null and 0; being Serializable lets it
 * travel in an intent extra.
 */
package app.filters;

import java.io.Serializable;

/**
 * One selected filter value, passed between the list or search screens and the filter screen in
 * intents ("selectedFilterList"). key is the filter it belongs to (a Shopify filter id such as
 * "filter.p.product_type", "filter.v.price" for the price range, or a search-integration facet
 * attribute); value is what the search is restricted by (the Shopify filter value's input JSON, or
 * "min:max" for a price range); name and label are shown to the shopper.
 */
public class SelectedFilter implements Serializable {

    public String name;
    public String key;
    /**
     * For a price range from 10 to 50 this holds "10:50", with key "filter.v.price".
     */
    public String value;
    public String label;
    /** How many products the value matches in the current results (0 when unknown). */
    public int count;
}
