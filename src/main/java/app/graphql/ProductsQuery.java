/*
 * Writes a products field into a query builder. It first writes the optional first, sortKey,
 * reverse and after arguments, then a selection of pageInfo and of edges, each with its cursor and
 * a node whose fields come from NodeWriter.
 */
package app.graphql;

import com.belrito.base.util.TextUtil;

import app.model.SortKey;

public final class ProductsQuery implements com.shopify.buy3.b_2.ca_2 {
    public final SortKey sortKey;
    public final String after;

    public ProductsQuery(SortKey sortKey, String after, int unused) {
        this.sortKey = sortKey;
        this.after = after;
    }

    @Override
    public void k(com.shopify.buy3.b_2.ba_2 query) {
        query.b("products");
        q9.b_2 arguments = query.new b_3(query.a);
        // Each argument is written only for a non-null value, so a missing page size, key,
        // direction or cursor simply leaves that argument out.
        Integer pageSize = TextUtil.getPageSize();
        if (pageSize != null) {
            arguments.a("first");
            query.a.append(pageSize);
        }
        // sortKey.key must be a t9_2 or null; any other type throws ClassCastException.
        com.shopify.buy3.b_2.t9_2 key = (com.shopify.buy3.b_2.t9_2) sortKey.key;
        if (key != null) {
            arguments.a("sortKey");
            query.a.append(key.toString());
        }
        Boolean reverse = sortKey.reverse;
        if (reverse != null) {
            arguments.a("reverse");
            query.a.append(reverse);
        }
        if (after != null) {
            arguments.a("after");
            // Unlike the other values, after goes through q9.g_2.a rather than being appended raw.
            q9.g_2.a(query.a, after);
        }
        if (!arguments.c) {
            arguments.a.append(')');
        }
        query.a.append('{');
        StringBuilder sb = query.a;
        MarkedNamePair.append(sb, "pageInfo", '{', "hasPreviousPage", ',');
        NamesAroundMarks.append(sb, "hasNextPage", '}', ',', "edges");
        sb.append('{');
        sb.append("cursor");
        NodeWriter nodeWriter = new NodeWriter();
        sb.append(',');
        sb.append("node");
        sb.append('{');
        // NodeWriter writes the node's fields into the same builder, between the braces opened and
        // closed around node.
        nodeWriter.a(new com.shopify.buy3.b_2.q9_2(sb));
        sb.append('}').append('}');
        query.a.append('}');
    }
}
