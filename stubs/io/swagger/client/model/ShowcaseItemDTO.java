// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one item of a showcase group (a banner slide, a discount, a countdown target, ...). The getters keep
// the obfuscated names the app calls.
package io.swagger.client.model;

public class ShowcaseItemDTO {
    private String discountCode;
    private String discountKey;
    private String id;
    private ImageDTO image;
    private Boolean active;
    private String title;
    private String subtitle;
    private String shopifyId;
    private Boolean hidden;
    private String countdownEndDate;
    private String countdownColor;
    private String linkType;
    private String type;
    private String link;
    private String buttonText;
    private String startDate;
    private String endDate;
    private String textColor;
    private String backgroundColor;
    private String quantity;
    private String videoUrl;

    /** discountCode */
    public String a() {
        return discountCode;
    }

    /** discountKey */
    public String b() {
        return discountKey;
    }

    /** id */
    public String c() {
        return id;
    }

    /** image */
    public ImageDTO d() {
        return image;
    }

    /** active */
    public Boolean e() {
        return active;
    }

    /** title */
    public String f() {
        return title;
    }

    /** subtitle */
    public String g() {
        return subtitle;
    }

    /** shopifyId: the numeric Shopify id of the product or collection the item opens */
    public String h() {
        return shopifyId;
    }

    /** hidden */
    public Boolean i() {
        return hidden;
    }

    /** countdownEndDate (ISO-8601) */
    public String j() {
        return countdownEndDate;
    }

    /** countdownColor */
    public String k() {
        return countdownColor;
    }

    /** linkType */
    public String l() {
        return linkType;
    }

    /** type, e.g. PRODUCT, CATEGORY, LINK, DISCOUNT */
    public String m() {
        return type;
    }

    /** link */
    public String n() {
        return link;
    }

    /** buttonText */
    public String o() {
        return buttonText;
    }

    /** startDate */
    public String p() {
        return startDate;
    }

    /** endDate */
    public String q() {
        return endDate;
    }

    /** textColor */
    public String r() {
        return textColor;
    }

    /** backgroundColor */
    public String s() {
        return backgroundColor;
    }

    /** quantity */
    public String t() {
        return quantity;
    }

    /** videoUrl */
    public String u() {
        return videoUrl;
    }
}
