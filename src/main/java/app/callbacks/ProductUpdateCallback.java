/*
 * Writes translated product fields into one CatalogItem through its realm accessors, then passes
 * it on with true. For "product" items, keyName sets the name and keyDesc the HTML description.
 * keyVariantType sets the attribute key of the variant type at itemIndex. keyVariantInfo sets the
 * name of the value at variantIndex within the variant at itemIndex. A failed fetch still reports
 * true with the product unchanged.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.graphql.CompletionCallback;
import app.model.Attribute2;
import app.model.CatalogItem;
import app.model.ItemVariant;
import app.model.Media2;
import app.translation.TranslationItem;

public class ProductUpdateCallback implements CompletionCallback {
    public final ArrayList itemKeys;
    public final CatalogItem productTarget;
    public final CompletionCallback callback;

    public ProductUpdateCallback(ArrayList itemKeys, CatalogItem productTarget, CompletionCallback callback) {
        this.itemKeys = itemKeys;
        this.productTarget = productTarget;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<TranslationItem> translatedItems = TranslationApi.parseTranslations((JSONObject) args[0], itemKeys);
            for (TranslationItem item : translatedItems) {
                if (item.type.equals("product")) {
                    if (item.key.equals("keyName")) {
                        productTarget.realmSet$name(item.value);
                    } else if (item.key.equals("keyDesc")) {
                        productTarget.realmSet$htmlDescription(item.value);
                    } else if (item.key.equals("keyVariantType")) {
                        // item.itemIndex must be within the variant type list, or get throws.
                        Attribute2 variantType = (Attribute2) productTarget.realmGet$variantTypes().get(item.itemIndex);
                        variantType.realmSet$attributeKey(item.value);
                    } else if (item.key.equals("keyVariantInfo")) {
                        ItemVariant variant = (ItemVariant) productTarget.realmGet$variants().get(item.itemIndex);
                        // Two indexes are used: itemIndex selects the variant and variantIndex the
                        // value inside it. For example, itemIndex 1 and variantIndex 0 renames the
                        // first value of the second variant.
                        Media2 value = (Media2) variant.getValues().get(item.variantIndex);
                        value.setName(item.value);
                    }
                }
            }
            callback.onResult(true, productTarget);
        } else {
            callback.onResult(true, productTarget);
        }
    }
}
