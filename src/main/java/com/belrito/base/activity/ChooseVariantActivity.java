/*
 * Lets the shopper pick a variant and a quantity, then adds them to the basket. onCreate loads the
 * product, wires the minus, plus and add buttons, and builds one row per variant type through
 * PendingTaskRunnable with the shared commonVariant. It then calls showVariant once. Each value
 * tap calls showVariant again through onSelectionChanged. addChosenVariant updates the basket,
 * posts BasketChangedEvent, opens the basket and finishes.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.CommonVariant;
import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import org.greenrobot.eventbus.EventBus;

import app.background.task.PendingTaskRunnable;
import app.callbacks.RealmQueries;
import app.listeners.OnClickDispatcher;
import app.model.AppPlugin;
import app.model.Attribute2;
import app.model.CatalogItem;
import app.model.ItemVariant;
import app.ui.click.ClickDispatcher;
import events.BasketChangedEvent;
import io.realm.m0_2;

/**
 * Choosing the variant (one value per variant type) and the quantity (at least 1) of the product
 * "productId", then adding them to the basket, which opens.
 */
public class ChooseVariantActivity extends BaseProductDetailActivity {

    public CatalogItem product;
    public CommonVariant commonVariant;
    public TextView quantityText;
    public TextView priceText;
    public TextView addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_activity_choose_variant);
        product = RealmQueries.findProductById(m0_2.a0(), getIntent().getStringExtra("productId"));
        quantityText = findViewById(R.id.quantityText);
        priceText = findViewById(R.id.variantPrice);
        addButton = findViewById(R.id.addButton);
        ((TextView) findViewById(R.id.productName)).setText(product.getNameIfValid());
        findViewById(R.id.minusButton).setOnClickListener(new OnClickDispatcher(this));
        findViewById(R.id.plusButton).setOnClickListener(new ClickDispatcher(this));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChosenVariant();
            }
        });

        commonVariant = new CommonVariant(this, product);
        // Set before any row is built, so a tap in any row refreshes the price and the button.
        commonVariant.onSelectionChanged = new Runnable() {
            @Override
            public void run() {
                showVariant();
            }
        };
        LinearLayout variantRoot = findViewById(R.id.variantRoot);
        for (Object o : product.realmGet$variantTypes()) {
            Attribute2 variantType = (Attribute2) o;
            LinearLayout variantLayout = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.catalog_item_variant_type, variantRoot, false);
            ((TextView) variantLayout.findViewById(R.id.variantTypeName)).setText(variantType.attributeKey);
            RecyclerView values = variantLayout.findViewById(R.id.variantValues);
            values.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Each type's inflated layout and list go along with the shared commonVariant. The
            // runnable runs immediately, inside this loop.
            new PendingTaskRunnable(values, commonVariant, variantType, variantRoot, variantLayout).run();
        }
        // Called once after all rows exist, to show the state before any tap.
        showVariant();
    }

    /** The chosen variant, or the product's first one when it has no variant types. */
    public ItemVariant getChosenVariant() {
        ItemVariant variant = commonVariant.getSelectedVariant();
        // When no variant matches but the product has variants, the first variant is returned. So
        // the result is null only for a product without variants.
        return variant != null || product.realmGet$variants().isEmpty() ? variant : (ItemVariant) product.realmGet$variants().get(0);
    }

    /** Shows the chosen variant's price, and "pre-order" when a pre-order rule matches it. */
    public void showVariant() {
        ItemVariant variant = getChosenVariant();
        // The button is disabled when there is no variant, so addChosenVariant is never reached
        // from it with null.
        addButton.setEnabled(variant != null);
        // A variant without a price shows an empty label rather than a formatted amount.
        priceText.setText(variant != null && variant.getPrice() != null
                ? TextUtil.formatPrice(variant.getPrice(), product.realmGet$currency()) : "");
        addButton.setText(AppPlugin.getMatchingPreOrder(product, variant) != null
                ? R.string.catalog_pre_order : R.string.catalog_add_to_basket);
    }

    public void addChosenVariant() {
        ItemVariant variant = getChosenVariant();
        // The quantity is parsed from the shown text on every add; no separate field keeps it.
        int quantity = Integer.parseInt(quantityText.getText().toString());
        // The variant's unique id is reduced to its bare id and encoded again before it becomes
        // the basket key.
        BelritoApplication.instance.addToBasket(TextUtil.encodeVariantId(TextUtil.extractId(variant.shopifyVariantUniqueId)), quantity);
        // Posted after the basket was saved, so listeners read the updated basket. The finish()
        // call below removes this screen, so back from the basket does not return to it.
        EventBus.getDefault().post(new BasketChangedEvent());
        startActivity(new Intent(this, TextUtil.getActivityClass("basket", false)));
        finish();
    }
}
