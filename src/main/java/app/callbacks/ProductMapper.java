/*
 * Walks Storefront GraphQL answer objects field by field with e(name) and builds Realm models from
 * them. toProduct does most of the work: nodes unwraps every edges{node} connection, toVariant
 * builds each variant and date parses timestamps. toProductList applies toProduct to each edge,
 * and toProducts hands collection nodes to CollectionMapper.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.base.model.Media;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.Attribute;
import app.model.Attribute2;
import app.model.CatalogItem;
import app.model.ItemOption;
import app.model.ItemVariant;
import app.model.Media2;
import app.model.Photo;
import app.model.Product;
import app.model.Shipping;

import com.shopify.buy3.b_2.e9_2;
import com.shopify.buy3.b_2.w2_2;
import com.shopify.buy3.b_2.y7_2;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import org.joda.time.DateTime;

/**
 * Turns Storefront answers into the app's models: a product (with the fields NodeWriter asks) into a
 * CatalogItem, product edges into a list of them, and collection nodes into categories (Product).
 */
public final class ProductMapper {
    private ProductMapper() {
    }

    /**
     * The product as a CatalogItem: texts, tags, images, videos, metafields, options and variants; its
     * price, compare-at price, currency and sku are those of its cheapest variant. Null without a product or id.
     */
    public static CatalogItem toProduct(e9_2 product) {
        // A product without an id yields null, which toProductList uses to skip it.
        if (product == null || product.getId() == null) {
            return null;
        }
        CatalogItem item = new CatalogItem();
        // Ids are kept as gids, the form the app writes them in (TextUtil.encodeProductId, the
        // basket's variant ids), whichever form the Storefront answers.
        item.itemId = TextUtil.encodeProductId(TextUtil.extractId(product.getId().a));
        item.shopifyProductId = item.itemId;
        item.name = (String) product.e("title");
        item.slug = (String) product.e("handle");
        item.briefDesc = product.o();
        item.htmlDescription = (String) product.e("descriptionHtml");
        item.vendor = (String) product.e("vendor");
        item.shopifyProductType = (String) product.e("productType");
        item.url = (String) product.e("onlineStoreUrl");
        item.inStock = (Boolean) product.e("availableForSale");
        item.createDate = date(product.e("createdAt"));
        item.updateDate = date(product.e("updatedAt"));

        RealmList<String> tags = new RealmList<>();
        // Tags stay empty when the answer has none; otherwise each is kept as its text, in order.
        if (product.e("tags") != null) {
            for (Object tag : (List) product.e("tags")) {
                tags.add((String) tag);
            }
        }
        item.tags = tags;

        List images = nodes(product.e("images"));
        // The first image's URL fills both thumbnail fields; a product without images leaves them
        // unset.
        if (!images.isEmpty()) {
            String url = (String) ((q9.a_2) images.get(0)).e("url");
            item.thumbnailImageUrl = url;
            item.thumbnailOriginalImageUrl = url;
        }
        // Every image, as the product screen pages them: one Shipping row each, the URL in name.
        RealmList<Shipping> imageRows = new RealmList<>();
        for (Object image : images) {
            Shipping row = new Shipping();
            // The row id is the image's id and the row name its URL; rows keep the answer's image
            // order.
            row.shippingId = ((q9.e_2) ((q9.a_2) image).e("id")).a;
            row.name = (String) ((q9.a_2) image).e("url");
            imageRows.add(row);
        }
        item.images = imageRows;

        // The videos (their first source, or an external video's page) and the metafields the store has of those asked.
        RealmList<Media> videos = new RealmList<>();
        for (Object node : nodes(product.e("media"))) {
            List sources = (List) ((q9.a_2) node).e("sources");
            String origin = (String) ((q9.a_2) node).e("originUrl");
            // A media node counts as a video when it has an originUrl or at least one source, and
            // originUrl wins when both exist. E.g. a node with an originUrl and two sources gives
            // the originUrl. A node with one source only gives that source's url. A node with
            // neither adds nothing.
            if ((sources != null && !sources.isEmpty()) || origin != null) {
                Media video = new Media();
                video.url = origin != null ? origin : (String) ((q9.a_2) sources.get(0)).e("url");
                videos.add(video);
            }
        }
        item.videos = videos;
        RealmList<Attribute> metafields = new RealmList<>();
        if (product.e("metafields") != null) {
            for (Object m : (List) product.e("metafields")) {
                // Null entries are skipped, so the list holds only the metafields the answer
                // returned.
                if (m != null) {
                    q9.a_2 metafield = (q9.a_2) m;
                    Attribute attribute = new Attribute();
                    attribute.setUid(((q9.e_2) metafield.e("id")).a);
                    attribute.setNamespace((String) metafield.e("namespace"));
                    attribute.setKey((String) metafield.e("key"));
                    attribute.setRaw((String) metafield.e("value"));
                    attribute.setType((String) metafield.e("type"));
                    metafields.add(attribute);
                }
            }
        }
        item.customFields = metafields;

        // Each option with its values, in the store's order.
        RealmList<ItemOption> options = new RealmList<>();
        RealmList<Attribute2> variantTypes = new RealmList<>();
        if (product.e("options") != null) {
            // position counts from 0 in the answer's order, e.g. Size 0, Color 1.
            int position = 0;
            for (Object o : (List) product.e("options")) {
                q9.a_2 option = (q9.a_2) o;
                ItemOption itemOption = new ItemOption();
                itemOption.optionKey = (String) option.e("name");
                itemOption.label = (String) option.e("name");
                itemOption.position = position++;
                RealmList<Photo> values = new RealmList<>();
                if (option.e("values") != null) {
                    for (Object value : (List) option.e("values")) {
                        Photo photo = new Photo();
                        // Each value string goes into a Photo's alt; no image is involved.
                        photo.alt = (String) value;
                        values.add(photo);
                    }
                }
                itemOption.values = values;
                options.add(itemOption);
                // The option is also a variant type, whose values the variants hold in this order.
                Attribute2 variantType = new Attribute2();
                // The variant type keeps the option's id as attributeId and its name as
                // attributeKey.
                variantType.attributeId = ((q9.e_2) option.e("id")).a;
                variantType.attributeKey = itemOption.label;
                variantTypes.add(variantType);
            }
        }
        item.info = options;
        item.variantTypes = variantTypes;

        RealmList<ItemVariant> variants = new RealmList<>();
        ItemVariant cheapest = null;
        q9.a_2 cheapestNode = null;
        for (Object n : nodes(product.e("variants"))) {
            q9.a_2 node = (q9.a_2) n;
            // Every variant carries the product's gid as productId.
            ItemVariant variant = toVariant(node, item.itemId);
            variants.add(variant);
            // The cheapest is the lowest price among variants that have one, and the strict <
            // keeps the first of equal prices. E.g. prices 19.99, none, 14.50, 14.50 pick the
            // third variant. Unpriced variants are still listed.
            if (variant.price != null && (cheapest == null || variant.price < cheapest.price)) {
                cheapest = variant;
                cheapestNode = node;
            }
        }
        item.variants = variants;
        // With no priced variant, price, sku, currency and compare-at price all stay unset.
        if (cheapest != null) {
            item.price = cheapest.price;
            item.sku = (String) cheapestNode.e("sku");
            // price is non-null here, because the cheapest variant got its price from this node's
            // price field.
            q9.a_2 price = (q9.a_2) cheapestNode.e("price");
            item.currency = String.valueOf(price.e("currencyCode"));
            q9.a_2 compareAt = (q9.a_2) cheapestNode.e("compareAtPrice");
            // Set only when present; the amount text is parsed with Double.valueOf.
            if (compareAt != null && compareAt.e("amount") != null) {
                item.compareAtPrice = Double.valueOf((String) compareAt.e("amount"));
            }
        }
        return item;
    }

    /** The products of product edges (each edge's node), in order; products without an id are left out. */
    public static RealmList<CatalogItem> toProductList(List edges) {
        RealmList<CatalogItem> items = new RealmList<>();
        // A null list gives an empty list, not null.
        if (edges == null) {
            return items;
        }
        for (Object edge : edges) {
            // Null edges and products without an id are dropped; the rest keep the edge order.
            CatalogItem item = edge == null ? null : toProduct((e9_2) ((q9.a_2) edge).e("node"));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** The collections among nodes as categories (see CollectionMapper); other nodes are left out. */
    public static ArrayList<Product> toProducts(List<y7_2> nodes, List<CategoryDto> categories) {
        ArrayList<Product> list = new ArrayList<>();
        if (nodes == null) {
            return list;
        }
        for (y7_2 node : nodes) {
            // Nodes of any other type are dropped.
            if (node instanceof w2_2) {
                list.add(CollectionMapper.fromNode((w2_2) node, categories));
            }
        }
        return list;
    }

    private static ItemVariant toVariant(q9.a_2 node, String productId) {
        ItemVariant variant = new ItemVariant();
        // The id passes through extractId and encodeVariantId, as the product id does through
        // encodeProductId.
        variant.shopifyVariantUniqueId = TextUtil.encodeVariantId(TextUtil.extractId(((q9.e_2) node.e("id")).a));
        variant.productId = productId;
        variant.title = (String) node.e("title");
        q9.a_2 price = (q9.a_2) node.e("price");
        // Without a price or amount, price and priceText stay null, and the variant cannot be
        // chosen as cheapest. E.g. the amount "14.50" gives priceText "14.50" and price 14.5.
        if (price != null && price.e("amount") != null) {
            variant.priceText = (String) price.e("amount");
            variant.price = Double.valueOf(variant.priceText);
        }
        // The chosen value of each option: name in optionKey, value in label and description (the
        // out-of-stock list shows the labels); the values alone are the variant's shown values.
        RealmList<ItemOption> selected = new RealmList<>();
        RealmList<Media2> values = new RealmList<>();
        if (node.e("selectedOptions") != null) {
            // selected and values grow in step, with one entry per selected option in the answer's
            // order.
            for (Object o : (List) node.e("selectedOptions")) {
                q9.a_2 option = (q9.a_2) o;
                ItemOption itemOption = new ItemOption();
                itemOption.optionKey = (String) option.e("name");
                itemOption.label = (String) option.e("value");
                itemOption.description = (String) option.e("value");
                selected.add(itemOption);
                Media2 value = new Media2();
                value.setName((String) option.e("value"));
                values.add(value);
            }
        }
        variant.selectedOptions = selected;
        variant.values = values;
        return variant;
    }

    /** The nodes of a connection answer (edges{node}), empty when there is none. */
    private static List nodes(Object connection) {
        List list = new ArrayList();
        // Anything that is not an answer object, or that has no edges, yields an empty list.
        if (connection instanceof q9.a_2 && ((q9.a_2) connection).e("edges") != null) {
            for (Object edge : (List) ((q9.a_2) connection).e("edges")) {
                list.add(((q9.a_2) edge).e("node"));
            }
        }
        return list;
    }

    private static Date date(Object text) {
        // Null or empty text gives null. Any other value must be a String, which Joda's DateTime
        // parses as an ISO-8601 timestamp before it is turned into a Date.
        return TextUtils.isEmpty((String) text) ? null : new DateTime(text).toDate();
    }
}
