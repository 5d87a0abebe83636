/*
 * One node type serves as both filter and option. A filter keeps its options in children and the
 * matching applied values in values, and FilterUtils.addOption fills both lists together, so their
 * entries pair up by index.
 */
package filters;

import app.filters.SelectedFilter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A filter offered on the filter screen (a Shopify filter or a search-integration facet), or one
 * option of it. A filter's children are the options to pick from at its current level: the values
 * of a list filter, or the level below the picked value of a hierarchy (empty once a leaf is
 * picked). values holds the same options as the SelectedFilter they are applied as; a price range
 * has exactly one.
 */
public class FilterItem implements Serializable {

    /** The filter's key, or the option's value. */
    public String code;
    public String name;
    /** "LIST", "PRICE_RANGE", "BOOLEAN" or "HIERARCHY" for a filter; null for an option. */
    public String type;
    /** Products the option matches in the current results. */
    public int count;
    /** Price range bounds. */
    public float min;
    /**
     * Both bounds stay 0 when no range was read.
     */
    public float max;
    /**
     * Both lists start empty rather than null, so a fresh item can be looped over without checks.
     */
    public ArrayList<FilterItem> children = new ArrayList<>();
    public ArrayList<SelectedFilter> values = new ArrayList<>();
}
