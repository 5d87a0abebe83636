/*
 * Realm row for one variant of a catalog product: productId points back to its product, and the
 * price is kept both as a number and as text. The fields are public and the getters only return
 * them, so callers may read and write either way.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for one variant of a CatalogItem, held in its variants list. The cart is keyed by
 * shopifyVariantUniqueId, and RealmQueries finds variants by it.
 */
public class ItemVariant extends RealmObject {
    /**
     * Primary key, so no two stored variants share this id.
     */
    @PrimaryKey
    public String shopifyVariantUniqueId;
    /**
     * The id of the CatalogItem this variant belongs to.
     */
    public String productId;
    public String title;
    /**
     * The price as a number, and the same amount as text (for example "12.50"), which callers
     * parse or format with the currency. Either may be null.
     */
    public Double price;
    public String priceText;
    public RealmList<ItemOption> selectedOptions;
    /**
     * The option values shown for this variant; translation renames them.
     */
    public RealmList<Media2> values;
    public RealmList<Attribute> metafields;

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public Double getPrice() {
        return price;
    }

    public String getPriceText() {
        return priceText;
    }

    public RealmList<ItemOption> getSelectedOptions() {
        return selectedOptions;
    }

    public RealmList<Media2> getValues() {
        return values;
    }

    public RealmList<Attribute> getMetafields() {
        return metafields;
    }
}
