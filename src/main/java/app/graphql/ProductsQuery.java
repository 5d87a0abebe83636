package app.graphql;

import com.belrito.base.util.TextUtil;

import app.model.SortKey;

/**
 * Sort key, direction and cursor are optional; each is left out when null.
 */
public final class ProductsQuery implements com.shopify.buy3.b_2.ca_2 {
    public final SortKey args;
    public final String argsstartCursor;

    /**
     * The int argument is ignored.
     */
    public ProductsQuery(SortKey sortKey, String str, int i) {
        this.args = sortKey;
        this.argsstartCursor = str;
    }

    @Override
    public void k(com.shopify.buy3.b_2.ba_2 query) {
        SortKey args = this.args;
        String argsstartCursor = this.argsstartCursor;
        query.b("products");
        q9.b_2 arguments = query.new b_3(query.a);
        // A null page size drops the "first" argument.
        Integer pageSize = TextUtil.getPageSize();
        if (pageSize != null) {
            arguments.a("first");
            query.a.append(pageSize);
        }
        // args.key must be a t9_2 or null; any other type throws ClassCastException.
        com.shopify.buy3.b_2.t9_2 sortkey = (com.shopify.buy3.b_2.t9_2) args.key;
        if (sortkey != null) {
            arguments.a("sortKey");
            query.a.append(sortkey.toString());
        }
        Boolean reverse = args.reverse;
        if (reverse != null) {
            arguments.a("reverse");
            query.a.append(reverse);
        }
        // A cursor from an earlier page goes in "after"; null leaves the argument out.
        if (argsstartCursor != null) {
            arguments.a("after");
            q9.g_2.a(query.a, argsstartCursor);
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
        // NodeWriter writes the node fields inside edges{cursor,node{...}}.
        NodeWriter nodeWriter = new NodeWriter();
        sb.append(',');
        sb.append("node");
        sb.append('{');
        nodeWriter.a(new com.shopify.buy3.b_2.q9_2(sb));
        sb.append('}').append('}');
        query.a.append('}');
    }
}
