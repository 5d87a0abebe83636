/*
 * Holds one final data value, set in the constructor and never changed.
 */
package model;

/**
 * The answer of a Storefront predictive search: data is the response's data object, whose
 * "predictiveSearch" field holds the suggestions.
 */
public class SearchResult {

    public final q9.a_2 data;

    public SearchResult(q9.a_2 data) {
        this.data = data;
    }
}
