/*
 * Appends the product selection one field at a time. Arguments and nested selections are raw text
 * glued after each field name, so every literal must remain valid query syntax. The page sizes cap
 * what one product can return: 20 images, 10 media items and 100 variants.
 */
package app.graphql;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.shopify.buy3.b_2.q9_2;
import com.shopify.buy3.b_2.r9_2;

/**
 * The product fields every product query asks (ProductMapper reads them): texts, tags, options,
 * images, videos, the product screen's metafields (namespace "custom", the store's own) and variants
 * with their prices and options.
 */
public final class NodeWriter implements r9_2 {

    @Override
    public void a(q9_2 product) {
        product.b("handle");
        product.b("title");
        product.b("description");
        product.b("descriptionHtml");
        product.b("vendor");
        product.b("productType");
        product.b("tags");
        product.b("onlineStoreUrl");
        product.b("seo");
        product.a.append("{title}");
        product.b("availableForSale");
        product.b("createdAt");
        product.b("updatedAt");
        product.b("options");
        product.a.append("{id,name,values}");
        product.b("images");
        product.a.append("(first:20){edges{node{id,url,altText}}}");
        product.b("media");
        // Media items of other types match neither inline part and come back without fields.
        product.a.append("(first:10){edges{node{...on Video{sources{url}},...on ExternalVideo{originUrl}}}}");
        product.b("metafields");
        // The two metafield keys come from constants on the product detail screen, so changing
        // those constants changes what is fetched.
        product.a.append("(identifiers:[{namespace:\"custom\",key:\"").append(Theme1ProductDetailActivity.SIZE_GUIDE_KEY)
                .append("\"},{namespace:\"custom\",key:\"").append(Theme1ProductDetailActivity.CUSTOMIZATION_KEY)
                .append("\"}]){id,namespace,key,value,type}");
        product.b("variants");
        product.a.append("(first:100){edges{node{id,title,sku,availableForSale,quantityAvailable,")
                .append("price{amount,currencyCode},compareAtPrice{amount,currencyCode},")
                .append("selectedOptions{name,value},image{url}}}}");
    }
}
