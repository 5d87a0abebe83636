/*
 * Writes GraphQL text into query, fragment and mutation builders, all built around one string,
 * handle. k writes a collection selection for mode 0 and a blog selection for every other mode. f
 * writes a Blog fragment, and g writes a discount code mutation against the current checkout,
 * using handle as the code whatever the mode. Which of the three methods the caller invokes
 * decides the output.
 */
package app.graphql;

import com.belrito.BelritoApplication;

import java.util.HashSet;

import app.listeners.BlogSelection;

public final class ShopQuery implements com.shopify.buy3.b_2.ca_2, com.shopify.buy3.b_2.a8_2, com.shopify.buy3.b_2.x7_2 {
    public final int mode;
    public final String handle;

    public ShopQuery(String handle, int mode) {
        this.mode = mode;
        // Every branch stores handle the same way, so mode only matters later in k.
        switch (mode) {
            case 1:
                this.handle = handle;
                return;
            case 2:
                this.handle = handle;
                return;
            case 3:
                this.handle = handle;
                return;
            case 4:
                this.handle = handle;
                return;
            case 5:
                this.handle = handle;
                return;
            case 6:
                this.handle = handle;
                return;
            default:
                this.handle = handle;
                return;
        }
    }

    @Override
    public void k(com.shopify.buy3.b_2.ba_2 query) {
        int first = 1;
        switch (this.mode) {
            // Collection by handle, selecting handle, title and image with id.
            case 0: {
                query.b("collection");
                StringBuilder arguments = query.a;
                HashSet specified = new HashSet<>();
                if (handle != null) {
                    if (!specified.add("handle")) {
                        throw new RuntimeException("Already specified argument handle");
                    }
                    arguments.append('(');
                    arguments.append("handle");
                    arguments.append(':');
                    q9.g_2.a(query.a, handle);
                    // first stays 1 unless '(' was written, so ')' is appended exactly when an
                    // argument list was opened; a null handle leaves the field with no arguments.
                    first = 0;
                }
                if (first == 0) {
                    arguments.append(')');
                }
                query.a.append('{');
                StringBuilder sb = query.a;
                com.shopify.buy3.b_2.a3_2 collectionQueryDefinition = new com.shopify.buy3.b_2.a3_2(sb);
                collectionQueryDefinition.b("handle");
                collectionQueryDefinition.b("title");
                collectionQueryDefinition.b("image");
                sb.append('{');
                com.shopify.buy3.b_2.u5_2 image = new com.shopify.buy3.b_2.u5_2(sb);
                image.d();
                image.b("id");
                sb.append('}');
                query.a.append('}');
                return;
            }
            // Every mode other than 0 writes a blog field by handle with only title selected.
            default: {
                query.b("blog");
                StringBuilder arguments = query.a;
                HashSet specified = new HashSet<>();
                if (handle != null) {
                    if (!specified.add("handle")) {
                        throw new RuntimeException("Already specified argument handle");
                    }
                    arguments.append('(');
                    arguments.append("handle");
                    arguments.append(':');
                    q9.g_2.a(query.a, handle);
                    first = 0;
                }
                if (first == 0) {
                    arguments.append(')');
                }
                query.a.append('{');
                new com.shopify.buy3.b_2.x_2(query.a).b("title");
                query.a.append('}');
                return;
            }
        }
    }

    @Override
    public void f(com.shopify.buy3.b_2.z7_2 fragment) {
        // The Blog fields come from a BlogSelection in mode 5 with the same handle.
        BlogSelection blogQuery = new BlogSelection(handle, 5);
        fragment.c("Blog");
        blogQuery.write(new com.shopify.buy3.b_2.x_2(fragment.a));
        fragment.a.append('}');
    }

    @Override
    public void g(com.shopify.buy3.b_2.w7_2 mutation) {
        // Needs BelritoApplication.instance.checkout to be non-null, and handle.toString() needs
        // handle to be non-null; otherwise a NullPointerException is thrown.
        q9.e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        mutation.b("checkoutDiscountCodeApplyV2");
        mutation.a.append("(discountCode:");
        q9.g_2.a(mutation.a, handle.toString());
        mutation.a.append(",checkoutId:");
        q9.g_2.a(mutation.a, checkoutId.a);
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder sb = mutation.a;
        // The selection asks for the checkout and for checkoutUserErrors with code, field and
        // message, the list that ErrorTextNotifier reads its first message from.
        CheckoutSelectionEnd.write(sb, CheckoutSelectionStart.open(sb, "checkout", '{'), '}', ',',
                "checkoutUserErrors");
        OpenedNamePair.append(sb, '{', "code", ',', "field");
        WrappedName.append(sb, ',', "message", '}');
        mutation.a.append('}');
    }
}
