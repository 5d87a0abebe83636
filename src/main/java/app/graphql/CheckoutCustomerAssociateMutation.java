/*
 * Writes one mutation field that links the app's current checkout to the customer of an access
 * token. The checkout id is read from the application singleton while g runs, so a checkout must
 * already be set by then. The selection text is built with the small helpers in this package,
 * which all append to the same builder in turn.
 */
package app.graphql;

import com.belrito.BelritoApplication;

/**
 * Mutation selection: kind 2 associates the app's checkout with the customer of the access token,
 * selecting the checkout and its checkoutUserErrors as the other checkout mutations do.
 */
public final class CheckoutCustomerAssociateMutation implements com.shopify.buy3.b_2.x7_2 {
    public final String token;
    public final int kind;

    public CheckoutCustomerAssociateMutation(String token, int kind) {
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void g(com.shopify.buy3.b_2.w7_2 mutation) {
        q9.e_2 checkoutId = BelritoApplication.instance.checkout.getId();
        mutation.b("checkoutCustomerAssociateV2");
        mutation.a.append("(checkoutId:");
        q9.g_2.a(mutation.a, checkoutId.a);
        mutation.a.append(",customerAccessToken:");
        q9.g_2.a(mutation.a, token);
        mutation.a.append(')');
        mutation.a.append('{');
        StringBuilder sb = mutation.a;
        // Java evaluates open before write runs, so "checkout{" is already in sb when the checkout
        // fields are written; write then adds "},checkoutUserErrors".
        CheckoutSelectionEnd.write(sb, CheckoutSelectionStart.open(sb, "checkout", '{'), '}', ',', "checkoutUserErrors");
        // Together with the next line this adds "{code,field,message}" for the user errors.
        OpenedNamePair.append(sb, '{', "code", ',', "field");
        WrappedName.append(sb, ',', "message", '}');
        mutation.a.append('}');
    }
}
