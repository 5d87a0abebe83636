/*
 * Holds a list and hands it on: a passes it with the string to gu.a, and k passes it to the
 * query's f with NodeFieldsDefinition.INSTANCE. The int argument is ignored.
 */
package app.graphql;

import com.uxcam.internals.gu;

import java.util.List;

public final class ListArgument implements com.shopify.buy3.b_2.ca_2, gu.ab_2 {
    public final List items;

    public ListArgument(List items, int unused) {
        this.items = items;
    }

    @Override
    public void a(String value) {
        gu.a(this.items, value);
    }

    @Override
    public void k(com.shopify.buy3.b_2.ba_2 query) {
        query.f(this.items, NodeFieldsDefinition.INSTANCE);
    }
}
