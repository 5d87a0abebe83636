/*
 * Translates checkout line items, then hands them on. On success, args[0] is parsed as JSON with
 * TranslationApi.parseTranslations against keys. Only entries of type "checkoutLineItem" are
 * applied: "keyName" writes the value into the line item at the entry's index, and
 * "keyVariantType" writes it into the object returned by that item's p().
 */
package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.translation.TranslationItem;

public class CheckoutLineItemCallback implements CompletionCallback {

    public final List lineItems;
    public final ArrayList keys;
    public final CompletionCallback callback;

    public CheckoutLineItemCallback(ArrayList keys, List lineItems, CompletionCallback callback) {
        this.lineItems = lineItems;
        this.keys = keys;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<TranslationItem> translationItems = TranslationApi.parseTranslations((JSONObject) args[0], keys);

            for (TranslationItem translationItem : translationItems) {
                // For example, an entry of type "checkoutLineItem" with key "keyName" and index 2
                // changes lineItems.get(2). An index outside the list throws, and entries of other
                // types are ignored.
                if(translationItem.type.equals("checkoutLineItem")) {
                    if(translationItem.key.equals("keyName")) {
                        q9.a_2 lineItem = (com.shopify.buy3.b_2.f2_2) lineItems.get(translationItem.index);
                        lineItem.a.put(lineItem.c("title"), translationItem.value);
                    } else if(translationItem.key.equals("keyVariantType")) {
                        q9.a_2 variant = ((com.shopify.buy3.b_2.f2_2) lineItems.get(translationItem.index)).p();
                        variant.a.put(variant.c("title"), translationItem.value);
                    }
                }
            }
            callback.onResult(true, lineItems);
        } else {
            // On failure the untranslated list is passed on, and the callback receives true in
            // both branches.
            callback.onResult(true, lineItems);
        }
    }
}
