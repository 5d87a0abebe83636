/*
 * Sorts products by name, ignoring case, with unnamed products after all named ones.
 */
package v4;

import java.util.Comparator;

import app.model.Product;

/**
 * Orders categories by name, ignoring case; categories without a name come last.
 */
public final class ProductComparator implements Comparator<Product> {

    public static final ProductComparator INSTANCE = new ProductComparator();

    @Override
    public int compare(Product first, Product second) {
        if (first.name == null || second.name == null) {
            // For example, null against "Tee" gives 1 and "Tee" against null gives -1, so nulls go
            // last, and two nulls tie. The products themselves must not be null.
            return first.name == null ? (second.name == null ? 0 : 1) : -1;
        }
        return first.name.compareToIgnoreCase(second.name);
    }
}
