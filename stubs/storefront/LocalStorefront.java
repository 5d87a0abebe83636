// Stand-in for Shopify's Storefront API server: an in-process Storefront that answers the GraphQL
// text the app's query builders write. Every answer is computed from the store data file
// (stubs/storefront/store.json: shop, collections, products, blogs, pages, customers, pick-up locations, menus) and from the
// checkouts, customers, addresses, access tokens and orders it creates. Nothing is sent anywhere.
package storefront;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import storefront.QueryParser.Selection;

public class LocalStorefront {
    private static final String GID = "gid://shopify/";

    /** Object fields of the schema subset served ("name:Type"); other fields are scalars. */
    private static final String[] SCHEMA = {
        "QueryRoot shop:Shop products:ProductConnection collections:CollectionConnection"
            + " collection:Collection collectionByHandle:Collection product:Product productByHandle:Product node:Node"
            + " nodes:Node productRecommendations:Product blog:Blog blogByHandle:Blog blogs:BlogConnection page:Page"
            + " pageByHandle:Page pages:PageConnection customer:Customer search:SearchResultItemConnection"
            + " predictiveSearch:PredictiveSearchResult locations:LocationConnection menu:Menu",
        "Menu id handle title items:MenuItem",
        "MenuItem id title type url resourceId resource:MenuItemResource items:MenuItem",
        "Mutation checkoutCreate:CheckoutCreatePayload checkoutLineItemsReplace:CheckoutLineItemsReplacePayload"
            + " checkoutShippingAddressUpdateV2:CheckoutShippingAddressUpdateV2Payload"
            + " checkoutShippingLineUpdate:CheckoutShippingLineUpdatePayload checkoutEmailUpdateV2:CheckoutEmailUpdateV2Payload"
            + " checkoutDiscountCodeApplyV2:CheckoutDiscountCodeApplyV2Payload"
            + " checkoutDiscountCodeRemove:CheckoutDiscountCodeRemovePayload"
            + " checkoutCustomerAssociateV2:CheckoutCustomerAssociateV2Payload customerCreate:CustomerCreatePayload"
            + " customerRecover:CustomerRecoverPayload customerDelete:CustomerDeletePayload"
            + " customerAccessTokenCreate:CustomerAccessTokenCreatePayload customerAccessTokenDelete:CustomerAccessTokenDeletePayload"
            + " customerUpdate:CustomerUpdatePayload customerAddressCreate:CustomerAddressCreatePayload"
            + " customerAddressUpdate:CustomerAddressUpdatePayload customerAddressDelete:CustomerAddressDeletePayload"
            + " customerDefaultAddressUpdate:CustomerDefaultAddressUpdatePayload"
            + " checkoutAttributesUpdateV2:CheckoutAttributesUpdateV2Payload",
        "Location id name address:LocationAddress",
        "LocationAddress address1 address2 city zip province country countryCode formatted",
        "CheckoutAttributesUpdateV2Payload checkout:Checkout checkoutUserErrors:CheckoutUserError",
        "Shop name description moneyFormat shipsToCountries paymentSettings:PaymentSettings primaryDomain:Domain"
            + " privacyPolicy:ShopPolicy refundPolicy:ShopPolicy termsOfService:ShopPolicy",
        "PaymentSettings currencyCode countryCode acceptedCardBrands enabledPresentmentCurrencies supportedDigitalWallets",
        "Domain host url sslEnabled",
        "ShopPolicy id title handle body url",
        "Product id handle title description descriptionHtml productType vendor tags createdAt updatedAt publishedAt"
            + " availableForSale totalInventory onlineStoreUrl options:ProductOption images:ImageConnection"
            + " featuredImage:Image variants:ProductVariantConnection priceRange:ProductPriceRange"
            + " compareAtPriceRange:ProductPriceRange collections:CollectionConnection media:MediaConnection"
            + " metafields:Metafield seo:SEO",
        "SEO title description",
        "Metafield id namespace key value type",
        "Video id mediaContentType alt sources:VideoSource",
        "VideoSource url mimeType format width height",
        "ExternalVideo id mediaContentType alt originUrl embedUrl",
        "ProductOption id name values",
        "ProductPriceRange minVariantPrice:MoneyV2 maxVariantPrice:MoneyV2",
        "ProductVariant id title sku barcode availableForSale currentlyNotInStock quantityAvailable requiresShipping"
            + " weight weightUnit selectedOptions:SelectedOption image:Image price:MoneyV2 priceV2:MoneyV2"
            + " compareAtPrice:MoneyV2 compareAtPriceV2:MoneyV2 product:Product",
        "SelectedOption name value",
        "Image id url src originalSrc transformedSrc altText width height",
        "MoneyV2 amount currencyCode",
        "PricingPercentageValue percentage",
        "PageInfo hasNextPage hasPreviousPage startCursor endCursor",
        "SearchResultItemConnection edges:SearchResultItemEdge nodes:SearchResultItem pageInfo:PageInfo totalCount"
            + " productFilters:Filter",
        "SearchResultItemEdge cursor node:SearchResultItem",
        "Filter id label type values:FilterValue",
        "FilterValue id label count input",
        "PredictiveSearchResult products:Product collections:Collection pages:Page articles:Article"
            + " queries:SearchQuerySuggestion",
        "SearchQuerySuggestion text styledText",
        "Collection id handle title description descriptionHtml updatedAt image:Image products:ProductConnection"
            + " onlineStoreUrl",
        "Blog id handle title onlineStoreUrl articleByHandle:Article articles:ArticleConnection",
        "Article id handle title content contentHtml excerpt publishedAt tags onlineStoreUrl image:Image"
            + " authorV2:ArticleAuthor author:ArticleAuthor blog:Blog",
        "ArticleAuthor name firstName lastName email bio",
        "Page id handle title body bodySummary createdAt updatedAt onlineStoreUrl",
        "Customer id email firstName lastName displayName phone acceptsMarketing createdAt updatedAt"
            + " defaultAddress:MailingAddress addresses:MailingAddressConnection orders:OrderConnection",
        "CustomerAccessToken accessToken expiresAt",
        "MailingAddress id address1 address2 city company country countryCodeV2 firstName lastName name phone province"
            + " zip formatted formattedArea",
        "Order id name orderNumber processedAt email statusUrl financialStatus fulfillmentStatus currencyCode"
            + " totalPrice:MoneyV2 totalPriceV2:MoneyV2 subtotalPrice:MoneyV2 subtotalPriceV2:MoneyV2 totalTax:MoneyV2"
            + " totalTaxV2:MoneyV2 totalShippingPrice:MoneyV2 totalShippingPriceV2:MoneyV2"
            + " shippingAddress:MailingAddress lineItems:OrderLineItemConnection",
        "OrderLineItem title quantity currentQuantity variant:ProductVariant originalTotalPrice:MoneyV2"
            + " discountedTotalPrice:MoneyV2",
        "Checkout id webUrl ready requiresShipping taxesIncluded taxExempt note email currencyCode createdAt updatedAt"
            + " completedAt orderStatusUrl order:Order customAttributes:Attribute lineItems:CheckoutLineItemConnection"
            + " lineItemsSubtotalPrice:MoneyV2 subtotalPrice:MoneyV2 subtotalPriceV2:MoneyV2 totalTax:MoneyV2"
            + " totalTaxV2:MoneyV2 totalPrice:MoneyV2 totalPriceV2:MoneyV2 paymentDue:MoneyV2 paymentDueV2:MoneyV2"
            + " discountApplications:DiscountApplicationConnection appliedGiftCards:AppliedGiftCard"
            + " shippingAddress:MailingAddress availableShippingRates:AvailableShippingRates shippingLine:ShippingRate"
            + " buyerIdentity:CheckoutBuyerIdentity",
        "Attribute key value",
        "AppliedGiftCard id balance:MoneyV2 amountUsed:MoneyV2 presentmentAmountUsed:MoneyV2 lastCharacters",
        "CheckoutBuyerIdentity countryCode",
        "AvailableShippingRates ready shippingRates:ShippingRate",
        "ShippingRate handle title price:MoneyV2 priceV2:MoneyV2",
        "CheckoutLineItem id title quantity variant:ProductVariant customAttributes:Attribute unitPrice:MoneyV2"
            + " discountAllocations:DiscountAllocation",
        "DiscountAllocation allocatedAmount:MoneyV2 discountApplication:DiscountApplication",
        "DiscountCodeApplication code applicable allocationMethod targetSelection targetType value:PricingValue",
        "CheckoutUserError code field message",
        "CustomerUserError code field message",
        "UserError field message",
        "CheckoutCreatePayload checkout:Checkout checkoutUserErrors:CheckoutUserError",
        "CheckoutLineItemsReplacePayload checkout:Checkout userErrors:CheckoutUserError",
        "CheckoutShippingAddressUpdateV2Payload checkout:Checkout checkoutUserErrors:CheckoutUserError",
        "CheckoutShippingLineUpdatePayload checkout:Checkout checkoutUserErrors:CheckoutUserError",
        "CheckoutEmailUpdateV2Payload checkout:Checkout checkoutUserErrors:CheckoutUserError",
        "CheckoutDiscountCodeApplyV2Payload checkout:Checkout checkoutUserErrors:CheckoutUserError",
        "CheckoutDiscountCodeRemovePayload checkout:Checkout checkoutUserErrors:CheckoutUserError",
        "CheckoutCustomerAssociateV2Payload checkout:Checkout checkoutUserErrors:CheckoutUserError customer:Customer",
        "CustomerCreatePayload customer:Customer customerUserErrors:CustomerUserError",
        "CustomerAccessTokenCreatePayload customerAccessToken:CustomerAccessToken customerUserErrors:CustomerUserError",
        "CustomerAccessTokenDeletePayload deletedAccessToken userErrors:UserError",
        "CustomerRecoverPayload customerUserErrors:CustomerUserError",
        "CustomerDeletePayload deletedCustomerId customerUserErrors:CustomerUserError",
        "CustomerUpdatePayload customer:Customer customerUserErrors:CustomerUserError",
        "CustomerAddressCreatePayload customerAddress:MailingAddress customerUserErrors:CustomerUserError",
        "CustomerAddressUpdatePayload customerAddress:MailingAddress customerUserErrors:CustomerUserError",
        "CustomerAddressDeletePayload deletedCustomerAddressId customerUserErrors:CustomerUserError",
        "CustomerDefaultAddressUpdatePayload customer:Customer customerUserErrors:CustomerUserError",
    };

    /** Types with connections (XConnection{edges,nodes,pageInfo}, XEdge{cursor,node}). */
    private static final String CONNECTED = "Product ProductVariant Image Collection Blog Article Page MailingAddress"
            + " Order OrderLineItem CheckoutLineItem DiscountApplication Location Media";

    /** Abstract types and the object types that implement them. */
    private static final Map<String, String> IMPLEMENTS = new HashMap<>();

    /**
     * Only the types and fields listed in SCHEMA and CONNECTED are served, a subset of Shopify's
     * Storefront schema. Selecting any other field adds a "doesn't exist" error in this stub,
     * where Shopify would answer it.
     */
    private static final Map<String, Map<String, String>> FIELDS = new HashMap<>();

    static {
        List<String> types = new ArrayList<>(Arrays.asList(SCHEMA));
        for (String type : CONNECTED.split(" ")) {
            types.add(type + "Connection edges:" + type + "Edge nodes:" + type + " pageInfo:PageInfo");
            types.add(type + "Edge cursor node:" + type);
        }
        types.add("ProductConnection edges:ProductEdge nodes:Product pageInfo:PageInfo filters:Filter");
        for (String line : types) {
            String[] words = line.split(" ");
            Map<String, String> fields = new HashMap<>();
            for (int i = 1; i < words.length; i++) {
                String[] field = words[i].split(":");
                fields.put(field[0], field.length > 1 ? field[1] : null);
            }
            FIELDS.put(words[0], fields);
        }
        IMPLEMENTS.put("Node", " Product ProductVariant Collection Blog Article Page Checkout CheckoutLineItem"
                + " MailingAddress Order ProductOption AppliedGiftCard ShopPolicy Location ");
        IMPLEMENTS.put("SearchResultItem", " Product Article Page ");
        IMPLEMENTS.put("DiscountApplication", " DiscountCodeApplication ");
        IMPLEMENTS.put("PricingValue", " MoneyV2 PricingPercentageValue ");
        IMPLEMENTS.put("Media", " Video ExternalVideo ");
        IMPLEMENTS.put("MenuItemResource", " Product Collection Blog Article Page ShopPolicy ");
    }

    /** Raised by a resolver: the field answers null and the message goes to "errors". */
    private static final class GraphQLError extends RuntimeException {
        GraphQLError(String message) {
            super(message);
        }
    }

    private final Map<String, Object> shop;
    private final List<Map<String, Object>> products;
    private final List<Map<String, Object>> collections;
    private final List<Map<String, Object>> blogs;
    private final List<Map<String, Object>> pages;
    private final List<Map<String, Object>> customers;
    /** Stores an order can be picked up at. */
    private final List<Map<String, Object>> locations;
    /** Navigation menus by handle, each with its items and their sub-items. */
    private final List<Map<String, Object>> menus;
    private final List<Map<String, Object>> checkouts = new ArrayList<>();
    /** Orders of checkouts that no customer is associated with. */
    private final List<Map<String, Object>> guestOrders = new ArrayList<>();
    /** Access token to customer. */
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private int nextNumber = 9001;

    /** The request's @inContext country; null for the shop's own country. */
    private String country;
    private List<Object> errors;

    /** Reads the store data file (stubs/storefront/store.json). */
    public LocalStorefront(File storeData) {
        Map<String, Object> store;
        try {
            store = map(new QueryParser(new String(Files.readAllBytes(storeData.toPath()), StandardCharsets.UTF_8)).value());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shop = map(store.get("shop"));
        products = maps(store.get("products"));
        collections = maps(store.get("collections"));
        blogs = maps(store.get("blogs"));
        pages = maps(store.get("pages"));
        customers = maps(store.get("customers"));
        locations = maps(store.get("locations"));
        menus = maps(store.get("menus"));
    }

    /** Answers one GraphQL request with the JSON text of {"data":...,"errors":[...]}. */
    public synchronized String execute(String text) {
        errors = new ArrayList<>();
        Map<String, Object> response = new LinkedHashMap<>();
        try {
            QueryParser.Operation operation = new QueryParser(text).operation();
            Map<String, Object> inContext = operation.directives.get("inContext");
            // Only the country argument of @inContext is read. Shopify also takes language,
            // buyerIdentity and preferredLocationId there, and this stub ignores them.
            country = inContext == null ? null : str(inContext, "country");
            response.put("data", select(new HashMap<>(), operation.mutation ? "Mutation" : "QueryRoot",
                    operation.selections));
        } catch (QueryParser.SyntaxError e) {
            error(e.getMessage());
        }
        if (!errors.isEmpty()) {
            response.put("errors", errors);
        }
        StringBuilder json = new StringBuilder();
        json(json, response);
        return json.toString();
    }

    /**
     * Completes a checkout as the web checkout does when the buyer pays: creates its order (for the
     * associated customer, if any), takes the stock and marks the checkout completed. Returns the order id.
     */
    public synchronized String completeCheckout(String checkoutId) {
        Map<String, Object> checkout = find(checkouts, gid(checkoutId));
        if (checkout == null || checkout.get("completedAt") != null || list(checkout.get("lineItems")).isEmpty()) {
            throw new IllegalStateException("No open checkout with items: " + checkoutId);
        }
        BigDecimal[] totals = totals(checkout);
        List<Object> lines = new ArrayList<>();
        for (Map<String, Object> line : maps(checkout.get("lineItems"))) {
            Map<String, Object> variant = variant(str(line, "variantId"));
            int quantity = integer(line.get("quantity"));
            variant.put("quantityAvailable", integer(variant.get("quantityAvailable")) - quantity);
            Map<String, Object> product = productOf(variant);
            product.put("sales", (product.get("sales") == null ? 0 : integer(product.get("sales"))) + quantity);
            lines.add(obj(null, "title", product.get("title"), "quantity", quantity, "variantId", variant.get("id"),
                    "price", variant.get("price")));
        }
        int number = nextNumber++;
        Map<String, Object> order = obj(null, "id", GID + "Order/" + number, "name", "#" + number,
                "orderNumber", number, "processedAt", now(), "email", checkout.get("email"),
                "country", checkout.get("country"), "financialStatus", "PAID", "fulfillmentStatus", "UNFULFILLED",
                "subtotalPrice", totals[0].subtract(totals[1]).toPlainString(), "totalTax", totals[3].toPlainString(),
                "totalShippingPrice", totals[2].toPlainString(), "totalPrice", totals[4].toPlainString(),
                "shippingAddress", checkout.get("shippingAddress"), "lineItems", lines);
        Map<String, Object> customer = find(customers, str(checkout, "customerId"));
        if (customer != null) {
            list(customer.get("orders")).add(0, order);
        } else {
            guestOrders.add(order);
        }
        checkout.put("completedAt", now());
        checkout.put("orderId", order.get("id"));
        return (String) order.get("id");
    }

    // ---- Execution

    private Map<String, Object> select(Map<String, Object> source, String type, List<Selection> selections) {
        Map<String, Object> out = new LinkedHashMap<>();
        // Every object in the answer carries __typename even when the query did not select it.
        // Shopify, like any GraphQL server, returns __typename only when it is asked for.
        out.put("__typename", type);
        Map<String, String> fields = FIELDS.get(type);
        for (Selection selection : selections) {
            if (selection.on != null) {
                if (selection.on.equals(type) || IMPLEMENTS.getOrDefault(selection.on, "").contains(" " + type + " ")) {
                    out.putAll(select(source, type, selection.selections));
                }
            } else if (selection.name.equals("__typename")) {
                out.put(selection.key(), type);
            } else if (fields == null || !fields.containsKey(selection.name)) {
                // An unknown field is reported while the rest of the query still runs and data is
                // returned. Shopify validates the whole document first, and on such an error it
                // executes nothing and returns no data.
                error("Field '" + selection.name + "' doesn't exist on type '" + type + "'");
            } else {
                Object value;
                try {
                    value = resolve(source, type, selection.name, selection.args);
                } catch (GraphQLError e) {
                    error(e.getMessage());
                    value = null;
                }
                out.put(selection.key(), complete(value, fields.get(selection.name), selection));
            }
        }
        return out;
    }

    private Object complete(Object value, String declaredType, Selection selection) {
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) {
                out.add(complete(item, declaredType, selection));
            }
            return out;
        }
        if (!(value instanceof Map)) {
            return value;
        }
        if (selection.selections == null) {
            // A missing sub-selection is found only while answering, and it nulls just this field.
            // Shopify rejects such a query at validation, before anything runs.
            error("Field must have selections (field '" + selection.name + "' returns " + declaredType + ")");
            return null;
        }
        Map<String, Object> record = map(value);
        String type = record.containsKey("__typename") ? str(record, "__typename")
                : IMPLEMENTS.containsKey(declaredType) ? typeOf(str(record, "id")) : declaredType;
        return select(record, type, selection.selections);
    }

    /** The value of one field of a record: computed where the schema computes it, else stored. */
    private Object resolve(Map<String, Object> r, String type, String field, Map<String, Object> a) {
        switch (type + "." + field) {
            // ---- Query root
            case "QueryRoot.shop":
                return shop;
            case "QueryRoot.products":
                return connection("Product", sort(matching(products, str(a, "query")), a), a);
            case "QueryRoot.collections":
                return connection("Collection", sort(matching(collections, str(a, "query")), a), a);
            case "QueryRoot.collection":
            case "QueryRoot.collectionByHandle":
                return find(collections, a);
            case "QueryRoot.product":
            case "QueryRoot.productByHandle":
                return find(products, a);
            case "QueryRoot.blog":
            case "QueryRoot.blogByHandle":
                return find(blogs, a);
            case "QueryRoot.blogs":
                return connection("Blog", sort(matching(blogs, str(a, "query")), a), a);
            case "QueryRoot.page":
            case "QueryRoot.pageByHandle":
                return find(pages, a);
            case "QueryRoot.pages":
                return connection("Page", sort(matching(pages, str(a, "query")), a), a);
            case "QueryRoot.node":
                return node(str(a, "id"));
            case "QueryRoot.nodes": {
                List<Object> nodes = new ArrayList<>();
                for (Object id : list(a.get("ids"))) {
                    nodes.add(node(String.valueOf(id)));
                }
                return nodes;
            }
            case "QueryRoot.productRecommendations":
                return recommendations(find(products, gid(str(a, "productId"))));
            case "QueryRoot.customer":
                // Tokens stay until customerAccessTokenDelete or customerDelete removes them, so
                // the 30-day expiresAt given out by accessToken is never enforced here. In
                // Shopify, an expired token no longer finds the customer.
                return tokens.get(str(a, "customerAccessToken"));
            case "QueryRoot.search":
                return search(a);
            case "QueryRoot.predictiveSearch":
                return predictiveSearch(a);
            case "QueryRoot.locations":
                // Locations come back in store-data order. The sortKey, reverse and near arguments
                // that Shopify's locations query accepts are ignored in this stub.
                return connection("Location", locations, a);
            case "QueryRoot.menu":
                return find(menus, a);
            case "MenuItem.resource":
                return r.get("resourceId") == null ? null : node(str(r, "resourceId"));
            case "LocationAddress.formatted":
                return listOf(r.get("address1"), join(" ", r.get("zip"), r.get("city")), r.get("country"));

            // ---- Checkout mutations
            case "Mutation.checkoutCreate":
                return checkoutCreate(map(a.get("input")));
            case "Mutation.checkoutLineItemsReplace":
                return checkoutUpdate("CheckoutLineItemsReplacePayload", "userErrors", a, (checkout, userErrors) -> {
                    List<Object> lines = lines(a.get("lineItems"), userErrors, "lineItems");
                    if (userErrors.isEmpty()) {
                        checkout.put("lineItems", lines);
                    }
                });
            case "Mutation.checkoutShippingAddressUpdateV2":
                return checkoutUpdate("CheckoutShippingAddressUpdateV2Payload", "checkoutUserErrors", a, (checkout, userErrors) -> {
                    Map<String, Object> address = shippingAddress(map(a.get("shippingAddress")), userErrors, "shippingAddress");
                    if (userErrors.isEmpty()) {
                        checkout.put("shippingAddress", address);
                        if (rate(checkout, str(checkout, "shippingRateHandle")) == null) {
                            checkout.put("shippingRateHandle", null);
                        }
                    }
                });
            case "Mutation.checkoutShippingLineUpdate":
                return checkoutUpdate("CheckoutShippingLineUpdatePayload", "checkoutUserErrors", a, (checkout, userErrors) -> {
                    if (rate(checkout, str(a, "shippingRateHandle")) == null) {
                        userErrors.add(userError("CheckoutUserError", "INVALID", "Shipping rate is not available",
                                "shippingRateHandle"));
                    } else {
                        checkout.put("shippingRateHandle", a.get("shippingRateHandle"));
                    }
                });
            case "Mutation.checkoutAttributesUpdateV2":
                return checkoutUpdate("CheckoutAttributesUpdateV2Payload", "checkoutUserErrors", a, (checkout, userErrors) -> {
                    // Only note is taken from the input. customAttributes and
                    // allowPartialAddresses, which Shopify's CheckoutAttributesUpdateV2Input also
                    // sets, are ignored in this stub.
                    Map<String, Object> input = map(a.get("input"));
                    if (input.containsKey("note")) {
                        checkout.put("note", input.get("note"));
                    }
                });
            case "Mutation.checkoutEmailUpdateV2":
                return checkoutUpdate("CheckoutEmailUpdateV2Payload", "checkoutUserErrors", a, (checkout, userErrors) -> {
                    if (validEmail(str(a, "email"))) {
                        checkout.put("email", a.get("email"));
                    } else {
                        userErrors.add(userError("CheckoutUserError", "INVALID", "Email is invalid", "email"));
                    }
                });
            case "Mutation.checkoutDiscountCodeApplyV2":
                return checkoutUpdate("CheckoutDiscountCodeApplyV2Payload", "checkoutUserErrors", a, (checkout, userErrors) -> {
                    Map<String, Object> code = discountCode(str(a, "discountCode"));
                    if (code == null) {
                        userErrors.add(userError("CheckoutUserError", "DISCOUNT_NOT_FOUND",
                                "Discount code Unable to find a valid discount matching the code entered", "discountCode"));
                    } else {
                        checkout.put("discountCode", code.get("code"));
                    }
                });
            case "Mutation.checkoutDiscountCodeRemove":
                return checkoutUpdate("CheckoutDiscountCodeRemovePayload", "checkoutUserErrors", a,
                        (checkout, userErrors) -> checkout.put("discountCode", null));
            case "Mutation.checkoutCustomerAssociateV2": {
                Map<String, Object> customer = tokens.get(str(a, "customerAccessToken"));
                Map<String, Object> payload = checkoutUpdate("CheckoutCustomerAssociateV2Payload", "checkoutUserErrors", a,
                        (checkout, userErrors) -> {
                            if (customer == null) {
                                userErrors.add(userError("CheckoutUserError", "INVALID",
                                        "Customer access token is invalid", "customerAccessToken"));
                            } else {
                                checkout.put("customerId", customer.get("id"));
                                if (checkout.get("email") == null) {
                                    checkout.put("email", customer.get("email"));
                                }
                            }
                        });
                payload.put("customer", list(payload.get("checkoutUserErrors")).isEmpty() ? customer : null);
                return payload;
            }

            // ---- Customer mutations
            case "Mutation.customerCreate":
                return customerCreate(map(a.get("input")));
            case "Mutation.customerAccessTokenCreate": {
                Map<String, Object> input = map(a.get("input"));
                for (Map<String, Object> customer : customers) {
                    if (str(customer, "email").equalsIgnoreCase(str(input, "email"))
                            && str(customer, "password").equals(str(input, "password"))) {
                        return obj("CustomerAccessTokenCreatePayload", "customerAccessToken", accessToken(customer),
                                "customerUserErrors", new ArrayList<>());
                    }
                }
                return obj("CustomerAccessTokenCreatePayload", "customerAccessToken", null, "customerUserErrors",
                        listOf(userError("CustomerUserError", "UNIDENTIFIED_CUSTOMER", "Unidentified customer", "input")));
            }
            case "Mutation.customerAccessTokenDelete": {
                boolean known = tokens.remove(str(a, "customerAccessToken")) != null;
                return obj("CustomerAccessTokenDeletePayload", "deletedAccessToken", known ? a.get("customerAccessToken") : null,
                        "userErrors", known ? new ArrayList<>() : listOf(obj("UserError", "field",
                                listOf("customerAccessToken"), "message", "Access token does not exist")));
            }
            case "Mutation.customerRecover": {
                // The reset mail is not sent; an email that no customer has is refused.
                boolean known = false;
                for (Map<String, Object> customer : customers) {
                    known |= str(customer, "email").equalsIgnoreCase(str(a, "email"));
                }
                return obj("CustomerRecoverPayload", "customerUserErrors", known ? new ArrayList<>()
                        : listOf(userError("CustomerUserError", "UNIDENTIFIED_CUSTOMER", "Could not find customer", "email")));
            }
            case "Mutation.customerDelete": {
                // The token's customer goes, with its orders, addresses and every access token it has.
                Map<String, Object> customer = tokens.get(str(a, "customerAccessToken"));
                if (customer != null) {
                    customers.remove(customer);
                    tokens.values().removeIf(owner -> owner == customer);
                }
                return obj("CustomerDeletePayload", "deletedCustomerId", customer == null ? null : customer.get("id"),
                        "customerUserErrors", customer != null ? new ArrayList<>() : listOf(userError("CustomerUserError",
                                "TOKEN_INVALID", "Customer access token is invalid", "customerAccessToken")));
            }
            case "Mutation.customerUpdate":
                return customerUpdate("CustomerUpdatePayload", a, (customer, userErrors) -> {
                    Map<String, Object> input = map(a.get("customer"));
                    if (input.containsKey("email") && !validEmail(str(input, "email"))) {
                        userErrors.add(userError("CustomerUserError", "INVALID", "Email is invalid", "customer", "email"));
                        return;
                    }
                    // A password change here only replaces the stored password: no new token is
                    // issued, since this payload lacks the customerAccessToken field Shopify's
                    // CustomerUpdatePayload has, and old tokens keep working. Shopify invalidates
                    // the previous tokens and returns a new one.
                    for (String key : Arrays.asList("email", "firstName", "lastName", "phone", "password", "acceptsMarketing")) {
                        if (input.containsKey(key)) {
                            customer.put(key, input.get(key));
                        }
                    }
                    customer.put("updatedAt", now());
                    return;
                }, "customer");
            case "Mutation.customerAddressCreate":
                return customerUpdate("CustomerAddressCreatePayload", a, (customer, userErrors) -> {
                    Map<String, Object> address = address(map(a.get("address")), userErrors, "CustomerUserError", "address");
                    if (userErrors.isEmpty()) {
                        list(customer.get("addresses")).add(address);
                        if (customer.get("defaultAddressId") == null) {
                            customer.put("defaultAddressId", address.get("id"));
                        }
                        a.put("id", address.get("id"));
                    }
                }, "customerAddress");
            case "Mutation.customerAddressUpdate":
                return customerUpdate("CustomerAddressUpdatePayload", a, (customer, userErrors) -> {
                    Map<String, Object> old = find(maps(customer.get("addresses")), gid(str(a, "id")));
                    Map<String, Object> address = address(map(a.get("address")), userErrors, "CustomerUserError", "address");
                    if (old == null) {
                        userErrors.add(userError("CustomerUserError", "NOT_FOUND", "Address does not exist", "id"));
                    } else if (userErrors.isEmpty()) {
                        address.put("id", old.get("id"));
                        old.putAll(address);
                    }
                }, "customerAddress");
            case "Mutation.customerAddressDelete":
                return customerUpdate("CustomerAddressDeletePayload", a, (customer, userErrors) -> {
                    Map<String, Object> address = find(maps(customer.get("addresses")), gid(str(a, "id")));
                    if (address == null) {
                        userErrors.add(userError("CustomerUserError", "NOT_FOUND", "Address does not exist", "id"));
                        return;
                    }
                    List<Object> addresses = list(customer.get("addresses"));
                    addresses.remove(address);
                    if (address.get("id").equals(customer.get("defaultAddressId"))) {
                        customer.put("defaultAddressId", addresses.isEmpty() ? null : map(addresses.get(0)).get("id"));
                    }
                }, "deletedCustomerAddressId");
            case "Mutation.customerDefaultAddressUpdate":
                return customerUpdate("CustomerDefaultAddressUpdatePayload", a, (customer, userErrors) -> {
                    Map<String, Object> address = find(maps(customer.get("addresses")), gid(str(a, "addressId")));
                    if (address == null) {
                        userErrors.add(userError("CustomerUserError", "NOT_FOUND", "Address does not exist", "addressId"));
                    } else {
                        customer.put("defaultAddressId", address.get("id"));
                    }
                }, "customer");

            // ---- Catalog
            case "Product.variants":
                // Variants and images come in store-data order. The sortKey and reverse arguments
                // that Shopify accepts on these connections are ignored in this stub.
                return connection("ProductVariant", list(r.get("variants")), a);
            case "Product.images":
                return connection("Image", list(r.get("images")), a);
            case "Product.media":
                return connection("Media", list(r.get("media")), a);
            case "Product.metafields": {
                // One answer per identifier: the product's metafield of that namespace and key, or null.
                List<Object> metafields = new ArrayList<>();
                for (Object identifier : list(a.get("identifiers"))) {
                    metafields.add(maps(r.get("metafields")).stream().filter(metafield -> metafield.get("namespace")
                            .equals(map(identifier).get("namespace")) && metafield.get("key").equals(map(identifier).get("key")))
                            .findFirst().orElse(null));
                }
                return metafields;
            }
            case "Product.featuredImage":
                return list(r.get("images")).isEmpty() ? null : list(r.get("images")).get(0);
            case "Product.priceRange":
            case "Product.compareAtPriceRange": {
                String price = field.equals("priceRange") ? "price" : "compareAtPrice";
                BigDecimal min = null;
                BigDecimal max = null;
                for (Map<String, Object> variant : maps(r.get("variants"))) {
                    BigDecimal value = decimal(variant.get(price) == null ? variant.get("price") : variant.get(price));
                    min = min == null || value.compareTo(min) < 0 ? value : min;
                    max = max == null || value.compareTo(max) > 0 ? value : max;
                }
                return obj("ProductPriceRange", "minVariantPrice", money(min, country), "maxVariantPrice", money(max, country));
            }
            case "Product.availableForSale":
                return maps(r.get("variants")).stream().anyMatch(this::available);
            case "Product.totalInventory":
                return maps(r.get("variants")).stream().mapToInt(variant -> integer(variant.get("quantityAvailable"))).sum();
            case "Product.collections": {
                List<Object> containing = new ArrayList<>();
                for (Map<String, Object> collection : collections) {
                    if (contains(members(collection), r)) {
                        containing.add(collection);
                    }
                }
                return connection("Collection", containing, a);
            }
            case "Product.seo":
                return r.get("seo") == null ? obj("SEO") : r.get("seo");
            case "Product.onlineStoreUrl":
                return url("/products/" + r.get("handle"));
            case "ProductVariant.price":
            case "ProductVariant.priceV2":
                return money(decimal(r.get("price")), country);
            case "ProductVariant.compareAtPrice":
            case "ProductVariant.compareAtPriceV2":
                return r.get("compareAtPrice") == null ? null : money(decimal(r.get("compareAtPrice")), country);
            case "ProductVariant.availableForSale":
                return available(r);
            case "ProductVariant.currentlyNotInStock":
                return integer(r.get("quantityAvailable")) <= 0;
            case "ProductVariant.requiresShipping":
                return !Boolean.FALSE.equals(r.get("requiresShipping"));
            case "ProductVariant.product":
                return productOf(r);
            case "ProductVariant.image":
                return find(maps(productOf(r).get("images")), str(r, "imageId"));
            case "Image.url": {
                // Only maxWidth and maxHeight of the transform are applied, as width and height
                // query parameters. Shopify's ImageTransformInput also takes crop, scale and
                // preferredContentType, and those are ignored here.
                Map<String, Object> transform = map(a.get("transform"));
                String size = transform == null ? "" : (transform.get("maxWidth") == null ? "" : "&width=" + transform.get("maxWidth"))
                        + (transform.get("maxHeight") == null ? "" : "&height=" + transform.get("maxHeight"));
                return size.isEmpty() ? r.get("url") : r.get("url") + "?" + size.substring(1);
            }
            case "Image.src":
            case "Image.originalSrc":
            case "Image.transformedSrc":
                return r.get("url");
            case "Collection.products": {
                List<Map<String, Object>> shown = new ArrayList<>();
                for (Map<String, Object> product : members(r)) {
                    if (passes(product, maps(a.get("filters")))) {
                        shown.add(product);
                    }
                }
                Map<String, Object> connection = connection("Product", sort(shown, a), a);
                connection.put("filters", productFilters(members(r)));
                return connection;
            }
            case "Collection.onlineStoreUrl":
                return url("/collections/" + r.get("handle"));

            // ---- Content
            case "Blog.articleByHandle":
                return find(maps(r.get("articles")), a);
            case "Blog.articles":
                return connection("Article", sort(matching(maps(r.get("articles")), str(a, "query")), a), a);
            case "Blog.onlineStoreUrl":
                return url("/blogs/" + r.get("handle"));
            case "Article.author":
                return r.get("authorV2");
            case "Article.blog":
                return blogOf(r);
            case "Article.content":
                return plain(str(r, "contentHtml"));
            case "Article.excerpt":
                return r.get("excerpt") != null ? r.get("excerpt") : summary(plain(str(r, "contentHtml")));
            case "Article.onlineStoreUrl":
                return url("/blogs/" + blogOf(r).get("handle") + "/" + r.get("handle"));
            case "Page.bodySummary":
                return summary(plain(str(r, "body")));
            case "Page.onlineStoreUrl":
                return url("/pages/" + r.get("handle"));

            // ---- Customers and orders
            case "Customer.displayName": {
                String name = (str(r, "firstName") == null ? "" : str(r, "firstName")) + " "
                        + (str(r, "lastName") == null ? "" : str(r, "lastName"));
                return name.trim().isEmpty() ? r.get("email") : name.trim();
            }
            case "Customer.defaultAddress":
                return find(maps(r.get("addresses")), str(r, "defaultAddressId"));
            case "Customer.addresses":
                return connection("MailingAddress", list(r.get("addresses")), a);
            case "Customer.orders":
                return connection("Order", sort(maps(r.get("orders")), a), a);
            case "MailingAddress.name":
                return (((str(r, "firstName") == null ? "" : str(r, "firstName")) + " "
                        + (str(r, "lastName") == null ? "" : str(r, "lastName")))).trim();
            case "MailingAddress.formattedArea":
                return join(", ", join(" ", r.get("city"), r.get("province")), r.get("country"));
            case "MailingAddress.formatted": {
                List<Object> lines = new ArrayList<>();
                for (Object line : Arrays.asList(Boolean.FALSE.equals(a.get("withName")) ? null : resolve(r, type, "name", a),
                        Boolean.FALSE.equals(a.get("withCompany")) ? null : r.get("company"), r.get("address1"),
                        r.get("address2"), join(" ", r.get("zip"), r.get("city"), r.get("province")), r.get("country"))) {
                    if (line != null && !line.toString().isEmpty()) {
                        lines.add(line);
                    }
                }
                return lines;
            }
            case "Order.lineItems":
                return connection("OrderLineItem", list(r.get("lineItems")), a);
            case "Order.currencyCode":
                return map(countryInfo(str(r, "country")).get("currency")).get("isoCode");
            case "Order.totalPrice":
            case "Order.totalPriceV2":
            case "Order.subtotalPrice":
            case "Order.subtotalPriceV2":
            case "Order.totalTax":
            case "Order.totalTaxV2":
            case "Order.totalShippingPrice":
            case "Order.totalShippingPriceV2":
                return money(decimal(r.get(field.replace("V2", ""))), str(r, "country"));
            case "Order.statusUrl":
                return url("/orders/" + r.get("orderNumber"));
            case "OrderLineItem.variant":
                return variant(str(r, "variantId"));
            case "OrderLineItem.currentQuantity":
                return r.get("quantity");
            case "OrderLineItem.originalTotalPrice":
            case "OrderLineItem.discountedTotalPrice":
                return money(decimal(r.get("price")).multiply(BigDecimal.valueOf(integer(r.get("quantity")))), null);

            // ---- Checkout (totals: lines, discount, shipping, tax, total; in the shop's currency)
            case "Checkout.lineItems":
                return connection("CheckoutLineItem", lineItems(r), a);
            case "Checkout.lineItemsSubtotalPrice":
                return money(totals(r)[0], str(r, "country"));
            case "Checkout.subtotalPrice":
            case "Checkout.subtotalPriceV2":
                return money(totals(r)[0].subtract(totals(r)[1]), str(r, "country"));
            case "Checkout.totalTax":
            case "Checkout.totalTaxV2":
                return money(totals(r)[3], str(r, "country"));
            case "Checkout.totalPrice":
            case "Checkout.totalPriceV2":
            case "Checkout.paymentDue":
            case "Checkout.paymentDueV2":
                return money(totals(r)[4], str(r, "country"));
            case "Checkout.ready":
                // Always true in this stub, since totals are computed at once. Shopify answers
                // false while asynchronous work such as tax or shipping-rate calculation is still
                // pending.
                return true;
            case "Checkout.requiresShipping":
                return lineItemsRequireShipping(r);
            case "Checkout.currencyCode":
                return map(countryInfo(str(r, "country")).get("currency")).get("isoCode");
            case "Checkout.taxesIncluded":
                return !Boolean.FALSE.equals(shop.get("taxesIncluded"));
            case "Checkout.taxExempt":
                // Always false in this stub. Shopify reports true for a checkout whose customer is
                // tax exempt.
                return false;
            case "Checkout.appliedGiftCards":
                // Always empty: this stub's Mutation type has no gift-card mutation, so no gift
                // card can be applied. Shopify lists the gift cards applied to the checkout.
                return new ArrayList<>();
            case "Checkout.buyerIdentity":
                return obj("CheckoutBuyerIdentity", "countryCode", r.get("country"));
            case "Checkout.availableShippingRates": {
                if (r.get("shippingAddress") == null) {
                    // Rates here are ready as soon as the checkout has a shipping address, and
                    // they come from the store data's fixed list. Shopify can answer ready false
                    // while it is still calculating rates for the address.
                    return obj("AvailableShippingRates", "ready", false, "shippingRates", null);
                }
                List<Object> rates = new ArrayList<>();
                for (Map<String, Object> rate : maps(shop.get("shippingRates"))) {
                    if (rate(r, str(rate, "handle")) != null) {
                        rates.add(rate(r, str(rate, "handle")));
                    }
                }
                return obj("AvailableShippingRates", "ready", true, "shippingRates", rates);
            }
            case "Checkout.shippingLine":
                return rate(r, str(r, "shippingRateHandle"));
            case "Checkout.discountApplications": {
                Map<String, Object> application = discountApplication(r);
                return connection("DiscountApplication", application == null ? new ArrayList<>() : listOf(application), a);
            }
            case "Checkout.order":
                return order(str(r, "orderId"));
            case "Checkout.orderStatusUrl":
                return r.get("orderId") == null ? null : url("/orders/" + order(str(r, "orderId")).get("orderNumber"));
            default:
                return r.get(field);
        }
    }

    // ---- Catalog helpers

    private Object node(String id) {
        String gid = gid(id);
        if (gid == null) {
            throw new GraphQLError("Invalid global id '" + id + "'");
        }
        List<Map<String, Object>> candidates = new ArrayList<>();
        switch (typeOf(gid)) {
            case "Product": candidates.addAll(products); break;
            case "ProductVariant":
                for (Map<String, Object> product : products) {
                    candidates.addAll(maps(product.get("variants")));
                }
                break;
            case "Collection": candidates.addAll(collections); break;
            case "Blog": candidates.addAll(blogs); break;
            case "Article":
                for (Map<String, Object> blog : blogs) {
                    candidates.addAll(maps(blog.get("articles")));
                }
                break;
            case "Page": candidates.addAll(pages); break;
            case "Checkout": candidates.addAll(checkouts); break;
            case "Location": candidates.addAll(locations); break;
            case "MailingAddress":
                for (Map<String, Object> customer : customers) {
                    candidates.addAll(maps(customer.get("addresses")));
                }
                break;
            case "Order": return order(gid);
            default:
        }
        return find(candidates, gid);
    }

    private Map<String, Object> variant(String id) {
        for (Map<String, Object> product : products) {
            Map<String, Object> variant = find(maps(product.get("variants")), gid(id));
            if (variant != null) {
                return variant;
            }
        }
        return null;
    }

    private Map<String, Object> productOf(Map<String, Object> variant) {
        for (Map<String, Object> product : products) {
            if (contains(list(product.get("variants")), variant)) {
                return product;
            }
        }
        return null;
    }

    private Map<String, Object> blogOf(Map<String, Object> article) {
        for (Map<String, Object> blog : blogs) {
            if (contains(list(blog.get("articles")), article)) {
                return blog;
            }
        }
        return null;
    }

    private Map<String, Object> order(String id) {
        List<Map<String, Object>> orders = new ArrayList<>(guestOrders);
        for (Map<String, Object> customer : customers) {
            orders.addAll(maps(customer.get("orders")));
        }
        return find(orders, gid(id));
    }

    private boolean available(Map<String, Object> variant) {
        return integer(variant.get("quantityAvailable")) > 0;
    }

    /** A collection's products: its listed ones, or those carrying its rule's tag. */
    private List<Map<String, Object>> members(Map<String, Object> collection) {
        List<Map<String, Object>> members = new ArrayList<>();
        if (collection.get("rule") != null) {
            for (Map<String, Object> product : products) {
                if (list(product.get("tags")).contains(str(map(collection.get("rule")), "tag"))) {
                    members.add(product);
                }
            }
        } else {
            for (Object id : list(collection.get("productIds"))) {
                members.add(find(products, String.valueOf(id)));
            }
        }
        return members;
    }

    /** Related products: sharing collections (2 each), tags (1 each) and the product type (1). */
    private List<Object> recommendations(Map<String, Object> product) {
        if (product == null) {
            return null;
        }
        List<Map<String, Object>> related = new ArrayList<>();
        for (Map<String, Object> other : products) {
            if (other != product && relatedness(product, other) > 0) {
                related.add(other);
            }
        }
        related.sort(Comparator.comparing((Map<String, Object> other) -> relatedness(product, other)).reversed());
        return new ArrayList<>(related.subList(0, Math.min(10, related.size())));
    }

    private int relatedness(Map<String, Object> product, Map<String, Object> other) {
        int score = other.get("productType") != null && other.get("productType").equals(product.get("productType")) ? 1 : 0;
        for (Object tag : list(other.get("tags"))) {
            score += list(product.get("tags")).contains(tag) ? 1 : 0;
        }
        for (Map<String, Object> collection : collections) {
            score += contains(members(collection), product) && contains(members(collection), other) ? 2 : 0;
        }
        return score;
    }

    /** search(query, first, after, sortKey, reverse, types, productFilters, unavailableProducts). */
    private Map<String, Object> search(Map<String, Object> a) {
        List<Object> types = a.get("types") == null ? listOf("PRODUCT", "PAGE", "ARTICLE") : list(a.get("types"));
        List<Map<String, Object>> found = types.contains("PRODUCT") ? matching(products, str(a, "query")) : new ArrayList<>();
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> product : found) {
            if (passes(product, maps(a.get("productFilters")))) {
                shown.add(product);
            }
        }
        shown = sort(shown, a);
        if ("HIDE".equals(a.get("unavailableProducts"))) {
            shown.removeIf(product -> !(Boolean) resolve(product, "Product", "availableForSale", a));
        } else if ("LAST".equals(a.get("unavailableProducts"))) {
            shown.sort(Comparator.comparing((Map<String, Object> product) -> !(Boolean) resolve(product, "Product",
                    "availableForSale", a)));
        }
        List<Object> items = new ArrayList<>(shown);
        if (types.contains("PAGE")) {
            items.addAll(matching(pages, str(a, "query")));
        }
        if (types.contains("ARTICLE")) {
            for (Map<String, Object> blog : blogs) {
                items.addAll(matching(maps(blog.get("articles")), str(a, "query")));
            }
        }
        Map<String, Object> connection = connection("SearchResultItem", items, a);
        connection.put("totalCount", items.size());
        connection.put("productFilters", productFilters(found));
        return connection;
    }

    /** The filters a search's (or a collection's) products can be narrowed by, with the count of products per value. */
    private List<Object> productFilters(List<Map<String, Object>> found) {
        Map<String, Map<String, Object>> filters = new LinkedHashMap<>();
        BigDecimal maxPrice = BigDecimal.ZERO;
        for (Map<String, Object> product : found) {
            boolean available = (Boolean) resolve(product, "Product", "availableForSale", null);
            filterValue(filters, "filter.v.availability", "Availability", available ? "In stock" : "Out of stock",
                    "{\"available\":" + available + "}");
            filterValue(filters, "filter.p.product_type", "Product type", str(product, "productType"),
                    "{\"productType\":" + quote(str(product, "productType")) + "}");
            filterValue(filters, "filter.p.vendor", "Brand", str(product, "vendor"),
                    "{\"productVendor\":" + quote(str(product, "vendor")) + "}");
            for (Map<String, Object> option : maps(product.get("options"))) {
                for (Object value : list(option.get("values"))) {
                    filterValue(filters, "filter.v.option." + str(option, "name").toLowerCase(Locale.ROOT), str(option, "name"),
                            value.toString(), "{\"variantOption\":{\"name\":" + quote(str(option, "name").toLowerCase(Locale.ROOT))
                                    + ",\"value\":" + quote(value.toString()) + "}}");
                }
            }
            maxPrice = maxPrice.max(decimal(map(map(resolve(product, "Product", "priceRange", null))
                    .get("maxVariantPrice")).get("amount")));
        }
        if (!found.isEmpty()) {
            filters.put("filter.v.price", obj("Filter", "id", "filter.v.price", "label", "Price", "type", "PRICE_RANGE",
                    "values", listOf(obj("FilterValue", "id", "filter.v.price", "label", "Price", "count", 0,
                            "input", "{\"price\":{\"min\":0,\"max\":" + maxPrice.toPlainString() + "}}"))));
        }
        return new ArrayList<>(filters.values());
    }

    private void filterValue(Map<String, Map<String, Object>> filters, String id, String label, String value, String input) {
        if (value == null || value.isEmpty()) {
            return;
        }
        Map<String, Object> filter = filters.computeIfAbsent(id, key ->
                obj("Filter", "id", id, "label", label, "type", "LIST", "values", new ArrayList<>()));
        for (Map<String, Object> existing : maps(filter.get("values"))) {
            if (input.equals(existing.get("input"))) {
                existing.put("count", integer(existing.get("count")) + 1);
                return;
            }
        }
        list(filter.get("values")).add(obj("FilterValue", "id", id + "." + value.toLowerCase(Locale.ROOT).replace(' ', '-'),
                "label", value, "count", 1, "input", input));
    }

    /** Whether a product passes ProductFilter inputs: filters of one kind are alternatives, kinds must all pass. */
    private boolean passes(Map<String, Object> product, List<Map<String, Object>> productFilters) {
        Map<String, Boolean> kinds = new HashMap<>();
        for (Map<String, Object> filter : productFilters) {
            String kind = filter.keySet().iterator().next();
            Object wanted = filter.get(kind);
            boolean pass;
            switch (kind) {
                case "available":
                    pass = wanted.equals(resolve(product, "Product", "availableForSale", null));
                    break;
                case "price": {
                    BigDecimal price = decimal(map(map(resolve(product, "Product", "priceRange", null))
                            .get("minVariantPrice")).get("amount"));
                    Map<String, Object> range = map(wanted);
                    pass = (range.get("min") == null || price.compareTo(decimal(range.get("min"))) >= 0)
                            && (range.get("max") == null || price.compareTo(decimal(range.get("max"))) <= 0);
                    break;
                }
                case "productType": pass = wanted.equals(product.get("productType")); break;
                case "productVendor": pass = wanted.equals(product.get("vendor")); break;
                case "tag": pass = list(product.get("tags")).contains(wanted); break;
                case "variantOption": {
                    pass = false;
                    for (Map<String, Object> variant : maps(product.get("variants"))) {
                        for (Map<String, Object> option : maps(variant.get("selectedOptions"))) {
                            pass |= str(option, "name").equalsIgnoreCase(str(map(wanted), "name"))
                                    && str(option, "value").equalsIgnoreCase(str(map(wanted), "value"));
                        }
                    }
                    break;
                }
                default: throw new GraphQLError("Unknown product filter '" + kind + "'");
            }
            kinds.merge(kind, pass, Boolean::logicalOr);
        }
        return !kinds.containsValue(false);
    }

    /** predictiveSearch(query, limit, types): items whose words start with each query word, and query suggestions. */
    private Map<String, Object> predictiveSearch(Map<String, Object> a) {
        String query = str(a, "query") == null ? "" : str(a, "query").trim().toLowerCase(Locale.ROOT);
        int limit = a.get("limit") == null ? 10 : integer(a.get("limit"));
        List<Object> types = a.get("types") == null ? listOf("PRODUCT", "COLLECTION", "PAGE", "ARTICLE", "QUERY")
                : list(a.get("types"));
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Map<String, Object> blog : blogs) {
            articles.addAll(maps(blog.get("articles")));
        }
        Set<String> suggestions = new LinkedHashSet<>();
        for (Map<String, Object> product : products) {
            for (Object phrase : concat(listOf(product.get("title"), product.get("productType")), list(product.get("tags")))) {
                if (phrase != null && !query.isEmpty() && phrase.toString().toLowerCase(Locale.ROOT).contains(query)) {
                    suggestions.add(phrase.toString().toLowerCase(Locale.ROOT));
                }
            }
        }
        List<Object> queries = new ArrayList<>();
        for (String suggestion : suggestions) {
            if (queries.size() < limit) {
                int at = suggestion.indexOf(query);
                queries.add(obj("SearchQuerySuggestion", "text", suggestion, "styledText", suggestion.substring(0, at)
                        + "<mark>" + query + "</mark>" + suggestion.substring(at + query.length())));
            }
        }
        return obj("PredictiveSearchResult",
                "products", types.contains("PRODUCT") ? typeahead(products, query, limit) : new ArrayList<>(),
                "collections", types.contains("COLLECTION") ? typeahead(collections, query, limit) : new ArrayList<>(),
                "pages", types.contains("PAGE") ? typeahead(pages, query, limit) : new ArrayList<>(),
                "articles", types.contains("ARTICLE") ? typeahead(articles, query, limit) : new ArrayList<>(),
                "queries", types.contains("QUERY") ? queries : new ArrayList<>());
    }

    private List<Object> typeahead(List<Map<String, Object>> items, String query, int limit) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            List<String> words = Arrays.asList(text(item).split("[^\\p{L}\\p{N}]+"));
            boolean all = !query.isEmpty();
            for (String wanted : query.split("\\s+")) {
                all &= words.stream().anyMatch(word -> word.startsWith(wanted));
            }
            if (all && found.size() < limit) {
                found.add(item);
            }
        }
        return found;
    }

    // ---- Search syntax ("shirt", "tag:sale", "product_type:Shoes", "title:'x y'", "-term", "a OR b")

    private static final Pattern TERM = Pattern.compile("(-?)(?:(\\w+):)?(\"[^\"]*\"|'[^']*'|\\S+)");

    private List<Map<String, Object>> matching(List<Map<String, Object>> items, String query) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (matches(item, query)) {
                found.add(item);
            }
        }
        return found;
    }

    private boolean matches(Map<String, Object> item, String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        for (String alternative : query.split("\\s+OR\\s+")) {
            boolean all = true;
            boolean negate = false;
            Matcher term = TERM.matcher(alternative);
            while (term.find()) {
                String value = term.group(3).replaceAll("^[\"']|[\"']$", "").toLowerCase(Locale.ROOT).replace("*", "");
                if (term.group(2) == null && (value.equals("and") || value.equals("not"))) {
                    negate = value.equals("not");
                    continue;
                }
                boolean hit = termMatches(item, term.group(2), value);
                all &= hit != (negate || !term.group(1).isEmpty());
                negate = false;
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private boolean termMatches(Map<String, Object> item, String field, String value) {
        if (field == null) {
            return text(item).contains(value);
        }
        switch (field) {
            case "title": return String.valueOf(item.get("title")).toLowerCase(Locale.ROOT).contains(value);
            case "handle": return value.equals(item.get("handle"));
            case "tag":
            case "tags":
                return list(item.get("tags")).stream().anyMatch(tag -> tag.toString().equalsIgnoreCase(value));
            case "product_type": return value.equalsIgnoreCase(str(item, "productType"));
            case "vendor": return value.equalsIgnoreCase(str(item, "vendor"));
            case "id": return String.valueOf(item.get("id")).endsWith("/" + value);
            case "available_for_sale":
                return String.valueOf(resolve(item, "Product", "availableForSale", null)).equals(value);
            default: return text(item).contains(value);
        }
    }

    private String text(Map<String, Object> item) {
        return join(" ", item.get("title"), item.get("description"), item.get("productType"), item.get("vendor"),
                item.get("tags") == null ? null : String.join(" ", strings(list(item.get("tags")))), item.get("body"),
                plain(str(item, "contentHtml"))).toLowerCase(Locale.ROOT);
    }

    // ---- Sorting and paging

    private List<Map<String, Object>> sort(List<Map<String, Object>> items, Map<String, Object> a) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        String key = str(a, "sortKey");
        Comparator<Map<String, Object>> order = null;
        if (key != null) {
            switch (key) {
                case "TITLE": case "PRODUCT_TYPE": case "VENDOR": case "UPDATED_AT": case "CREATED_AT": case "CREATED":
                case "PUBLISHED_AT": case "PROCESSED_AT": {
                    String field = key.equals("CREATED") ? "createdAt" : camel(key);
                    order = Comparator.comparing(item -> str(item, field) == null ? "" : str(item, field),
                            String.CASE_INSENSITIVE_ORDER);
                    break;
                }
                case "PRICE":
                    order = Comparator.comparing(item -> decimal(map(map(resolve(item, "Product", "priceRange", null))
                            .get("minVariantPrice")).get("amount")));
                    break;
                case "TOTAL_PRICE":
                    order = Comparator.comparing(item -> decimal(item.get("totalPrice")));
                    break;
                case "BEST_SELLING":
                    order = Comparator.comparing(item -> -(item.get("sales") == null ? 0 : integer(item.get("sales"))));
                    break;
                case "ID":
                    order = Comparator.comparing(item -> Long.parseLong(str(item, "id").replaceAll("\\D", "")));
                    break;
                case "AUTHOR":
                    order = Comparator.comparing(item -> String.valueOf(map(item.get("authorV2")).get("name")));
                    break;
                // These keys keep the incoming order: store data, or a collection's productIds. So
                // RELEVANCE does no ranking by how well an item matches the query, unlike
                // Shopify's search.
                case "RELEVANCE": case "MANUAL": case "COLLECTION_DEFAULT":
                    break;
                default:
                    throw new GraphQLError("Argument 'sortKey' has an invalid value (" + key + ")");
            }
        }
        if (order != null) {
            sorted.sort(order);
        }
        if (Boolean.TRUE.equals(a.get("reverse"))) {
            Collections.reverse(sorted);
        }
        return sorted;
    }

    /** A page of items with cursors (first/after, last/before) and pageInfo. */
    private Map<String, Object> connection(String type, List<?> items, Map<String, Object> a) {
        if (a.get("first") == null && a.get("last") == null) {
            throw new GraphQLError("you must provide one of first or last");
        }
        int from = a.get("after") == null ? 0 : Math.min(offset(str(a, "after")) + 1, items.size());
        int to = a.get("before") == null ? items.size() : Math.max(from, Math.min(offset(str(a, "before")), items.size()));
        int start = from;
        int end = to;
        if (a.get("first") != null) {
            end = Math.min(end, start + integer(a.get("first")));
        }
        if (a.get("last") != null) {
            start = Math.max(start, end - integer(a.get("last")));
        }
        List<Object> edges = new ArrayList<>();
        for (int i = start; i < end; i++) {
            edges.add(obj(type + "Edge", "cursor", cursor(i), "node", items.get(i)));
        }
        return obj(type + "Connection", "edges", edges, "nodes", new ArrayList<>(items.subList(start, end)),
                "pageInfo", obj("PageInfo", "hasNextPage", end < items.size(), "hasPreviousPage", start > 0,
                        "startCursor", start < end ? cursor(start) : null, "endCursor", start < end ? cursor(end - 1) : null));
    }

    private static String cursor(int offset) {
        return Base64.getEncoder().encodeToString(("offset:" + offset).getBytes(StandardCharsets.UTF_8));
    }

    private static int offset(String cursor) {
        try {
            String text = new String(Base64.getDecoder().decode(cursor), StandardCharsets.UTF_8);
            return Integer.parseInt(text.substring("offset:".length()));
        } catch (RuntimeException e) {
            throw new GraphQLError("Invalid cursor '" + cursor + "'");
        }
    }

    // ---- Checkouts

    private Map<String, Object> checkoutCreate(Map<String, Object> input) {
        List<Object> userErrors = new ArrayList<>();
        String token = UUID.randomUUID().toString().replace("-", "");
        String buyerCountry = input.get("buyerIdentity") != null ? str(map(input.get("buyerIdentity")), "countryCode") : country;
        if (input.get("presentmentCurrencyCode") != null) {
            for (Map<String, Object> entry : maps(shop.get("countries"))) {
                if (input.get("presentmentCurrencyCode").equals(map(entry.get("currency")).get("isoCode"))) {
                    buyerCountry = str(entry, "isoCode");
                    break;
                }
            }
        }
        buyerCountry = str(countryInfo(buyerCountry), "isoCode");
        Map<String, Object> checkout = obj(null, "id", GID + "Checkout/" + token, "webUrl", url("/checkouts/" + token),
                "createdAt", now(), "updatedAt", now(), "completedAt", null, "email", null, "note", input.get("note"),
                "customAttributes", input.get("customAttributes") == null ? new ArrayList<>() : input.get("customAttributes"),
                "country", buyerCountry, "lineItems", lines(input.get("lineItems"), userErrors, "input", "lineItems"),
                "shippingAddress", null, "shippingRateHandle", null, "discountCode", null, "customerId", null);
        if (input.get("email") != null) {
            if (validEmail(str(input, "email"))) {
                checkout.put("email", input.get("email"));
            } else {
                userErrors.add(userError("CheckoutUserError", "INVALID", "Email is invalid", "input", "email"));
            }
        }
        if (input.get("shippingAddress") != null) {
            checkout.put("shippingAddress", Boolean.TRUE.equals(input.get("allowPartialAddresses"))
                    ? address(map(input.get("shippingAddress")), userErrors, "CheckoutUserError", "input", "shippingAddress")
                    : shippingAddress(map(input.get("shippingAddress")), userErrors, "input", "shippingAddress"));
        }
        if (!userErrors.isEmpty()) {
            return obj("CheckoutCreatePayload", "checkout", null, "checkoutUserErrors", userErrors);
        }
        checkouts.add(checkout);
        return obj("CheckoutCreatePayload", "checkout", checkout, "checkoutUserErrors", userErrors);
    }

    /** Runs change on the open checkout named by checkoutId; user errors go in errorsField. */
    private Map<String, Object> checkoutUpdate(String payloadType, String errorsField, Map<String, Object> a,
                                               BiConsumer<Map<String, Object>, List<Object>> change) {
        List<Object> userErrors = new ArrayList<>();
        Map<String, Object> checkout = find(checkouts, gid(str(a, "checkoutId")));
        if (checkout == null) {
            userErrors.add(userError("CheckoutUserError", "INVALID", "Checkout does not exist", "checkoutId"));
        } else if (checkout.get("completedAt") != null) {
            userErrors.add(userError("CheckoutUserError", "ALREADY_COMPLETED", "Checkout is already completed.", "checkoutId"));
        } else {
            change.accept(checkout, userErrors);
            checkout.put("updatedAt", now());
        }
        return obj(payloadType, "checkout", checkout, errorsField, userErrors);
    }

    /** Checkout lines from CheckoutLineItemInputs; lines of one variant are merged. */
    private List<Object> lines(Object inputs, List<Object> userErrors, String... path) {
        Map<String, Map<String, Object>> lines = new LinkedHashMap<>();
        List<Map<String, Object>> items = inputs == null ? new ArrayList<>() : maps(inputs);
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> variant = variant(str(items.get(i), "variantId"));
            int quantity = integer(items.get(i).get("quantity"));
            Map<String, Object> line = variant == null ? null : lines.get(str(variant, "id"));
            int total = quantity + (line == null ? 0 : integer(line.get("quantity")));
            if (variant == null) {
                userErrors.add(userError("CheckoutUserError", "INVALID", "Variant is invalid",
                        concat(Arrays.asList((Object[]) path), listOf(i, "variantId")).toArray(new Object[0])));
            } else if (quantity < 1) {
                userErrors.add(userError("CheckoutUserError", "GREATER_THAN_OR_EQUAL_TO", "Quantity must be greater than 0",
                        concat(Arrays.asList((Object[]) path), listOf(i, "quantity")).toArray(new Object[0])));
            } else if (total > integer(variant.get("quantityAvailable"))) {
                userErrors.add(userError("CheckoutUserError", "NOT_ENOUGH_IN_STOCK", "Not enough items available. Only "
                        + Math.max(0, integer(variant.get("quantityAvailable"))) + " left.",
                        concat(Arrays.asList((Object[]) path), listOf(i, "quantity")).toArray(new Object[0])));
            } else if (line != null) {
                line.put("quantity", total);
            } else {
                lines.put(str(variant, "id"), obj(null, "id", GID + "CheckoutLineItem/" + nextNumber++, "variantId",
                        variant.get("id"), "quantity", quantity, "customAttributes",
                        items.get(i).get("customAttributes") == null ? new ArrayList<>() : items.get(i).get("customAttributes")));
            }
        }
        return new ArrayList<>(lines.values());
    }

    private List<Object> lineItems(Map<String, Object> checkout) {
        BigDecimal[] totals = totals(checkout);
        Map<String, Object> application = discountApplication(checkout);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> line : maps(checkout.get("lineItems"))) {
            Map<String, Object> variant = variant(str(line, "variantId"));
            BigDecimal lineTotal = decimal(variant.get("price")).multiply(BigDecimal.valueOf(integer(line.get("quantity"))));
            List<Object> allocations = new ArrayList<>();
            if (totals[1].signum() > 0) {
                allocations.add(obj("DiscountAllocation", "allocatedAmount", money(totals[1].multiply(lineTotal)
                        .divide(totals[0], 2, RoundingMode.HALF_UP), str(checkout, "country")), "discountApplication", application));
            }
            items.add(obj("CheckoutLineItem", "id", line.get("id"), "title", productOf(variant).get("title"),
                    "quantity", line.get("quantity"), "variant", variant, "customAttributes", line.get("customAttributes"),
                    "unitPrice", money(decimal(variant.get("price")), str(checkout, "country")),
                    "discountAllocations", allocations));
        }
        return items;
    }

    private boolean lineItemsRequireShipping(Map<String, Object> checkout) {
        for (Map<String, Object> line : maps(checkout.get("lineItems"))) {
            if (!Boolean.FALSE.equals(variant(str(line, "variantId")).get("requiresShipping"))) {
                return true;
            }
        }
        return false;
    }

    /** {lines, line discount, shipping, tax, total} of a checkout in the shop's currency. */
    private BigDecimal[] totals(Map<String, Object> checkout) {
        BigDecimal lines = BigDecimal.ZERO;
        for (Map<String, Object> line : maps(checkout.get("lineItems"))) {
            lines = lines.add(decimal(variant(str(line, "variantId")).get("price"))
                    .multiply(BigDecimal.valueOf(integer(line.get("quantity")))));
        }
        Map<String, Object> code = discountCode(str(checkout, "discountCode"));
        boolean applicable = code != null && (code.get("minimumSubtotal") == null
                || lines.compareTo(decimal(code.get("minimumSubtotal"))) >= 0);
        BigDecimal discount = BigDecimal.ZERO;
        if (applicable && code.get("percentage") != null) {
            discount = lines.multiply(decimal(code.get("percentage"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        } else if (applicable && code.get("amount") != null) {
            discount = decimal(code.get("amount")).min(lines);
        }
        Map<String, Object> rate = shopRate(checkout, str(checkout, "shippingRateHandle"));
        BigDecimal shipping = rate == null || (applicable && Boolean.TRUE.equals(code.get("freeShipping")))
                ? BigDecimal.ZERO : ratePrice(rate, lines);
        BigDecimal taxable = lines.subtract(discount).add(shipping);
        // Tax is one flat shop-wide taxRate on lines less discount plus shipping, whatever the
        // destination. Shopify computes tax by the jurisdiction of the buyer's address.
        BigDecimal taxRate = decimal(shop.get("taxRate"));
        boolean included = !Boolean.FALSE.equals(shop.get("taxesIncluded"));
        BigDecimal tax = included
                ? taxable.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP)
                : taxable.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
        return new BigDecimal[] {lines, discount, shipping, tax, included ? taxable : taxable.add(tax)};
    }

    private Map<String, Object> discountCode(String code) {
        for (Map<String, Object> discount : maps(shop.get("discountCodes"))) {
            if (code != null && str(discount, "code").equalsIgnoreCase(code.trim())) {
                return discount;
            }
        }
        return null;
    }

    private Map<String, Object> discountApplication(Map<String, Object> checkout) {
        Map<String, Object> code = discountCode(str(checkout, "discountCode"));
        if (code == null) {
            return null;
        }
        boolean freeShipping = Boolean.TRUE.equals(code.get("freeShipping"));
        Object value = code.get("amount") != null ? money(decimal(code.get("amount")), str(checkout, "country"))
                : obj("PricingPercentageValue", "percentage", freeShipping ? 100.0 : decimal(code.get("percentage")).doubleValue());
        BigDecimal lines = totals(checkout)[0];
        return obj("DiscountCodeApplication", "code", code.get("code"), "applicable", code.get("minimumSubtotal") == null
                        || lines.compareTo(decimal(code.get("minimumSubtotal"))) >= 0,
                "allocationMethod", "ACROSS", "targetSelection", "ALL",
                "targetType", freeShipping ? "SHIPPING_LINE" : "LINE_ITEM", "value", value);
    }

    /** The shop's shipping rate with this handle if it ships to the checkout's address; null otherwise. */
    private Map<String, Object> shopRate(Map<String, Object> checkout, String handle) {
        Map<String, Object> address = map(checkout.get("shippingAddress"));
        for (Map<String, Object> rate : maps(shop.get("shippingRates"))) {
            if (address != null && rate.get("handle").equals(handle) && list(rate.get("countries")).contains(address.get("countryCodeV2"))) {
                return rate;
            }
        }
        return null;
    }

    /** The ShippingRate answer for a handle available to the checkout, or null. */
    private Map<String, Object> rate(Map<String, Object> checkout, String handle) {
        Map<String, Object> rate = shopRate(checkout, handle);
        if (rate == null) {
            return null;
        }
        Map<String, Object> price = money(ratePrice(rate, totals(checkout)[0]), str(checkout, "country"));
        return obj("ShippingRate", "handle", rate.get("handle"), "title", rate.get("title"), "price", price, "priceV2", price);
    }

    private BigDecimal ratePrice(Map<String, Object> rate, BigDecimal lines) {
        return rate.get("freeAbove") != null && lines.compareTo(decimal(rate.get("freeAbove"))) >= 0
                ? BigDecimal.ZERO : decimal(rate.get("price"));
    }

    // ---- Customers and addresses

    private Map<String, Object> customerCreate(Map<String, Object> input) {
        List<Object> userErrors = new ArrayList<>();
        if (!validEmail(str(input, "email"))) {
            userErrors.add(userError("CustomerUserError", "INVALID", "Email is invalid", "input", "email"));
        }
        for (Map<String, Object> customer : customers) {
            if (str(customer, "email").equalsIgnoreCase(String.valueOf(input.get("email")))) {
                userErrors.add(userError("CustomerUserError", "TAKEN", "Email has already been taken", "input", "email"));
            }
        }
        if (str(input, "password") == null || str(input, "password").length() < 5) {
            userErrors.add(userError("CustomerUserError", "TOO_SHORT",
                    "Password is too short (minimum is 5 characters)", "input", "password"));
        }
        if (!userErrors.isEmpty()) {
            return obj("CustomerCreatePayload", "customer", null, "customerUserErrors", userErrors);
        }
        Map<String, Object> customer = obj(null, "id", GID + "Customer/" + nextNumber++, "email", input.get("email"),
                "password", input.get("password"), "firstName", input.get("firstName"), "lastName", input.get("lastName"),
                "phone", input.get("phone"), "acceptsMarketing", Boolean.TRUE.equals(input.get("acceptsMarketing")),
                "createdAt", now(), "updatedAt", now(), "addresses", new ArrayList<>(), "defaultAddressId", null,
                "orders", new ArrayList<>());
        customers.add(customer);
        return obj("CustomerCreatePayload", "customer", customer, "customerUserErrors", userErrors);
    }

    private Map<String, Object> accessToken(Map<String, Object> customer) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, customer);
        return obj("CustomerAccessToken", "accessToken", token,
                "expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
    }

    /**
     * Runs change on the customer of customerAccessToken. The payload's resultField is the customer, the
     * address (a's "id") or the deleted address id; it is null when there are user errors.
     */
    private Map<String, Object> customerUpdate(String payloadType, Map<String, Object> a,
                                               BiConsumer<Map<String, Object>, List<Object>> change, String resultField) {
        List<Object> userErrors = new ArrayList<>();
        Map<String, Object> customer = tokens.get(str(a, "customerAccessToken"));
        if (customer == null) {
            userErrors.add(userError("CustomerUserError", "TOKEN_INVALID", "Customer access token is invalid",
                    "customerAccessToken"));
        } else {
            change.accept(customer, userErrors);
        }
        Object result = null;
        if (userErrors.isEmpty()) {
            result = resultField.equals("customer") ? customer
                    : resultField.equals("customerAddress") ? find(maps(customer.get("addresses")), gid(str(a, "id")))
                    : a.get("id");
        }
        return obj(payloadType, resultField, result, "customerUserErrors", userErrors);
    }

    /** A MailingAddress record from a MailingAddressInput; the country may be a name or a code. */
    private Map<String, Object> address(Map<String, Object> input, List<Object> userErrors, String errorType, String... path) {
        Map<String, Object> address = obj(null, "id", GID + "MailingAddress/" + nextNumber++);
        for (String key : Arrays.asList("address1", "address2", "city", "company", "firstName", "lastName", "phone",
                "province", "zip")) {
            // Province and zip are stored as given, without checking that they fit the country.
            // Shopify's address validation rejects, for example, a zip in the wrong format for the
            // country.
            address.put(key, input.get(key));
        }
        String country = str(input, "country");
        String code = null;
        for (String iso : Locale.getISOCountries()) {
            if (iso.equalsIgnoreCase(country) || new Locale("", iso).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(country)) {
                code = iso;
            }
        }
        if (country != null && code == null) {
            userErrors.add(userError(errorType, "INVALID", "Country is invalid",
                    concat(Arrays.asList((Object[]) path), listOf("country")).toArray(new Object[0])));
        }
        address.put("countryCodeV2", code);
        address.put("country", code == null ? null : new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        return address;
    }

    /** A shipping address: complete, and in a country the shop ships to. */
    private Map<String, Object> shippingAddress(Map<String, Object> input, List<Object> userErrors, String... path) {
        Map<String, Object> address = address(input, userErrors, "CheckoutUserError", path);
        for (String key : Arrays.asList("address1", "city", "country", "zip")) {
            if (input.get(key) == null || str(input, key).trim().isEmpty()) {
                userErrors.add(userError("CheckoutUserError", "BLANK",
                        Character.toUpperCase(key.charAt(0)) + key.substring(1) + " can't be blank",
                        concat(Arrays.asList((Object[]) path), listOf(key)).toArray(new Object[0])));
            }
        }
        if (address.get("countryCodeV2") != null && !list(shop.get("shipsToCountries")).contains(address.get("countryCodeV2"))) {
            userErrors.add(userError("CheckoutUserError", "NOT_SUPPORTED", "Country is not supported",
                    concat(Arrays.asList((Object[]) path), listOf("country")).toArray(new Object[0])));
        }
        return address;
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static Map<String, Object> userError(String type, String code, String message, Object... field) {
        return obj(type, "code", code, "field", Arrays.asList(field), "message", message);
    }

    // ---- Money, ids and small helpers

    /** The shop's entry for a country (its currency and rate); the shop's own country when unknown. */
    private Map<String, Object> countryInfo(String code) {
        Map<String, Object> home = null;
        for (Map<String, Object> entry : maps(shop.get("countries"))) {
            if (entry.get("isoCode").equals(code)) {
                return entry;
            }
            if (entry.get("isoCode").equals(map(shop.get("paymentSettings")).get("countryCode"))) {
                home = entry;
            }
        }
        return home;
    }

    /** MoneyV2 of an amount in the shop's currency, converted to the country's currency. */
    private Map<String, Object> money(BigDecimal amount, String countryCode) {
        Map<String, Object> entry = countryInfo(countryCode);
        // Amounts convert at the fixed rate the store data gives each country and always keep two
        // decimals. Shopify converts with exchange rates that change over time, or with a rate the
        // merchant sets, and can round per currency.
        return obj("MoneyV2", "amount", amount.multiply(decimal(entry.get("rate"))).setScale(2, RoundingMode.HALF_UP)
                .toPlainString(), "currencyCode", map(entry.get("currency")).get("isoCode"));
    }

    private String url(String path) {
        return map(shop.get("primaryDomain")).get("url") + path;
    }

    /** The gid of an id given as a gid (the form ids are answered in) or as its base64 (older Storefronts); null if neither. */
    private static String gid(String id) {
        if (id == null || id.startsWith(GID)) {
            return id;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8);
            return decoded.startsWith(GID) ? decoded : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String typeOf(String gid) {
        String rest = gid.substring(GID.length());
        return rest.indexOf('/') < 0 ? rest : rest.substring(0, rest.indexOf('/'));
    }

    /** Whether the list holds this very object (records are compared by identity). */
    private static boolean contains(List<?> items, Object item) {
        return items.stream().anyMatch(each -> each == item);
    }

    /** The item of a list with this id, or (given arguments) the one named by their id or handle. */
    private static Map<String, Object> find(List<Map<String, Object>> items, Object idOrArgs) {
        String id = idOrArgs instanceof Map ? gid(str(map(idOrArgs), "id")) : (String) idOrArgs;
        String handle = idOrArgs instanceof Map ? str(map(idOrArgs), "handle") : null;
        for (Map<String, Object> item : items) {
            if ((id != null && id.equals(item.get("id"))) || (handle != null && handle.equals(item.get("handle")))) {
                return item;
            }
        }
        return null;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String camel(String key) {
        StringBuilder name = new StringBuilder();
        for (String word : key.toLowerCase(Locale.ROOT).split("_")) {
            name.append(name.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return name.toString();
    }

    private static String plain(String html) {
        return html == null ? null : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private static String summary(String text) {
        return text == null || text.length() <= 150 ? text : text.substring(0, 150).trim() + "…";
    }

    private static String join(String separator, Object... parts) {
        StringBuilder joined = new StringBuilder();
        for (Object part : parts) {
            if (part != null && !part.toString().isEmpty()) {
                joined.append(joined.length() == 0 ? "" : separator).append(part);
            }
        }
        return joined.toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder();
        json(quoted, text);
        return quoted.toString();
    }

    private static List<String> strings(List<Object> values) {
        List<String> strings = new ArrayList<>();
        for (Object value : values) {
            strings.add(String.valueOf(value));
        }
        return strings;
    }

    private static List<Object> concat(List<?> first, List<?> second) {
        List<Object> all = new ArrayList<>(first);
        all.addAll(second);
        return all;
    }

    private void error(String message) {
        // Errors here carry only a message. Shopify's errors can also give locations, path and
        // extensions such as an error code.
        errors.add(obj(null, "message", message));
    }

    private static Map<String, Object> obj(String type, Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        if (type != null) {
            object.put("__typename", type);
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static List<Object> listOf(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    private static String str(Map<String, Object> object, String key) {
        Object value = object == null ? null : object.get(key);
        return value == null ? null : value.toString();
    }

    private static int integer(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    private static BigDecimal decimal(Object value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }

    private static void json(StringBuilder out, Object value) {
        if (value instanceof Map) {
            out.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(separator);
                json(out, entry.getKey().toString());
                out.append(':');
                json(out, entry.getValue());
                separator = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                out.append(separator);
                json(out, item);
                separator = ",";
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean || value == null) {
            out.append(value);
        } else {
            String text = value.toString();
            out.append('"');
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch == '"' || ch == '\\') {
                    out.append('\\').append(ch);
                } else if (ch < 0x20) {
                    out.append(String.format("\\u%04x", (int) ch));
                } else {
                    out.append(ch);
                }
            }
            out.append('"');
        }
    }
}
