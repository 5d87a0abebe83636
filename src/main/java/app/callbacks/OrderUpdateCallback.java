/*
 * Writes translated line-item titles into the orders in targetList and passes the list on. For
 * each "order" item, item.index picks the order and item.itemIndex the line item within it.
 * "keyName" stores the value under c("title") on the node from n(), and "keyVariantType" does the
 * same on the node from n().q(). callback always receives true with targetList, including when the
 * translation fetch failed.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import com.shopify.buy3.b_2.e8_2;
import com.shopify.buy3.b_2.j8_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.translation.TranslationItem;

public class OrderUpdateCallback implements CompletionCallback {
    public final ArrayList itemKeys;
    public final List targetList;
    public final CompletionCallback callback;

    public OrderUpdateCallback(ArrayList itemKeys, List targetList, CompletionCallback callback) {
        this.itemKeys = itemKeys;
        this.targetList = targetList;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<TranslationItem> translatedItems = TranslationApi.parseTranslations((JSONObject) args[0], itemKeys);
            for (TranslationItem item : translatedItems) {
                if (item.type.equals("order")) {
                    if (item.key.equals("keyName")) {
                        e8_2 order = (e8_2) targetList.get(item.index);
                        // The line item list is reached through the chain n().p().n() on the
                        // order. An itemIndex outside that list throws IndexOutOfBoundsException.
                        j8_2 lineItem = (j8_2) order.n().p().n().get(item.itemIndex);
                        q9.a_2 node = lineItem.n();
                        node.a.put(node.c("title"), item.value);
                    } else if (item.key.equals("keyVariantType")) {
                        e8_2 order = (e8_2) targetList.get(item.index);
                        j8_2 lineItem = (j8_2) order.n().p().n().get(item.itemIndex);
                        q9.a_2 variant = lineItem.n().q();
                        variant.a.put(variant.c("title"), item.value);
                    }
                }
            }
            callback.onResult(true, targetList);
        } else {
            callback.onResult(true, targetList);
        }
    }
}
