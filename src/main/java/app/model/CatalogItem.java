/*
 * Represents one catalog product as a Realm object keyed by itemId, with descriptive text, prices,
 * dates, flags, and lists of variants, options, media, tags and custom fields. The fields are
 * reached through realmGet$/realmSet$ pairs, and the helper methods read through those accessors
 * rather than the fields, so the same code works on plain and managed instances. Pricing helpers
 * turn price and compareAtPrice into display strings or a number, two finders pick one entry from
 * the variants list, and the favourite methods keep favourite and favoriteSequnce in step.
 * Identity in equals and hashCode is itemId alone.
 */
package app.model;

import androidx.annotation.Nullable;

import com.belrito.base.model.Media;
import com.belrito.base.util.TextUtil;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.app_model_CatalogItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

@RealmClass
public class CatalogItem extends RealmObject implements app_model_CatalogItemRealmProxyInterface {
    /**
     * itemId is the primary key, so Realm keeps at most one stored CatalogItem per id; equals,
     * hashCode and getIdIfValid all rely on it.
     */
    @PrimaryKey
    public String itemId;
    public String menuId;
    public String barcode;
    public String qrUrl;
    public String briefDesc;
    public String url;
    public String thumbnailImageUrl;
    public String thumbnailOriginalImageUrl;
    public String wooType;
    public Date createDate;
    public Date updateDate;
    public String name;
    public RealmList<Tag2> categories;
    /**
     * variants is the list searched by getCheapestVariant and getLowestValueVariant; when it is
     * empty both of them return null.
     */
    public RealmList<ItemVariant> variants;
    public RealmList<Shipping> images;
    public RealmList<Shipping> documents;
    public RealmList<ItemOption> info;
    public String itemReference;
    /**
     * active is a Boolean wrapper and may be null, unlike the primitive flags below.
     */
    public Boolean active;
    public String dominantColor;

    /**
     * recentlyViewed, favourite, online and featured are primitive booleans, so they default to
     * false and can never be null.
     */
    public boolean recentlyViewed;
    public boolean favourite;
    public String externalUrl;
    /**
     * groupedWooIds and relatedWooIds hold Rank elements, each carrying a single int position.
     */
    public RealmList<Rank> groupedWooIds;
    public String htmlDescription;
    public String htmlShortDescription;
    public Location location;
    public boolean online;
    public RealmList<Rank> relatedWooIds;
    public String shopifyProductId;
    public String shopifyProductType;
    public String variantGroupId;
    public RealmList<Attribute2> variantTypes;
    public String wooProductId;
    /**
     * price and compareAtPrice are nullable Doubles; every pricing helper below treats null, zero
     * and negative values alike as having no price.
     */
    public Double price;
    public Double compareAtPrice;
    /**
     * tags and keywords are lists of plain strings rather than Realm objects.
     */
    public RealmList<String> tags;
    public RealmList<String> keywords;
    public String sku;
    public Boolean inventoryTracked;
    public String currency;
    public Boolean inStock;
    public RealmList<Media> videos;
    public boolean featured;
    public String vendor;
    public RealmList<Attribute> customFields;
    /**
     * favoriteSequnce orders favourites: markFavouriteAtEnd sets it one past the current maximum,
     * and unmarking sets it to null. markFavouriteAtEnd also names this field as a string in its
     * max query, so renaming the field means changing that string too.
     */
    public Integer favoriteSequnce;
    public String slug;

    /**
     * A CatalogItem made with new is a plain object; only a managed proxy injects its Realm
     * context here.
     */
    public CatalogItem()
    {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void realmSet$qrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    @Override
    public void realmSet$recentlyViewed(boolean recentlyViewed) {
        this.recentlyViewed = recentlyViewed;
    }

    /**
     * The interface setters for lists take a raw RealmList, so the element type is not checked
     * when a list is assigned here or in the other list setters.
     */
    @Override
    public void realmSet$customFields(RealmList customFields) {
        this.customFields = customFields;
    }

    @Override
    public void realmSet$favourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public void realmSet$favoriteSequnce(Integer favoriteSequence) {
        this.favoriteSequnce = favoriteSequence;
    }

    @Override
    public String realmGet$thumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    @Override
    public String realmGet$itemReference() {
        return itemReference;
    }

    @Override
    public void realmSet$compareAtPrice(Double compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    @Override
    public Double realmGet$compareAtPrice() {
        return compareAtPrice;
    }

    @Override
    public String realmGet$dominantColor() {
        return dominantColor;
    }

    @Override
    public void realmSet$htmlDescription(String htmlDescription) {
        this.htmlDescription = htmlDescription;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public void realmSet$dominantColor(String dominantColor) {
        this.dominantColor = dominantColor;
    }

    @Override
    public RealmList realmGet$relatedWooIds() {
        return relatedWooIds;
    }

    @Override
    public void realmSet$thumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public void realmSet$barcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public void realmSet$shopifyProductId(String shopifyProductId) {
        this.shopifyProductId = shopifyProductId;
    }

    @Override
    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    @Override
    public void realmSet$wooProductId(String wooProductId) {
        this.wooProductId = wooProductId;
    }

    @Override
    public boolean realmGet$recentlyViewed() {
        return recentlyViewed;
    }

    @Override
    public void realmSet$tags(RealmList tags) {
        this.tags = tags;
    }

    @Override
    public Boolean realmGet$inventoryTracked() {
        return inventoryTracked;
    }

    @Override
    public void realmSet$videos(RealmList videos) {
        this.videos = videos;
    }

    @Override
    public RealmList realmGet$tags() {
        return tags;
    }

    @Override
    public void realmSet$online(boolean online) {
        this.online = online;
    }

    @Override
    public String realmGet$htmlDescription() {
        return htmlDescription;
    }

    @Override
    public void realmSet$variants(RealmList variants) {
        this.variants = variants;
    }

    @Override
    public void realmSet$shopifyProductType(String shopifyProductType) {
        this.shopifyProductType = shopifyProductType;
    }

    @Override
    public void realmSet$location(Location location) {
        this.location = location;
    }

    @Override
    public String realmGet$thumbnailOriginalImageUrl() {
        return thumbnailOriginalImageUrl;
    }

    @Override
    public boolean realmGet$online() {
        return online;
    }

    @Override
    public void realmSet$htmlShortDescription(String htmlShortDescription) {
        this.htmlShortDescription = htmlShortDescription;
    }

    @Override
    public void realmSet$sku(String sku) {
        this.sku = sku;
    }

    @Override
    public String realmGet$qrUrl() {
        return qrUrl;
    }

    @Override
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public void realmSet$inventoryTracked(Boolean inventoryTracked) {
        this.inventoryTracked = inventoryTracked;
    }

    @Override
    public void realmSet$externalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    @Override
    public void realmSet$groupedWooIds(RealmList groupedWooIds) {
        this.groupedWooIds = groupedWooIds;
    }

    @Override
    public void realmSet$inStock(Boolean inStock) {
        this.inStock = inStock;
    }

    @Override
    public String realmGet$itemId() {
        return itemId;
    }

    @Override
    public void realmSet$featured(boolean featured) {
        this.featured = featured;
    }

    @Override
    public void realmSet$wooType(String wooType) {
        this.wooType = wooType;
    }

    @Override
    public void realmSet$itemId(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String realmGet$externalUrl() {
        return externalUrl;
    }

    @Override
    public String realmGet$wooType() {
        return wooType;
    }

    @Override
    public String realmGet$vendor() {
        return vendor;
    }

    @Override
    public void realmSet$vendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public void realmSet$thumbnailOriginalImageUrl(String thumbnailOriginalImageUrl) {
        this.thumbnailOriginalImageUrl = thumbnailOriginalImageUrl;
    }

    @Override
    public String realmGet$htmlShortDescription() {
        return htmlShortDescription;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    @Override
    public boolean realmGet$featured() {
        return featured;
    }

    @Override
    public Boolean realmGet$inStock() {
        return inStock;
    }

    @Override
    public void realmSet$keywords(RealmList keywords) {
        this.keywords = keywords;
    }

    @Override
    public boolean realmGet$favourite() {
        return favourite;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public Date realmGet$createDate() {
        return createDate;
    }

    @Override
    public Date realmGet$updateDate() {
        return updateDate;
    }

    @Override
    public void realmSet$documents(RealmList documents) {
        this.documents = documents;
    }

    @Override
    public void realmSet$relatedWooIds(RealmList relatedWooIds) {
        this.relatedWooIds = relatedWooIds;
    }

    @Override
    public void realmSet$updateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public String realmGet$barcode() {
        return barcode;
    }

    @Override
    public void realmSet$categories(RealmList categories) {
        this.categories = categories;
    }

    @Override
    public void realmSet$variantGroupId(String variantGroupId) {
        this.variantGroupId = variantGroupId;
    }

    @Override
    public void realmSet$itemReference(String itemReference) {
        this.itemReference = itemReference;
    }

    @Override
    public Boolean realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$info(RealmList info) {
        this.info = info;
    }

    @Override
    public void realmSet$createDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public RealmList realmGet$variants() {
        return variants;
    }

    @Override
    public String realmGet$briefDesc() {
        return briefDesc;
    }

    @Override
    public void realmSet$price(Double price) {
        this.price = price;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public Double realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$shopifyProductType() {
        return shopifyProductType;
    }

    @Override
    public void realmSet$active(Boolean active) {
        this.active = active;
    }

    @Override
    public Location realmGet$location() {
        return location;
    }

    @Override
    public RealmList realmGet$customFields() {
        return customFields;
    }

    @Override
    public RealmList realmGet$groupedWooIds() {
        return groupedWooIds;
    }

    @Override
    public String realmGet$sku() {
        return sku;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public RealmList realmGet$info() {
        return info;
    }

    @Override
    public String realmGet$variantGroupId() {
        return variantGroupId;
    }

    @Override
    public RealmList realmGet$videos() {
        return videos;
    }

    @Override
    public String realmGet$menuId() {
        return menuId;
    }

    @Override
    public void realmSet$menuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public String realmGet$wooProductId() {
        return wooProductId;
    }

    @Override
    public RealmList realmGet$keywords() {
        return keywords;
    }

    @Override
    public RealmList realmGet$documents() {
        return documents;
    }

    @Override
    public RealmList realmGet$variantTypes() {
        return variantTypes;
    }

    @Override
    public void realmSet$variantTypes(RealmList variantTypes) {
        this.variantTypes = variantTypes;
    }

    @Override
    public RealmList realmGet$categories() {
        return categories;
    }

    @Override
    public String realmGet$shopifyProductId() {
        return shopifyProductId;
    }

    @Override
    public void realmSet$briefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    /**
     * Returns the formatted compare at price if a valid price and a higher compare at price exist
     *
     * @return A formatted price
     */
    public String formatCompareAtPrice() {
        // Each Double is null-checked before it is unboxed for the comparisons, and Double.compare
        // requires compareAtPrice to be strictly greater. For example, price 20 with
        // compareAtPrice 25 gives the formatted 25, while compareAtPrice 20 or 15, or a null
        // price, gives null.
        if (realmGet$compareAtPrice() != null && realmGet$compareAtPrice() > 0 && realmGet$price() != null && realmGet$price() > 0 && Double.compare(realmGet$compareAtPrice(), realmGet$price()) > 0) {
            return TextUtil.formatProductPrice(realmGet$compareAtPrice(), this.realmGet$currency());
        }

        // This method returns null when there is nothing to show, while formatPrice returns an
        // empty string, so callers must handle the two results differently.
        return null;
    }

    /**
     * Returns a formatted price
     *
     * @return A formatted price
     */
    public String formatPrice() {
        // A null, zero or negative price gives an empty string; for example a price of -1 is never
        // formatted.
        if (realmGet$price() != null && realmGet$price() > 0) {
            return TextUtil.formatProductPrice(realmGet$price(), this.realmGet$currency());
        }

        return "";
    }

    /**
     * Return a valid number price or 0
     *
     * @return A valid number or 0
     */
    public Double getPriceOrZero() {
        // The result is never null: a null price or -3.5 gives 0.0, while 12.0 gives 12.0.
        if (realmGet$price() != null && realmGet$price() > 0) {
            return realmGet$price();
        }

        return 0.0;
    }

    /**
     * Returns the cheapest variant in the list
     *
     * @return A {@Link ItemVariant}
     */
    public ItemVariant getCheapestVariant() {
        // The search runs over a list built from the variants by TextUtil.toArrayList, while the
        // fallback further down reads the Realm list itself.
        ArrayList<ItemVariant> variants = TextUtil.toArrayList(realmGet$variants());

        if (variants.size() > 0) {
            ItemVariant result = null;
            // The first pass takes the first variant that has a price as the starting candidate,
            // so the comparison in the second pass never starts from a null result.
            for (ItemVariant variant : variants) {
                if (variant.getPrice() != null) {
                    result = variant;
                    break;
                }
            }
            // The second pass replaces the candidate only with a strictly lower price, so ties
            // keep the earliest; for example prices null, 8, 5, 5 end on the first 5. When no
            // variant has a price, the null check short-circuits before result is read.
            if (variants.size() > 1) {
                for (ItemVariant variant : variants) {
                    if (variant.getPrice() != null && variant.getPrice() < result.getPrice()) {
                        result = variant;
                    }
                }
            }
            if (result != null) {
                return result;
            } else {
                // This fallback is reached only when no variant has a price, and it returns the
                // first variant.
                return (ItemVariant) realmGet$variants().get(0);
            }
        }

        // No variants: there is no cheapest one.
        return null;
    }

    /**
     * Returns the variant with the lowest price info amount, or the first variant
     *
     * @return A {@Link ItemVariant}
     */
    public ItemVariant getLowestValueVariant() {
        // Each candidate's price text is parsed with Double.parseDouble on every comparison. A
        // text that is not a number throws NumberFormatException, which this method does not
        // catch. Because the test is strict, ties keep the earliest variant.
        ArrayList<ItemVariant> variants = TextUtil.toArrayList(realmGet$variants());

        if (variants.size() > 0) {
            ItemVariant result = null;
            for (ItemVariant variant : variants) {
                if (variant.getPriceText() != null) {
                    // The amount is the variant's price text; variants without one are skipped.
                    // For example, amounts null, "5", "3" end on "3".
                    if (result == null || Double.parseDouble(result.getPriceText()) > Double.parseDouble(variant.getPriceText())) {
                        result = variant;
                    }
                }
            }
            if (result != null) {
                return result;
            } else {
                // This fallback is reached only when every variant's price text is null, and it
                // returns the first variant.
                return (ItemVariant) realmGet$variants().get(0);
            }
        }

        // No variants: there is no lowest one.
        return null;
    }


    /**
     * Returns the name when valid otherwise empty string
     *
     * @return A string
     */
    public String getNameIfValid() {
        // RealmObject.isValid is false for a managed object that was deleted or whose Realm was
        // closed, and true for a plain instance. Such an item returns an empty string instead of
        // throwing on read, while a valid item can still return a null name.
        if (isValid(this)) {
            return realmGet$name();
        }

        return "";
    }

    /**
     * Returns the thumbnail when valid otherwise empty string
     *
     * @return A string
     */
    public String getThumbnailIfValid() {
        // This uses the same validity rule as getNameIfValid; a valid item may still have a null
        // thumbnail.
        if (isValid(this)) {
            return realmGet$thumbnailImageUrl();
        }

        return "";
    }

    /**
     * Update favourite
     *
     * @param isFavourite Whether to set the item as favourite
     */
    public void markFavouriteAtEnd(boolean isFavourite) {
        // The new sequence is the highest favoriteSequnce among all CatalogItem rows in the
        // default Realm, plus one, or 0 when max returns null because no row has a value. For
        // example, stored sequences 0, 1 and 4 give 5. The query includes this item, so marking an
        // item that is already a favourite moves it past every other favourite.
        if (isFavourite) {
            int sequence = 0;
            // Each getDefaultInstance call is paired with a close, so every instance opened here
            // is closed again before the setters run.
            Realm realm = Realm.getDefaultInstance();
            if (realm.where(CatalogItem.class)
                    .max("favoriteSequnce") != null) {
                realm.close();
                realm = Realm.getDefaultInstance();
                sequence = realm.where(CatalogItem.class)
                        .max("favoriteSequnce").intValue() + 1;
            }
            realm.close();

            // On a managed item these setters need a write transaction that the caller already
            // holds, because none is opened here.
            realmSet$favoriteSequnce(sequence);
        } else {
            // Clearing the sequence to null takes the item out of the max query used for the next
            // favourite.
            realmSet$favoriteSequnce(null);
        }

        realmSet$favourite(isFavourite);
    }

    /**
     * Update favourite with the given sequence
     *
     * @param isFavourite Whether to set the item as favourite
     * @param sequence    The favourite sequence to store when favourite
     */
    public void markFavouriteAt(boolean isFavourite, @Nullable Integer sequence) {
        // Unlike markFavouriteAtEnd, this stores the caller's sequence exactly as given, even null
        // or a value another favourite already has. Unmarking ignores the argument and clears the
        // sequence.
        if (isFavourite) {
            realmSet$favoriteSequnce(sequence);
        } else {
            realmSet$favoriteSequnce(null);
        }

        realmSet$favourite(isFavourite);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal to itself even when it is no longer valid.
        if (this == o) return true;

        // A managed object is an instance of a proxy subclass, so a managed item and a plain
        // CatalogItem never compare equal here, even with the same itemId.
        if (o == null || getClass() != o.getClass()) return false;

        // Both items must be valid; a deleted or closed managed item equals nothing but itself.
        // Objects.equals treats two null itemIds as equal.
        if(isValid(this) && isValid((CatalogItem) o)) {
            CatalogItem item = (CatalogItem) o;
            return Objects.equals(realmGet$itemId(), item.realmGet$itemId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash uses only itemId, matching equals; Objects.hash of a null id gives 31, not 0.
        return Objects.hash(realmGet$itemId());
    }

    @Override
    public String toString() {
        // Only the fields listed here are printed; price, compareAtPrice, currency, tags,
        // keywords, sku, stock, vendor and several others are left out. Nested Realm lists print
        // through their own toString.
        return "Item{" +
                "id='" + realmGet$itemId() + '\'' +
                ", menuId='" + realmGet$menuId() + '\'' +
                ", barcode='" + realmGet$barcode() + '\'' +
                ", qrUrl='" + realmGet$qrUrl() + '\'' +
                ", briefDesc='" + realmGet$briefDesc() + '\'' +
                ", url='" + realmGet$url() + '\'' +
                ", thumbnailImageUrl='" + realmGet$thumbnailImageUrl() + '\'' +
                ", thumbnailOriginalImageUrl='" + realmGet$thumbnailOriginalImageUrl() + '\'' +
                ", createDate=" + realmGet$createDate() +
                ", updateDate=" + realmGet$updateDate() +
                ", name='" + realmGet$name() + '\'' +
                ", categories=" + realmGet$categories() +
                ", variants=" + realmGet$variants() +
                ", images=" + realmGet$images() +
                ", documents=" + realmGet$documents() +
                ", info=" + realmGet$info() +
                ", itemReference='" + realmGet$itemReference() + '\'' +
                ", active=" + realmGet$active() +
                ", dominantColor='" + realmGet$dominantColor() + '\'' +
                ", isRecentlyViewed=" + realmGet$recentlyViewed() +
                ", isFavourite=" + realmGet$favourite() +
                ", externalUrl='" + realmGet$externalUrl() + '\'' +
                ", groupedWooIds=" + realmGet$groupedWooIds() +
                ", htmlDescription='" + realmGet$htmlDescription() + '\'' +
                ", htmlShortDescription='" + realmGet$htmlShortDescription() + '\'' +
                ", location=" + realmGet$location() +
                ", online=" + realmGet$online() +
                ", relatedWooIds=" + realmGet$relatedWooIds() +
                ", shopifyProductId='" + realmGet$shopifyProductId() + '\'' +
                ", shopifyProductType='" + realmGet$shopifyProductType() + '\'' +
                ", variantGroupId='" + realmGet$variantGroupId() + '\'' +
                ", variantTypes=" + realmGet$variantTypes() +
                ", wooProductId='" + realmGet$wooProductId() + '\'' +
                ", wooType='" + realmGet$wooType() + '\'' +
                '}';
    }

    public String getIdIfValid() {
        // Like getNameIfValid, this returns an empty string rather than reading itemId from an
        // item that is no longer valid; a valid item may still return null.
        if (!isValid(this)) {
            return "";
        }

        return realmGet$itemId();
    }

    /**
     * The tags, product type, vendor and metafields (customFields) that pre-order rules match
     * against; see AppPlugin.matchesConditions.
     */
    @SuppressWarnings("unchecked")
    public RealmList<String> getTags() {
        // The accessor returns a raw RealmList, so the cast to RealmList<String> is unchecked and
        // relies on the tags field's declared element type.
        return realmGet$tags();
    }

    public String getProductType() {
        return realmGet$shopifyProductType();
    }

    public String getVendor() {
        return realmGet$vendor();
    }

    /**
     * As with getTags, the raw list is returned as RealmList<Attribute> unchecked, relying on the
     * customFields declaration.
     */
    @SuppressWarnings("unchecked")
    public RealmList<Attribute> getMetafields() {
        return realmGet$customFields();
    }

    @Override
    public Integer realmGet$favoriteSequnce() {
        return favoriteSequnce;
    }
}
