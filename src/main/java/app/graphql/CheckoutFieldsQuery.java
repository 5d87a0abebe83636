/*
 * Writes the full checkout selection into the StringBuilder a of the r2_2 writer, in a fixed
 * order. That order runs through the money totals, note and flags, the first 10 discount
 * applications, gift cards, shipping address, available shipping rates and the chosen shipping
 * line. Nested selections are literal braces and names appended straight to writer.a, mixed with
 * calls on the writer and on helpers built over that same builder. The order of statements is
 * therefore the order of the resulting text. The FULL definitions passed to writer.d and writer.e
 * separate this query from the light variant.
 */
package app.graphql;

import app.core.CheckoutNestedDefinitions;
import app.core.CheckoutQueryDefinitions;
import app.fragments.NodeFragment;
import app.listeners.CheckoutArgumentDefinitions;
import com.shopify.buy3.b_2.d_2;
import com.shopify.buy3.b_2.k6_2;
import com.shopify.buy3.b_2.r2_2;
import com.shopify.buy3.b_2.s2_2;
import com.shopify.buy3.b_2.x4_2;

import java.util.HashSet;
import java.util.Set;

public class CheckoutFieldsQuery implements s2_2 {

    public CheckoutFieldsQuery() {
    }

    @Override
    public void b(r2_2 writer) {
        // Money fields share one pattern: the field, then '{', then NamePair.append given amount,
        // ',' and currencyCode, then '}'. Each opened brace must be closed before the next field
        // is named.
        writer.b("lineItemsSubtotalPrice");
        writer.a.append('{');
        NamePair.append(writer.a, "amount", ',', "currencyCode");
        writer.a.append('}');
        // Passes the FULL nested definitions; the light query passes LIGHT here.
        writer.d(CheckoutNestedDefinitions.FULL);
        // customAttributes, with key and value, is asked for only in this full variant.
        writer.b("customAttributes");
        writer.a.append('{');
        NamePair.append(writer.a, "key", ',', "value");
        writer.a.append('}');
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
        // first is the constant 10 and the argument set starts empty, so the add succeeds, no
        // exception is thrown and the else branch is not taken. The text appended is "(first:10)".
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

        // The closing parenthesis is written only when an argument was opened, keeping the
        // parentheses balanced.
        if (!noArguments) {
            arguments.append(')');
        }

        // Together these produce "{edges{node{" then the fragment's fields, then "}}}". The last
        // brace closes the discountApplications selection.
        arguments.append('{');
        StringBuilder edges = writer.a;
        edges.append("edges");
        edges.append('{');
        NodeFragment nodeFragment = NodeFragment.INSTANCE;
        edges.append("node");
        edges.append('{');
        // NodeFragment writes the node fields through an x4_2 built over the same builder, so they
        // land between the node braces.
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
        // giftCards is writer.a itself, so the d_2 built over it and the direct appends write into
        // one buffer. Each money sub-selection therefore follows the gift card field written just
        // before it.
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
        // The address fields are asked through a k6_2 over writer.a: three groups of four names
        // plus phone, thirteen in all.
        k6_2 address = new k6_2(writer.a);
        AddressFields.ask(address, "formattedArea", "company", "address1", "countryCodeV2");
        AddressFields.ask(address, "address2", "city", "province", "country");
        AddressFields.ask(address, "zip", "firstName", "lastName", "name");
        address.b("phone");
        writer.a.append('}');
        writer.b("availableShippingRates");
        writer.a.append('{');
        // Written by hand, this section yields
        // "{ready,shippingRates{handle,price{amount,currencyCode},title}}".
        StringBuilder shippingRates = writer.a;
        shippingRates.append("ready");
        shippingRates.append(',');
        shippingRates.append("shippingRates");
        shippingRates.append('{');
        shippingRates.append("handle");
        shippingRates.append(',');
        shippingRates.append("price");
        shippingRates.append('{');
        shippingRates.append("amount");
        shippingRates.append(',');
        shippingRates.append("currencyCode");
        shippingRates.append('}');
        shippingRates.append(',');
        shippingRates.append("title");
        shippingRates.append('}');
        writer.a.append('}');
        // shippingLine takes the same handle, price and title shape as a single rate, without the
        // ready flag.
        writer.b("shippingLine");
        writer.a.append('{');
        StringBuilder shippingLine = writer.a;
        shippingLine.append("handle");
        shippingLine.append(',');
        shippingLine.append("price");
        shippingLine.append('{');
        shippingLine.append("amount");
        shippingLine.append(',');
        shippingLine.append("currencyCode");
        shippingLine.append('}');
        shippingLine.append(',');
        shippingLine.append("title");
        writer.a.append('}');
        // Comes last, after every selection above has been closed.
        writer.e(CheckoutArgumentDefinitions.FULL, CheckoutQueryDefinitions.FULL);
    }
}
