/*
 * Writes a reduced checkout selection into the r2_2 writer's builder a, in the same order and with
 * the same brace-and-name pattern as the full checkout query. It leaves out customAttributes,
 * availableShippingRates and shippingLine. It uses WeightNodeFragment for discount nodes and
 * passes the LIGHT definitions to writer.d and writer.e. Statement order is text order, so moving
 * a line moves its field in the output.
 */
package app.graphql;

import app.core.CheckoutNestedDefinitions;
import app.core.CheckoutQueryDefinitions;
import app.core.WeightNodeFragment;
import app.listeners.CheckoutArgumentDefinitions;
import com.shopify.buy3.b_2.d_2;
import com.shopify.buy3.b_2.k6_2;
import com.shopify.buy3.b_2.r2_2;
import com.shopify.buy3.b_2.s2_2;
import com.shopify.buy3.b_2.x4_2;

import java.util.HashSet;
import java.util.Set;

public class CheckoutLightFieldsQuery implements s2_2 {

    public CheckoutLightFieldsQuery() {
    }

    @Override
    public void b(r2_2 writer) {
        writer.b("lineItemsSubtotalPrice");
        writer.a.append('{');
        NamePair.append(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');
        // LIGHT here where the full query passes FULL.
        writer.d(CheckoutNestedDefinitions.LIGHT);
        writer.b("note");
        writer.b("webUrl");
        writer.b("email");
        writer.b("taxesIncluded");
        writer.b("taxExempt");
        writer.b("requiresShipping");
        writer.b("paymentDue");
        writer.a.append('{');
        NamePair.append(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');
        writer.b("subtotalPrice");
        writer.a.append('{');
        NamePair.append(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');
        writer.b("totalTax");
        writer.a.append('{');
        NamePair.append(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');
        writer.b("ready");

        writer.b("currencyCode");
        writer.b("discountApplications");
        // first is the constant 10 and the set is new, so no exception is thrown. The text is
        // always "(first:10)" followed by "{edges{node{...}}}".
        Integer first = 10;
        StringBuilder arguments = writer.a;
        Set<String> specifiedArguments = new HashSet<>();
        boolean noArguments;
        if (first != null) {
            if (!specifiedArguments.add("first")) {
                throw new RuntimeException("Already specified argument " + "first");
            }

            arguments.append('(');
            arguments.append("first");
            arguments.append(':');
            arguments.append(first);
            noArguments = false;
        } else {
            noArguments = true;
        }

        if (!noArguments) {
            arguments.append(')');
        }

        arguments.append('{');
        StringBuilder edges = writer.a;
        edges.append("edges");
        edges.append('{');
        // WeightNodeFragment replaces the full query's NodeFragment; it writes into the node
        // braces through an x4_2 over the same builder.
        WeightNodeFragment nodeFragment = WeightNodeFragment.INSTANCE;
        edges.append("node");
        edges.append('{');
        nodeFragment.a(new x4_2(edges));
        edges.append('}').append('}');
        writer.a.append('}');
        writer.b("totalPrice");
        writer.a.append('{');
        NamePair.append(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');
        writer.b("appliedGiftCards");
        writer.a.append('{');
        StringBuilder giftCards;
        // giftCards and writer.a are the same builder, so the d_2 calls and the literal money
        // braces interleave in statement order.
        q9.g_2<d_2> giftCardQuery = new d_2(giftCards = writer.a);
        giftCardQuery.b("balance");
        giftCards.append('{');
        giftCards.append("amount");
        giftCards.append(',');
        giftCards.append("currencyCode");
        giftCards.append('}');
        giftCardQuery.b("amountUsed");
        giftCards.append('{');
        giftCards.append("amount");
        giftCards.append(',');
        giftCards.append("currencyCode");
        giftCards.append('}');
        giftCardQuery.b("lastCharacters");
        giftCardQuery.b("presentmentAmountUsed");
        giftCards.append('{');
        giftCards.append("amount");
        giftCards.append(',');
        giftCards.append("currencyCode");
        giftCards.append('}');
        writer.a.append('}');
        writer.b("shippingAddress");
        writer.a.append('{');
        // Thirteen address names go through the k6_2: three groups of four, then phone.
        k6_2 address = new k6_2(writer.a);
        AddressFields.ask(address, "formattedArea", "company", "address1", "countryCodeV2");
        AddressFields.ask(address, "address2", "city", "province", "country");
        AddressFields.ask(address, "zip", "firstName", "lastName", "name");
        address.b("phone");
        writer.a.append('}');
        // Closes the query right after shippingAddress, since this variant has no shipping rate or
        // shipping line sections.
        writer.e(CheckoutArgumentDefinitions.LIGHT, CheckoutQueryDefinitions.LIGHT);
    }
}
