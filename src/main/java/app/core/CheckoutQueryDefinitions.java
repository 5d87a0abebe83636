/*
 * Each constant appends the lineItems selection text; the shared part is identical for both, and
 * FULL adds a page-info part after it.
 */
package app.core;

import com.shopify.buy3.b_2.g2_2;
import com.shopify.buy3.b_2.h2_2;

/**
 * The selection of a checkout's lineItems: each line with its variant (price, options, image and
 * product); the full fields also ask the page info.
 */
public enum CheckoutQueryDefinitions implements h2_2 {
    FULL,
    LIGHT;

    @Override
    public void a(g2_2 lineItems) {
        lineItems.b("edges");
        // The appended text closes every brace it opens, including the one that follows edges, so
        // anything written next stands beside edges.
        lineItems.a.append("{cursor,node{id,title,quantity,variant{id,title,sku,availableForSale,")
                .append("price{amount,currencyCode},compareAtPrice{amount,currencyCode},selectedOptions{name,value},")
                .append("image{url},product{id,handle,title}}}}");
        // LIGHT stops after edges, so it never asks whether more lines follow.
        if (this == FULL) {
            lineItems.b("pageInfo");
            lineItems.a.append("{hasNextPage}");
        }
    }
}
