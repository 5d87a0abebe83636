/*
 * Writes one of two customer-address mutations into the mutation builder's buffer, chosen by the
 * kind that the constructor sets. Kind 0 makes the address the default and selects the customer's
 * id and full default address. Kind 1 deletes the address and selects the deleted id. Both
 * branches read only address.a from the address, pass token through toString, and request
 * customerUserErrors.
 */
package app.graphql;

public final class CustomerAddressMutation implements com.shopify.buy3.b_2.x7_2 {
   public final int kind;
   public final String token;
   public final q9.e_2 address;

   /**
    * Parameter order alone picks the kind, so swapping the two arguments at a call site turns a
    * default-address update into a delete with no other sign.
    */
   public CustomerAddressMutation(String token, q9.e_2 address) {
      this.kind = 0;
      this.token = token;
      this.address = address;
   }

   public CustomerAddressMutation(q9.e_2 address, String token) {
      this.kind = 1;
      this.address = address;
      this.token = token;
   }

   @Override
   public final void g(com.shopify.buy3.b_2.w7_2 mutation) {
      switch(this.kind) {
         case 0:
            mutation.b("customerDefaultAddressUpdate");
            mutation.a.append("(customerAccessToken:");
            q9.g_2.a(mutation.a, token.toString());
            mutation.a.append(",addressId:");
            q9.g_2.a(mutation.a, address.a);
            mutation.a.append(')');
            mutation.a.append('{');
            StringBuilder text = mutation.a;
            text.append("customer");
            text.append('{');
            text.append("id");
            text.append(',');
            text.append("defaultAddress");
            text.append('{');
            com.shopify.buy3.b_2.k6_2 fields = new com.shopify.buy3.b_2.k6_2(text);
            fields.d();
            fields.b("formattedArea");
            fields.b("company");
            fields.b("address1");
            fields.b("countryCodeV2");
            fields.b("address2");
            fields.b("city");
            fields.b("province");
            fields.b("country");
            fields.b("firstName");
            fields.b("lastName");
            fields.b("name");
            fields.b("phone");
            fields.b("zip");
            // These two braces close defaultAddress and customer before customerUserErrors is
            // selected beside customer; the '}' below closes the '{' opened after the arguments.
            text.append('}').append('}').append(',').append("customerUserErrors").append('{').append("code").append(',').append("message").append(',').append("field").append('}');
            mutation.a.append('}');
            break;
         default:
            mutation.b("customerAddressDelete");
            mutation.a.append("(id:");
            q9.g_2.a(mutation.a, address.a);
            mutation.a.append(",customerAccessToken:");
            q9.g_2.a(mutation.a, token.toString());
            mutation.a.append(')');
            mutation.a.append('{');
            mutation.a.append("deletedCustomerAddressId").append(',').append("customerUserErrors").append('{').append("code").append(',').append("field").append(',').append("message").append('}');
            mutation.a.append('}');
      }

   }
}
