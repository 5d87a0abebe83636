// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one group (banner, product group, countdown, discount, title, ...) of a showcase. The getters keep the
// obfuscated names the app calls; dates are sent as ISO-8601 text and read back as DateTime.
package io.swagger.client.model;

import org.joda.time.DateTime;

import java.util.List;

public class ShowcaseGroupDTO {
    private String title;
    private String badgeText;
    private String description;
    private String htmlContent;
    private Boolean autoScroll;
    private String buttonText;
    private String createdAt;
    private String cardStyle;
    private Boolean fullWidth;
    private String backgroundColor;
    private Boolean showPrice;
    private Boolean showCountdownDays;
    private String id;
    private List<ShowcaseItemDTO> items;
    private String imageUrl;
    private Integer itemCount;
    private String fontStyle;
    private String layout;
    private ImageDTO image;
    private String alignment;
    private String linkUrl;
    private String collectionId;
    private String titleColor;
    private String subtitleColor;
    private Boolean timerOnCategory;
    private Boolean showTitle;
    private EnumValue imageRatio;
    private Integer sortOrder;
    private String textPosition;
    private EnumValue itemSize;
    private EnumValue type;
    private String updatedAt;
    private String displayType;

    /** title */
    public String a() {
        return title;
    }

    /** badgeText */
    public String b() {
        return badgeText;
    }

    /** description */
    public String c() {
        return description;
    }

    /** htmlContent */
    public String d() {
        return htmlContent;
    }

    /** autoScroll */
    public Boolean e() {
        return autoScroll;
    }

    /** buttonText */
    public String f() {
        return buttonText;
    }

    /** createdAt */
    public DateTime g() {
        // The text is parsed on each call, so a malformed date throws IllegalArgumentException
        // when read, whereas the generated client parses dates into DateTime while deserializing;
        // F() does the same.
        return createdAt == null ? null : new DateTime(createdAt);
    }

    /** cardStyle */
    public String h() {
        return cardStyle;
    }

    /** fullWidth */
    public Boolean i() {
        return fullWidth;
    }

    /** backgroundColor */
    public String j() {
        return backgroundColor;
    }

    /** showPrice */
    public Boolean k() {
        return showPrice;
    }

    /** showCountdownDays */
    public Boolean l() {
        return showCountdownDays;
    }

    /** id */
    public String m() {
        return id;
    }

    /** items */
    public List<ShowcaseItemDTO> n() {
        return items;
    }

    /** imageUrl */
    public String o() {
        return imageUrl;
    }

    /** itemCount: how many products a product group shows */
    public Integer p() {
        return itemCount;
    }

    /** fontStyle */
    public String q() {
        return fontStyle;
    }

    /** layout */
    public String r() {
        return layout;
    }

    /** image */
    public ImageDTO s() {
        return image;
    }

    /** alignment */
    public String t() {
        return alignment;
    }

    /** linkUrl */
    public String u() {
        return linkUrl;
    }

    /** collectionId: the collection a product group shows (Shopify's numeric id) */
    public String v() {
        return collectionId;
    }

    /** titleColor */
    public String w() {
        return titleColor;
    }

    /** subtitleColor */
    public String x() {
        return subtitleColor;
    }

    /** timerOnCategory: a countdown group's timer also runs on its category's page (false when unset) */
    public boolean y() {
        // An unset value reads false here, where a generated Boolean getter returns null.
        return Boolean.TRUE.equals(timerOnCategory);
    }

    /** showTitle */
    public Boolean z() {
        return showTitle;
    }

    /** imageRatio */
    public EnumValue A() {
        return imageRatio;
    }

    /** sortOrder */
    public Integer B() {
        return sortOrder;
    }

    /** textPosition */
    public String C() {
        return textPosition;
    }

    /** itemSize */
    public EnumValue D() {
        return itemSize;
    }

    /** type, e.g. BANNER, PRODUCT_GROUP, SHOWCASE_COUNTDOWNTIMER, DISCOUNT, TITLE */
    public EnumValue E() {
        return type;
    }

    /** updatedAt */
    public DateTime F() {
        return updatedAt == null ? null : new DateTime(updatedAt);
    }

    /** displayType */
    public String G() {
        return displayType;
    }
}
