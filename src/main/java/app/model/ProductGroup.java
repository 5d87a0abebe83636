/*
 * Realm row for one showcase group, keyed by id and tied to its showcase by showcaseId. It holds
 * the group's display settings (colors, layout, sizes, countdown, badge) as loose strings,
 * booleans and integers, the ordered list of its ShowcaseItem rows, and the button action read
 * through the three getters. The boxed Boolean and Integer fields stay null when the source leaves
 * them out, which differs from false or zero.
 */
package app.model;

import com.belrito.base.model.Media;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm model for one group of a showcase (AppConfig.groups): its look, its items and the action
 * its button performs. BackgroundTask builds it from the showcase DTO.
 */
public class ProductGroup extends RealmObject {
    /**
     * Primary key: one stored group per id.
     */
    @PrimaryKey
    public String id;
    public String showcaseId;
    public String title;
    /**
     * createdAt and updatedAt are Date values, unlike countdownEndDate below, which stays as text.
     */
    public Date createdAt;
    public Date updatedAt;
    public String imageUrl;
    public String linkUrl;
    public String sortOrder;
    public String type;
    /**
     * Ordered list; setItems swaps in a whole new list rather than editing this one.
     */
    public RealmList<ShowcaseItem> items;
    public String titleColor;
    public String backgroundColor;
    public String buttonText;
    public String subtitleColor;
    public String alignment;
    /**
     * A Media object for the image, kept alongside the plain imageUrl string above; the two are
     * separate fields.
     */
    public Media image;
    /**
     * Boxed, so null means the source gave no value, which is not the same as false.
     */
    public Boolean fullWidth;
    public String displayType;
    public String layout;
    public String textPosition;
    public String imageRatio;
    public String itemSize;
    public String description;
    public Boolean showTitle;
    public String collectionId;
    public String htmlContent;
    public Boolean autoScroll;
    /**
     * Boxed like the Booleans: null when no count was given.
     */
    public Integer itemCount;
    public Boolean showPrice;
    public String countdownColor;
    /**
     * Kept as text; nothing in this class parses or checks its format.
     */
    public String countdownEndDate;
    public String cardStyle;
    public String fontStyle;
    public String badgeText;
    public Boolean showCountdownDays;
    /**
     * What the group's button does: the action type, its value (a handle, id or URL) and the title
     * of the screen it opens.
     */
    public String actionType;
    public String actionValue;
    public String actionTitle;

    public String getId() {
        return id;
    }

    public String getShowcaseId() {
        return showcaseId;
    }

    public RealmList<ShowcaseItem> getItems() {
        return items;
    }

    /**
     * Replaces the list reference; on a managed row this must run inside a Realm write
     * transaction.
     */
    public void setItems(RealmList<ShowcaseItem> items) {
        this.items = items;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    /**
     * The setters below only assign; no value is checked or normalized.
     */
    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setTextPosition(String textPosition) {
        this.textPosition = textPosition;
    }

    public void setImageRatio(String imageRatio) {
        this.imageRatio = imageRatio;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShowTitle(Boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setAutoScroll(Boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public void setShowPrice(Boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setCountdownColor(String countdownColor) {
        this.countdownColor = countdownColor;
    }

    public void setCountdownEndDate(String countdownEndDate) {
        this.countdownEndDate = countdownEndDate;
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setShowCountdownDays(Boolean showCountdownDays) {
        this.showCountdownDays = showCountdownDays;
    }
}
