/*
 * Writes a node's selection: the product fields from NodeWriter, followed by a Collection part
 * with handle, title and image. The braces here are appended by hand, so any change to the
 * selection must keep them matched.
 */
package app.graphql;

/**
 * Query definition: what nodes(ids:) asks of each node, the product fields for a product and the
 * collection fields for a collection.
 */
public final class NodeFieldsDefinition implements com.shopify.buy3.b_2.a8_2 {
    public static final NodeFieldsDefinition INSTANCE = new NodeFieldsDefinition();

    private NodeFieldsDefinition() {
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
