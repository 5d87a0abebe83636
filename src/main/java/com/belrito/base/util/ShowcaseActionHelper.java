/*
 * Maps an action type and value to a screen and starts it from the stored activity. performAction
 * handles the typed cases, openItem picks the value from a showcase item, and every other type
 * falls to openActionType, which resolves a screen class by name through TextUtil. Category and
 * showcase targets are started by TextUtil.openScreen; product, link and blog targets get an
 * intent built here.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;

import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;

import java.util.Locale;

import app.model.ProductGroup;
import app.model.ShowcaseItem;

/**
 * Carries out what a home showcase group or item links to: a product, a category, a web page, a
 * blog, another showcase, or a screen named by the action type alone.
 */
public class ShowcaseActionHelper {

    public final Activity activity;

    public ShowcaseActionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the screen an action type names by itself ("basket" opens the basket). */
    public void openActionType(String type) {
        // The type is lower-cased and then only its first letter raised, so "BASKET" opens
        // CommonBasketActivity. A type with no such class makes loadClass throw
        // IllegalArgumentException.
        activity.startActivity(new Intent(activity, TextUtil.getActivityClass(type.toLowerCase(Locale.ENGLISH), false)));
    }

    /**
     * Opens the target of an action: PRODUCT (value: product number or id), CATEGORY or COLLECTION
     * (value: category id), LINK (value: URL, opened in the app with the store's links routed to
     * its screens), BLOG (value: blog id), SHOWCASE (value: showcase id); any other type by its
     * name alone. title names the opened screen.
     */
    public void performAction(String type, String value, String title, ProductGroup group) {
        Intent intent;
        // Types match exactly and case-sensitively: a lower-case "product" falls to default, and a
        // null type throws NullPointerException in the switch.
        switch (type) {
            case "PRODUCT":
                String productId = TextUtil.encodeProductId(TextUtil.extractId(value));
                intent = new Intent(activity, TextUtil.getActivityClass("productDetail", true));
                intent.putExtra("productId", productId);
                intent.putExtra("productIdList", new String[]{productId});
                break;
            case "CATEGORY":
            case "COLLECTION":
                // value goes as the category id, "TYPE1" as the list design, and PRODUCT as the
                // menu type.
                TextUtil.openScreen(activity, "TYPE1", title, value, null, null, AppConstants.MenuType.PRODUCT.toString());
                return;
            case "LINK":
                intent = new Intent(activity, CommonShowcaseUrlActivity.class);
                intent.putExtra("url", value);
                intent.putExtra("title", title);
                intent.putExtra("interceptLinks", true);
                break;
            case "BLOG":
                intent = new Intent(activity, CommonBlogActivity.class);
                intent.putExtra("blogId", value);
                intent.putExtra("blogName", title);
                break;
            case "SHOWCASE":
                // Here the showcase id travels as openScreen's value; the id, url and handle
                // arguments stay null.
                TextUtil.openScreen(activity, value, title, null, null, null, "SHOWCASE");
                return;
            default:
                openActionType(type);
                return;
        }
        activity.startActivity(intent);
    }

    /** Opens what a group's item links to: its Shopify id, or its link for a LINK item. */
    public void openItem(ShowcaseItem item, ProductGroup group) {
        // A LINK item passes its link; any other type passes its shopifyId, even a type that
        // ignores the value.
        performAction(item.type, "LINK".equals(item.type) ? item.link : item.shopifyId, item.title, group);
    }
}
