// Stand-in for the Shopify Buy SDK's Storefront schema classes (com.shopify.buy3.Storefront,
// obfuscated b_2): the query builders that write GraphQL text, the input objects, the enums and the
// response objects the app reads. Only the members the app calls are here; every response object also
// answers e("field") for any field the query selected.
package com.shopify.buy3;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class b_2 {
    private b_2() {
    }

    // ---- Root builders

    /** A query: "{...}" with the fields def writes. */
    public static ba_2 b(ca_2 def) {
        return c(null, def);
    }

    /** A query in the buyer's context ("country", "language" codes), written as an @inContext directive. */
    public static ba_2 c(Map<String, String> context, ca_2 def) {
        StringBuilder text = new StringBuilder(context == null || context.isEmpty() ? "" : "query" + inContext(context));
        text.append('{');
        ba_2 query = new ba_2(text);
        def.k(query);
        text.append('}');
        return query;
    }

    /** A mutation in the buyer's context: "mutation{...}". */
    public static w7_2 a(Map<String, String> context, x7_2 def) {
        StringBuilder text = new StringBuilder("mutation");
        if (context != null && !context.isEmpty()) {
            text.append(inContext(context));
        }
        text.append('{');
        w7_2 mutation = new w7_2(text);
        def.g(mutation);
        text.append('}');
        return mutation;
    }

    private static String inContext(Map<String, String> context) {
        StringBuilder directive = new StringBuilder("@inContext(");
        String separator = "";
        for (Map.Entry<String, String> entry : context.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                directive.append(separator).append(entry.getKey()).append(':').append(entry.getValue());
                separator = ",";
            }
        }
        return separator.isEmpty() ? "" : directive.append(')').toString();
    }

    // ---- Definitions (what app code implements to write a selection)

    /** QueryRootQueryDefinition. */
    public interface ca_2 {
        void k(ba_2 query);
    }

    /** MutationQueryDefinition. */
    public interface x7_2 {
        void g(w7_2 mutation);
    }

    /** NodeQueryDefinition. */
    public interface a8_2 {
        void f(z7_2 query);
    }

    /** CheckoutQueryDefinition. */
    public interface s2_2 {
        void b(r2_2 query);
    }

    /** AppliedGiftCardQueryDefinition. */
    public interface e_2 {
        void b(d_2 query);
    }

    /** ImageQueryDefinition. */
    public interface v5_2 {
        void h(u5_2 query);
    }

    /** CustomerQueryDefinition. */
    public interface j4_2 {
        void j(i4_2 query);
    }

    /** ProductQueryDefinition: the fields of a product (used by NodeWriter, ItemFragment). */
    public interface r9_2 {
        void a(q9_2 query);
    }

    /** CheckoutBuyerIdentityQueryDefinition: the fields inside a checkout's buyerIdentity{}. */
    public interface t1_2 {
        void a(s1_2 query);
    }

    /** CheckoutLineItemConnectionQueryDefinition: the selection inside a checkout's lineItems(...){}. */
    public interface h2_2 {
        void a(g2_2 query);
    }

    /** A definition interface with no method the app implements (its role is not visible). */
    public interface b3_2 {
    }

    /** A definition interface with no method the app implements (its role is not visible). */
    public interface k2_2 {
    }

    /** A definition interface with no method the app implements (its role is not visible). */
    public interface i2_2 {
    }

    // ---- Selection writers (constructors of Node types select "id" first, as the SDK does)

    /** QueryRootQuery; toString() is the query text. */
    public static final class ba_2 extends q9.g_2<ba_2> {
        ba_2(StringBuilder query) {
            super(query);
        }

        /** nodes(ids:[...]){...}; ids are q9.e_2 or id strings. */
        public void f(List ids, a8_2 def) {
            b("nodes");
            a.append("(ids:[");
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0) {
                    a.append(',');
                }
                // The SDK takes a typed list of IDs. Here any element is accepted and written from
                // String.valueOf, so a null element becomes the text null.
                a(a, String.valueOf(ids.get(i)));
            }
            a.append("]){");
            def.f(new z7_2(a));
            a.append('}');
        }

        /** The argument list of a root field (products(...) and the like). */
        public final class b_3 extends q9.b_2 {
            public b_3(StringBuilder query) {
                super(query);
            }
        }

        @Override
        public String toString() {
            return a.toString();
        }
    }

    /** MutationQuery; toString() is the mutation text. */
    public static final class w7_2 extends q9.g_2<w7_2> {
        w7_2(StringBuilder query) {
            super(query);
        }

        @Override
        public String toString() {
            return a.toString();
        }
    }

    /** NodeQuery: selects id and __typename, then inline fragments per type. */
    public static final class z7_2 extends q9.g_2<z7_2> {
        public z7_2(StringBuilder query) {
            super(query);
            b("id");
            b("__typename");
        }

        /** ... on Checkout{...}. */
        public void d(s2_2 def) {
            c("Checkout");
            def.b(new r2_2(a));
            a.append('}');
        }

        /** ... on Product{...}. */
        public void f(r9_2 def) {
            c("Product");
            def.a(new q9_2(a));
            a.append('}');
        }
    }

    /** CheckoutQuery. */
    public static final class r2_2 extends q9.g_2<r2_2> {
        public r2_2(StringBuilder query) {
            super(query);
            b("id");
        }

        /** buyerIdentity{...}. */
        public void d(t1_2 def) {
            b("buyerIdentity");
            a.append('{');
            def.a(new s1_2(a));
            a.append('}');
        }

        /** lineItems(args){...}. */
        public void e(b_3 argsDef, h2_2 def) {
            b("lineItems");
            a_3 args = new a_3(a);
            argsDef.a(args);
            if (!args.c) {
                a.append(')');
            }
            a.append('{');
            def.a(new g2_2(a));
            a.append('}');
        }

        /** LineItemsArguments. */
        public static final class a_3 extends q9.b_2 {
            a_3(StringBuilder query) {
                super(query);
            }

            /** first:N. */
            public void d(Integer first) {
                a("first");
                a.append(first);
            }

            /** after:"cursor". */
            public void e(String after) {
                a("after");
                q9.g_2.a(a, after);
            }
        }

        /** LineItemsArgumentsDefinition. */
        public interface b_3 {
            void a(a_3 args);
        }
    }

    /** CheckoutBuyerIdentityQuery. */
    public static final class s1_2 extends q9.g_2<s1_2> {
        s1_2(StringBuilder query) {
            super(query);
        }
    }

    /** CheckoutLineItemConnectionQuery: the definition writes edges{node{...}} and pageInfo{...}. */
    public static final class g2_2 extends q9.g_2<g2_2> {
        g2_2(StringBuilder query) {
            super(query);
        }
    }

    /** DiscountApplicationQuery: an interface, so it selects __typename first. */
    public static final class x4_2 extends q9.g_2<x4_2> {
        public x4_2(StringBuilder query) {
            super(query);
            b("__typename");
        }
    }

    /** AppliedGiftCardQuery. */
    public static final class d_2 extends q9.g_2<d_2> {
        public d_2(StringBuilder query) {
            super(query);
            b("id");
        }
    }

    /** MailingAddressQuery. */
    public static final class k6_2 extends q9.g_2<k6_2> {
        public k6_2(StringBuilder query) {
            super(query);
            b("id");
        }

        /** formatted (the address as lines). */
        public void d() {
            b("formatted");
        }
    }

    /** ImageQuery. */
    public static final class u5_2 extends q9.g_2<u5_2> {
        public u5_2(StringBuilder query) {
            super(query);
        }

        /** url. */
        public void d() {
            b("url");
        }

        /** UrlArguments: the argument list written right after b("url"). */
        public final class a_2 extends q9.b_2 {
            public a_2(StringBuilder query) {
                super(query);
            }

            /** transform:{...}. */
            public void b(w5_2 transform) {
                a("transform");
                transform.a(a);
            }
        }
    }

    /** BlogQuery. */
    public static final class x_2 extends q9.g_2<x_2> {
        public x_2(StringBuilder query) {
            super(query);
            b("id");
        }
    }

    /** CollectionQuery. */
    public static final class a3_2 extends q9.g_2<a3_2> {
        public a3_2(StringBuilder query) {
            super(query);
            b("id");
        }

        /** A definition interface with no method the app implements (its role is not visible). */
        public interface b_3 {
        }
    }

    /** CustomerQuery (Customer is not a Node: no id is selected for the caller). */
    public static final class i4_2 extends q9.g_2<i4_2> {
        public i4_2(StringBuilder query) {
            super(query);
        }
    }

    /** OrderQuery. */
    public static final class l8_2 extends q9.g_2<l8_2> {
        public l8_2(StringBuilder query) {
            super(query);
            b("id");
        }
    }

    /** ProductQuery. */
    public static final class q9_2 extends q9.g_2<q9_2> {
        public q9_2(StringBuilder query) {
            super(query);
            b("id");
        }

        /** A definition interface with no method the app implements (its role is not visible). */
        public interface a_2 {
        }
    }

    /** PageQuery. */
    public static final class r8_2 extends q9.g_2<r8_2> {
        public r8_2(StringBuilder query) {
            super(query);
            b("id");
        }
    }

    /** PaymentQuery. */
    public static final class u8_2 extends q9.g_2<u8_2> {
        public u8_2(StringBuilder query) {
            super(query);
            b("id");
        }
    }

    // ---- Inputs (fields that are not defined are left out of the text)

    private static <T> q9.f_2<T> undefined() {
        return new q9.f_2<>(null, false);
    }

    /** Writes one defined input field; returns the separator for the next one. */
    private static String write(StringBuilder text, String separator, String name, q9.f_2<?> input) {
        if (!input.i) {
            return separator;
        }
        text.append(separator).append(name).append(':');
        if (input.a == null) {
            text.append("null");
        } else if (input.a instanceof String) {
            q9.g_2.a(text, (String) input.a);
        } else {
            text.append(input.a);
        }
        return ",";
    }

    /** MailingAddressInput. */
    public static final class j6_2 implements Serializable {
        public q9.f_2<String> a = undefined();
        public q9.f_2<String> i = undefined();
        public q9.f_2<String> j = undefined();
        public q9.f_2<String> k = undefined();
        public q9.f_2<String> l = undefined();
        public q9.f_2<String> m = undefined();
        public q9.f_2<String> n = undefined();
        public q9.f_2<String> o = undefined();
        public q9.f_2<String> p = undefined();
        public q9.f_2<String> q = undefined();

        /**
         * Fields: a address1, i address2, j city, k company, l country (name or code), m firstName,
         * n lastName, o phone, p province, q zip.
         */
        public j6_2() {
        }

        /** Writes the input object {address1:"...",...}. */
        public void a(StringBuilder text) {
            text.append('{');
            String separator = write(text, "", "address1", a);
            separator = write(text, separator, "address2", i);
            separator = write(text, separator, "city", j);
            separator = write(text, separator, "company", k);
            separator = write(text, separator, "country", l);
            separator = write(text, separator, "firstName", m);
            separator = write(text, separator, "lastName", n);
            separator = write(text, separator, "phone", o);
            separator = write(text, separator, "province", p);
            write(text, separator, "zip", q);
            text.append('}');
        }
    }

    /**
     * CheckoutCreateInput, written by the app itself (CallbackDispatcher): a email, i lineItems,
     * j shippingAddress, k note, l customAttributes, m allowPartialAddresses, n presentmentCurrencyCode,
     * o buyerIdentity.
     */
    public static final class v1_2 implements Serializable {
        public q9.f_2<String> a = undefined();
        public q9.f_2<List<l2_2>> i = undefined();
        public q9.f_2<j6_2> j = undefined();
        public q9.f_2<String> k = undefined();
        public q9.f_2<List<m_2>> l = undefined();
        public q9.f_2<Boolean> m = undefined();
        public q9.f_2<r3_2> n = undefined();
        public q9.f_2<r1_2> o = undefined();
    }

    /** CheckoutLineItemInput. */
    public static final class l2_2 implements Serializable {
        private final int quantity;
        private final q9.e_2 variantId;

        public l2_2(int quantity, q9.e_2 variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        /** Writes {quantity:N,variantId:"..."}. */
        public void a(StringBuilder text) {
            text.append("{quantity:").append(quantity).append(",variantId:");
            q9.g_2.a(text, variantId.a);
            text.append('}');
        }
    }

    /** AttributeInput. */
    public static final class m_2 implements Serializable {
        private final String key;
        private final String value;

        public m_2(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /** Writes {key:"...",value:"..."}. */
        public void a(StringBuilder text) {
            text.append("{key:");
            q9.g_2.a(text, key);
            text.append(",value:");
            q9.g_2.a(text, value);
            text.append('}');
        }
    }

    /** CheckoutBuyerIdentityInput. */
    public static final class r1_2 implements Serializable {
        /** countryCode. */
        public final m3_2 a;

        public r1_2(m3_2 countryCode) {
            this.a = countryCode;
        }
    }

    /** ImageTransformInput: i maxHeight, j maxWidth (pixels). */
    public static final class w5_2 implements Serializable {
        /**
         * The SDK's ImageTransformInput also has crop, scale and preferredContentType. Only these
         * two size limits exist here.
         */
        public q9.f_2<Integer> i = undefined();
        public q9.f_2<Integer> j = undefined();

        /** Writes {maxHeight:N,maxWidth:N}. */
        public void a(StringBuilder text) {
            text.append('{');
            write(text, write(text, "", "maxHeight", i), "maxWidth", j);
            text.append('}');
        }
    }

    /** HasMetafieldsIdentifier (namespace, key). */
    public static final class t7_2 implements Serializable {
        public final String a;
        public final String b;

        public t7_2(String namespace, String key) {
            this.a = namespace;
            this.b = key;
        }
    }

    // ---- Enums

    /** ProductSortKeys. */
    public enum t9_2 {
        /**
         * The SDK's enum also has UNKNOWN_VALUE and a fromGraphQl lookup. This one holds only the
         * named keys.
         */
        BEST_SELLING, CREATED_AT, ID, PRICE, PRODUCT_TYPE, RELEVANCE, TITLE, UPDATED_AT, VENDOR
    }

    /** ProductCollectionSortKeys. */
    public enum f9_2 {
        BEST_SELLING, COLLECTION_DEFAULT, CREATED, ID, MANUAL, PRICE, RELEVANCE, TITLE, UNKNOWN_VALUE;

        public static f9_2 fromGraphQl(String name) {
            for (f9_2 key : values()) {
                if (key.name().equals(name)) {
                    return key;
                }
            }
            return UNKNOWN_VALUE;
        }
    }

    /** CountryCode (ISO 3166-1 alpha-2); toString() is the code. */
    public static final class m3_2 implements Serializable {
        private final String code;

        private m3_2(String code) {
            this.code = code;
        }

        /**
         * Any text, even a code that does not exist, becomes a new object here. The SDK's
         * CountryCode enum maps an unknown code to UNKNOWN_VALUE, so compare these with equals,
         * not ==.
         */
        public static m3_2 fromGraphQl(String code) {
            return new m3_2(code);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof m3_2 && code.equals(((m3_2) other).code);
        }

        @Override
        public int hashCode() {
            return code.hashCode();
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** CurrencyCode (ISO 4217); toString() is the code. */
    public static final class r3_2 implements Serializable {
        private final String code;

        private r3_2(String code) {
            this.code = code;
        }

        /**
         * Any text becomes a new object here, whereas the SDK's CurrencyCode enum maps an unknown
         * code to UNKNOWN_VALUE. Compare these with equals, not ==, since two reads of "USD" are
         * different objects.
         */
        public static r3_2 fromGraphQl(String code) {
            return new r3_2(code);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof r3_2 && code.equals(((r3_2) other).code);
        }

        @Override
        public int hashCode() {
            return code.hashCode();
        }

        @Override
        public String toString() {
            return code;
        }
    }

    // ---- Responses

    /** The response class of a GraphQL type name; other types are plain q9.a_2. */
    static q9.a_2 d(String typeName) {
        // The SDK picks each response class from its schema. Here only the selected __typename
        // decides. An object whose query did not select __typename, or whose type is not listed,
        // becomes a plain q9.a_2. A typed getter above it, such as n() of aa_2 casting to Blog,
        // then fails with ClassCastException.
        switch (typeName) {
            case "QueryRoot": return new aa_2();
            case "Mutation": return new v7_2();
            case "Shop": return new lb_2();
            case "Product": return new e9_2();
            case "SEO": return new Seo();
            case "ProductConnection": return new g9_2();
            case "ProductEdge": return new j9_2();
            case "ProductVariant": return new ProductVariant();
            case "MoneyV2": return new MoneyV2();
            case "PageInfo": return new q8_2();
            case "Collection": return new w2_2();
            case "CollectionConnection": return new x2_2();
            case "CollectionEdge": return new z2_2();
            case "Filter": return new e5_2();
            case "SearchResultItemConnection": return new ia_2();
            case "SearchResultItemEdge": return new ka_2();
            case "PredictiveSearchResult": return new y8_2();
            case "Blog": return new Blog();
            case "Article": return new f_2();
            case "ArticleAuthor": return new ArticleAuthor();
            case "Page": return new Page();
            case "Checkout": return new n1_2();
            case "CheckoutLineItemConnection": return new CheckoutLineItemConnection();
            case "CheckoutLineItemEdge": return new j2_2();
            case "CheckoutLineItem": return new f2_2();
            case "AvailableShippingRates": return new AvailableShippingRates();
            case "ShippingRate": return new kb_2();
            case "CheckoutUserError": return new v2_2();
            case "CheckoutLineItemsReplacePayload": return new CheckoutLineItemsReplacePayload();
            case "CheckoutDiscountCodeApplyV2Payload": return new CheckoutDiscountCodeApplyV2Payload();
            case "Customer": return new s3_2();
            case "MailingAddress": return new g6_2();
            case "OrderConnection": return new d8_2();
            case "OrderEdge": return new e8_2();
            case "Order": return new Order();
            case "OrderLineItemConnection": return new OrderLineItemConnection();
            case "OrderLineItemEdge": return new j8_2();
            case "OrderLineItem": return new OrderLineItem();
            default: return new q9.a_2();
        }
    }

    /** Node: every object with a global id. */
    public interface y7_2 {
        default q9.e_2 getId() {
            return (q9.e_2) ((q9.a_2) this).e("id");
        }
    }

    /** SearchResultItem: Product, Article or Page. */
    public interface ha_2 {
    }

    /** QueryRoot. */
    public static final class aa_2 extends q9.a_2 {
        /** blog. */
        public Blog n() {
            return (Blog) e("blog");
        }

        /** node. */
        public y7_2 q() {
            return (y7_2) e("node");
        }

        /** nodes. */
        @SuppressWarnings("unchecked")
        public List<y7_2> r() {
            return (List<y7_2>) e("nodes");
        }

        /** search. */
        public ia_2 s() {
            return (ia_2) e("search");
        }
    }

    /** Mutation. */
    public static final class v7_2 extends q9.a_2 {
        /** checkoutDiscountCodeApplyV2. */
        public CheckoutDiscountCodeApplyV2Payload r() {
            return (CheckoutDiscountCodeApplyV2Payload) e("checkoutDiscountCodeApplyV2");
        }

        /** checkoutLineItemsReplace. */
        public CheckoutLineItemsReplacePayload w() {
            return (CheckoutLineItemsReplacePayload) e("checkoutLineItemsReplace");
        }
    }

    /** CheckoutLineItemsReplacePayload. */
    public static final class CheckoutLineItemsReplacePayload extends q9.a_2 {
        /** userErrors. */
        @SuppressWarnings("unchecked")
        public List<v2_2> n() {
            return (List<v2_2>) e("userErrors");
        }
    }

    /** CheckoutDiscountCodeApplyV2Payload. */
    public static final class CheckoutDiscountCodeApplyV2Payload extends q9.a_2 {
    }

    /** CheckoutUserError. */
    public static final class v2_2 extends q9.a_2 {
        /** message. */
        public String n() {
            return (String) e("message");
        }
    }

    /** Shop. */
    public static final class lb_2 extends q9.a_2 {
    }

    /** Product. */
    public static final class e9_2 extends q9.a_2 implements y7_2, ha_2 {
        /** description. */
        public String o() {
            return (String) e("description");
        }

        /** handle. */
        public String p() {
            return (String) e("handle");
        }

        /** seo. */
        public Seo u() {
            return (Seo) e("seo");
        }
    }

    /** SEO. */
    public static final class Seo extends q9.a_2 {
        /** title. */
        public String n() {
            return (String) e("title");
        }
    }

    /** ProductConnection. */
    public static final class g9_2 extends q9.a_2 {
        /** edges. */
        @SuppressWarnings("unchecked")
        public List<j9_2> n() {
            return (List<j9_2>) e("edges");
        }

        /** pageInfo. */
        public q8_2 p() {
            return (q8_2) e("pageInfo");
        }
    }

    /** ProductEdge (its product is e("node")). */
    public static final class j9_2 extends q9.a_2 {
        /** cursor. */
        public String n() {
            return (String) e("cursor");
        }
    }

    /** ProductVariant. */
    public static final class ProductVariant extends q9.a_2 implements y7_2 {
        /** price. */
        public MoneyV2 r() {
            return (MoneyV2) e("price");
        }

        /** title. */
        public String u() {
            return (String) e("title");
        }
    }

    /** MoneyV2. */
    public static final class MoneyV2 extends q9.a_2 {
        /** amount (a decimal in text). */
        public String n() {
            return (String) e("amount");
        }

        /** currencyCode. */
        public r3_2 o() {
            return (r3_2) e("currencyCode");
        }
    }

    /** PageInfo. */
    public static final class q8_2 extends q9.a_2 {
        /** hasNextPage. */
        public Boolean n() {
            return (Boolean) e("hasNextPage");
        }
    }

    /** Collection. */
    public static final class w2_2 extends q9.a_2 implements y7_2 {
        /** products. */
        public g9_2 n() {
            return (g9_2) e("products");
        }
    }

    /** CollectionConnection (its pageInfo is e("pageInfo")). */
    public static final class x2_2 extends q9.a_2 {
        /** edges. */
        @SuppressWarnings("unchecked")
        public List<z2_2> n() {
            return (List<z2_2>) e("edges");
        }
    }

    /** CollectionEdge (its cursor is e("cursor")). */
    public static final class z2_2 extends q9.a_2 {
        /** node. */
        public w2_2 n() {
            return (w2_2) e("node");
        }
    }

    /** Filter (a search's productFilters entry). */
    public static final class e5_2 extends q9.a_2 {
    }

    /** SearchResultItemConnection (edges and productFilters through e()). */
    public static final class ia_2 extends q9.a_2 {
        /** pageInfo. */
        public q8_2 n() {
            return (q8_2) e("pageInfo");
        }

        /** totalCount. */
        public Integer o() {
            Object count = e("totalCount");
            return count == null ? null : ((Number) count).intValue();
        }
    }

    /** SearchResultItemEdge (cursor and node through e()). */
    public static final class ka_2 extends q9.a_2 {
    }

    /** PredictiveSearchResult. */
    public static final class y8_2 extends q9.a_2 {
    }

    /** Blog (articleByHandle through e()). */
    public static final class Blog extends q9.a_2 implements y7_2 {
        /** title. */
        public String n() {
            return (String) e("title");
        }
    }

    /** Article. */
    public static final class f_2 extends q9.a_2 implements y7_2, ha_2 {
        /** authorV2. */
        public ArticleAuthor n() {
            return (ArticleAuthor) e("authorV2");
        }

        /** onlineStoreUrl. */
        public String o() {
            return (String) e("onlineStoreUrl");
        }

        /** blog. */
        public Blog p() {
            return (Blog) e("blog");
        }

        /** contentHtml. */
        public String q() {
            return (String) e("contentHtml");
        }

        /** tags. */
        @SuppressWarnings("unchecked")
        public List<String> r() {
            return (List<String>) e("tags");
        }

        /** title. */
        public String s() {
            return (String) e("title");
        }
    }

    /** ArticleAuthor. */
    public static final class ArticleAuthor extends q9.a_2 {
        /** name. */
        public String n() {
            return (String) e("name");
        }
    }

    /** Page. */
    public static final class Page extends q9.a_2 implements y7_2, ha_2 {
    }

    /** Checkout. */
    public static final class n1_2 extends q9.a_2 implements y7_2 {
        /** availableShippingRates. */
        public AvailableShippingRates o() {
            return (AvailableShippingRates) e("availableShippingRates");
        }

        /** currencyCode. */
        public r3_2 p() {
            return (r3_2) e("currencyCode");
        }

        /** lineItems. */
        public CheckoutLineItemConnection r() {
            return (CheckoutLineItemConnection) e("lineItems");
        }

        /** totalPrice. */
        public MoneyV2 A() {
            return (MoneyV2) e("totalPrice");
        }
    }

    /** AvailableShippingRates (ready and shippingRates through e()). */
    public static final class AvailableShippingRates extends q9.a_2 {
    }

    /** ShippingRate. */
    public static final class kb_2 extends q9.a_2 {
    }

    /** CheckoutLineItemConnection. */
    public static final class CheckoutLineItemConnection extends q9.a_2 {
        /** edges. */
        @SuppressWarnings("unchecked")
        public List<j2_2> n() {
            return (List<j2_2>) e("edges");
        }
    }

    /** CheckoutLineItemEdge. */
    public static final class j2_2 extends q9.a_2 {
        /** node. */
        public f2_2 n() {
            return (f2_2) e("node");
        }
    }

    /** CheckoutLineItem. */
    public static final class f2_2 extends q9.a_2 implements y7_2 {
        /** The title of the line's variant. */
        public String n() {
            return p() != null ? p().u() : null;
        }

        /** title. */
        public String o() {
            return (String) e("title");
        }

        /** variant. */
        public ProductVariant p() {
            return (ProductVariant) e("variant");
        }
    }

    /** Customer. */
    public static final class s3_2 extends q9.a_2 {
    }

    /** MailingAddress. */
    public static final class g6_2 extends q9.a_2 implements y7_2 {
        /** address1. */
        public String n() {
            return (String) e("address1");
        }

        /** address2. */
        public String o() {
            return (String) e("address2");
        }

        /** city. */
        public String p() {
            return (String) e("city");
        }

        /** company. */
        public String q() {
            return (String) e("company");
        }

        /** country (its name). */
        public String r() {
            return (String) e("country");
        }

        /** countryCodeV2. */
        public m3_2 s() {
            return (m3_2) e("countryCodeV2");
        }

        /** name. */
        public String v() {
            return (String) e("name");
        }

        /** phone. */
        public String w() {
            return (String) e("phone");
        }

        /** province. */
        public String x() {
            return (String) e("province");
        }

        /** zip. */
        public String y() {
            return (String) e("zip");
        }
    }

    /** OrderConnection. */
    public static final class d8_2 extends q9.a_2 {
        /** edges. */
        @SuppressWarnings("unchecked")
        public List<e8_2> n() {
            return (List<e8_2>) e("edges");
        }
    }

    /** OrderEdge. */
    public static final class e8_2 extends q9.a_2 {
        /** node. */
        public Order n() {
            return (Order) e("node");
        }
    }

    /** Order. */
    public static final class Order extends q9.a_2 implements y7_2 {
        /** lineItems. */
        public OrderLineItemConnection p() {
            return (OrderLineItemConnection) e("lineItems");
        }
    }

    /** OrderLineItemConnection. */
    public static final class OrderLineItemConnection extends q9.a_2 {
        /** edges. */
        @SuppressWarnings("unchecked")
        public List<j8_2> n() {
            return (List<j8_2>) e("edges");
        }
    }

    /** OrderLineItemEdge. */
    public static final class j8_2 extends q9.a_2 {
        /** node. */
        public OrderLineItem n() {
            return (OrderLineItem) e("node");
        }
    }

    /** OrderLineItem. */
    public static final class OrderLineItem extends q9.a_2 {
        /** title. */
        public String p() {
            return (String) e("title");
        }

        /** variant. */
        public ProductVariant q() {
            return (ProductVariant) e("variant");
        }
    }
}
