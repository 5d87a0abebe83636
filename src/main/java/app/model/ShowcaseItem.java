/*
 * Realm row for one showcase tile keyed by id: shopifyId and type say what the tile opens, and the
 * other fields carry its text, colors, media, discount code and visibility window. Dates stay as
 * text and flags are boxed, so a missing value stays null.
 */
package app.model;

import com.belrito.base.model.Media;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for one item of a showcase group (ProductGroup.items): a product, category, link or
 * discount tile. Product groups start with placeholder items of type "PRODUCT" and no shopifyId,
 * which the automatic product load replaces with one item per loaded product.
 */
public class ShowcaseItem extends RealmObject {
    /**
     * Primary key: one stored tile per id.
     */
    @PrimaryKey
    public String id;
    /**
     * The Shopify id of the product or category the item opens.
     */
    public String shopifyId;
    public String type;
    public Media image;
    public String title;
    public String subtitle;
    public String link;
    public String linkType;
    /**
     * active and hidden are boxed Booleans: null means unset, which differs from false.
     */
    public Boolean active;
    public String discountCode;
    /**
     * The showcase name under which the discount code is remembered.
     */
    public String discountKey;
    public Boolean hidden;
    public String quantity;
    public String buttonText;
    public String textColor;
    public String backgroundColor;
    public String videoUrl;
    /**
     * startDate and endDate keep the source's text; nothing here parses or compares them.
     */
    public String startDate;
    public String endDate;

    public String getType() {
        return type;
    }

    public String getDiscountKey() {
        return discountKey;
    }

    /**
     * Setters only assign; on a managed row they need an open Realm write transaction.
     */
    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
