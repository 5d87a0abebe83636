/*
 * Builds the mutation text in one pass: the token, the address id and the new values, in that
 * order, then a fixed selection. The id comes from address and the values from input, so the saved
 * address named by address is the one that gets overwritten.
 */
package app.graphql;

/**
 * Mutation definition: saves the values of input to the signed-in customer's saved address
 * (customerAddressUpdate with the customer's access token); the answer names the address and any
 * customerUserErrors.
 */
public final class CustomerAddressUpdateMutation implements com.shopify.buy3.b_2.x7_2 {
    public final String token;
    public final com.shopify.buy3.b_2.g6_2 address;
    public final com.shopify.buy3.b_2.j6_2 input;

    public CustomerAddressUpdateMutation(String token, com.shopify.buy3.b_2.g6_2 address, com.shopify.buy3.b_2.j6_2 input) {
        this.token = token;
        this.address = address;
        this.input = input;
    }

    @Override
    public void g(com.shopify.buy3.b_2.w7_2 mutation) {
        mutation.b("customerAddressUpdate");
        mutation.a.append("(customerAccessToken:");
        q9.g_2.a(mutation.a, token);
        mutation.a.append(",id:");
        q9.g_2.a(mutation.a, address.getId().a);
        mutation.a.append(",address:");
        input.a(mutation.a);
        // The whole selection is one literal, so returning another field means editing this
        // string.
        mutation.a.append("){customerAddress{id},customerUserErrors{code,field,message}}");
    }
}
