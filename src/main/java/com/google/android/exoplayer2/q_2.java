package com.google.android.exoplayer2;

import app.graphql.NodeWriter;

/**
 * The app's own query definition (kept under this package name by the build): what nodes(ids:)
 * asks of each node, the product fields for a product and the collection fields for a collection.
 */
public final class q_2 implements com.shopify.buy3.b_2.a8_2 {
    public static final q_2 k = new q_2();

    private q_2() {
    }

    @Override
    public void f(com.shopify.buy3.b_2.z7_2 node) {
        node.f(new NodeWriter());
        node.c("Collection");
        com.shopify.buy3.b_2.a3_2 collection = new com.shopify.buy3.b_2.a3_2(node.a);
        collection.b("handle");
        collection.b("title");
        collection.b("image");
        node.a.append('{');
        new com.shopify.buy3.b_2.u5_2(node.a).d();
        node.a.append('}');
        node.a.append('}');
    }
}
