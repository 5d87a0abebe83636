package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.translation.TranslationItem;

/**
 * Applies translations to checkout line items in place, then passes the same list to the wrapped
 * callback.
 */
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
    public void onResult(boolean succes, @Nullable Object... args) {
        if (succes) {
            JSONObject snapshot = (JSONObject) args[0];
            ArrayList<TranslationItem> translationItems = TranslationApi.parseTranslations(snapshot, keys);

            for (TranslationItem translationItem : translationItems) {
                // Only items of type "checkoutLineItem" are applied; other types and keys are
                // ignored.
                if(translationItem.type.equals("checkoutLineItem")) {
                    if(translationItem.key.equals("keyName")) {
                        String translatedValue = translationItem.value;
                        // translationItem.index must be a valid position in lineItems. "keyName"
                        // replaces the line item's title, and "keyVariantType" replaces the title
                        // of the object p() returns.
                        q9.a_2 tempLineItem = (com.shopify.buy3.b_2.f2_2) lineItems.get(translationItem.index);
                        tempLineItem.a.put(tempLineItem.c("title"), translatedValue);
                    } else if(translationItem.key.equals("keyVariantType")) {
                        String translatedValue = translationItem.value;
                        q9.a_2 tempVariant = ((com.shopify.buy3.b_2.f2_2) lineItems.get(translationItem.index)).p();
                        tempVariant.a.put(tempVariant.c("title"), translatedValue);
                    }
                }
            }
            callback.onResult(true, lineItems);
        } else {
            callback.onResult(true, lineItems);
        }
    }
}
