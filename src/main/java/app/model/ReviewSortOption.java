/*
 * Immutable wrapper whose toString returns value, so any list or adapter that shows it prints the
 * API name.
 */
package app.model;

/**
 * One review sort option as the reviews API names it. Kept as JSON under "reviewSortJson".
 */
public class ReviewSortOption {
    public final String value;

    public ReviewSortOption(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
