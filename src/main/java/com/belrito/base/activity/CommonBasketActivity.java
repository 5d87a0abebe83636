/*
 * Keeps the basket screen, the application's basket map and the Storefront checkout in step with
 * each other. onCreate wires the views, shows the lines and the total, then syncs the checkout. If
 * some lines' products are not stored, it waits instead, and onBasketItemsResponse syncs once they
 * arrive. Every quantity change, removal or route toggle writes the basket, redraws, shows
 * progressLayout and then sends the lines through CallbackExecutor.updateLineItems, with the
 * answers run on the UI thread. A synced checkout's total is posted to the route quote service,
 * and both checkout buttons sync once more and pass a stock check before openCheckout picks the
 * next screen.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import app.belrito.tasks.DeferredAction;
import app.callbacks.AlertHelper;
import app.callback.CallbackDispatcher;
import app.callbacks.RealmQueries;
import app.callbacks2.BasketCallback;
import app.callbacks2.BasketResultCallback;
import app.callbacks2.BasketUpdateCallback;
import app.callbacks2.CallbackAdapter;
import app.callbacks2.CheckoutRunnable;
import app.graphql.CallbackExecutor;
import app.graphql.CompletionCallback;
import app.graphql.ShopifyRepository;
import app.model.AppPlugin;
import app.model.CatalogItem;
import app.model.ItemVariant;
import io.realm.m0_2;

/**
 * The basket: a line per product variant in BelritoApplication's basket (variant id to quantity)
 * with its quantity (- / + / the quantity dialog) and removal, the total, featured products, the
 * route shipping protection row, and the checkout buttons. Every change is sent to the Storefront
 * checkout, which carries the lines; checking out first checks the lines' stock.
 */
public class CommonBasketActivity extends BelritoBaseActivity {

    /**
     * Refreshed after every change to the basket map, so its rows always follow the map rather
     * than the checkout.
     */
    public CommonBasketAdapter2 basketAdapter;
    public RecyclerView recyclerView;
    /**
     * Shown while a checkout update is in flight; of the code here, only onBasketResponse hides it
     * again.
     */
    public View progressLayout;
    public View emptyLayout;
    public View contentLayout;
    public TextView totalPriceText;
    /** The basket's total: every line's variant price times its quantity. */
    public double totalPrice;
    public TextView checkoutButton;
    public TextView secondaryCheckoutButton;

    /** Route shipping protection: the row, its box, the quoted price and the variant that covers it. */
    public View routeLayout;
    public CheckBox routeCheckBox;
    public TextView routePriceText;
    /**
     * While this is null, onRouteChecked ignores the box, so no protection line can be added
     * before a quote is known.
     */
    public String routeVariantId;
    /** Set after the first quote was shown, so later quotes keep the shopper's choice of the box. */
    public boolean routeInitialized;
    public View protectionLayout;
    public TextView protectionText;
    /** Set while the products of some lines are fetched: the checkout is synced once they are stored. */
    private boolean syncAfterFetch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basket_activity);
        recyclerView = findViewById(R.id.basketRecycler);
        progressLayout = findViewById(R.id.basketProgressLayout);
        emptyLayout = findViewById(R.id.basketEmptyLayout);
        contentLayout = findViewById(R.id.basketContentLayout);
        totalPriceText = findViewById(R.id.basketTotalPrice);
        checkoutButton = findViewById(R.id.basketCheckoutButton);
        secondaryCheckoutButton = findViewById(R.id.basketSecondaryCheckoutButton);
        routeLayout = findViewById(R.id.basketRouteLayout);
        routeCheckBox = findViewById(R.id.basketRouteCheckBox);
        routePriceText = findViewById(R.id.basketRoutePrice);
        protectionLayout = findViewById(R.id.basketProtectionLayout);
        protectionText = findViewById(R.id.basketProtectionText);

        basketAdapter = new CommonBasketAdapter2(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(basketAdapter);
        findViewById(R.id.basketBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.basketGoShoppingButton).setOnClickListener(new app.listeners.OnClickDispatcher(basketAdapter));
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheckout(false);
            }
        });
        secondaryCheckoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheckout(true);
            }
        });
        // The quote in onBasketResponse checks the same plugin flag, so with route off the row is
        // hidden and no quote is ever requested.
        routeLayout.setVisibility(AppPlugin.isRouteEnabled() ? View.VISIBLE : View.GONE);
        routeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                onRouteChecked(checked);
            }
        });

        // loadBasket must run first: it sets syncAfterFetch, which decides below whether the sync
        // happens now or after the fetch, so it is never sent twice.
        loadBasket();
        updateTotals();
        // An empty basket shows no progress and is not synced here at all.
        if (!BelritoApplication.instance.getBasketItems().isEmpty()) {
            progressLayout.setVisibility(View.VISIBLE);
            if (!syncAfterFetch) {
                syncCheckout();
            }
        }
    }

    /**
     * The checkout is brought up to date with the basket; its value prices the protection, whose
     * answer reads the lines' stored products.
     */
    private void syncCheckout() {
        CallbackExecutor.updateLineItems(new CompletionCallback() {
            @Override
            public void onResult(boolean success, Object... args) {
                // On failure the total is passed as null, and onBasketResponse then only hides the
                // progress without quoting.
                runOnUiThread(new DeferredAction(CommonBasketActivity.this, success ? getCartValue() : null, success));
            }
        });
    }

    /** Back from the checkout, the basket can be checked out again. */
    @Override
    protected void onResume() {
        super.onResume();
        // updateTotals also enables or disables both checkout buttons by whether the basket is
        // empty, so they match a basket changed elsewhere.
        updateTotals();
    }

    /**
     * Shows the basket's lines. Lines whose product is not stored yet are fetched from the
     * Storefront first (onBasketItemsResponse), and the checkout synced after them.
     */
    public void loadBasket() {
        // A line is missing when no stored variant has its id; for example, a basket {A:2, B:1}
        // with only A stored fetches [B].
        ArrayList<String> missing = new ArrayList<>();
        for (String variantId : BelritoApplication.instance.getBasketItems().keySet()) {
            if (RealmQueries.findVariantByShopifyId(m0_2.a0(), variantId) == null) {
                missing.add(variantId);
            }
        }
        // The refresh comes before the fetch so stored lines show at once.
        basketAdapter.refresh();
        syncAfterFetch = !missing.isEmpty();
        if (!missing.isEmpty()) {
            ShopifyRepository.fetchProductsByVariantIds(missing, new CompletionCallback() {
                @Override
                public void onResult(boolean success, Object... args) {
                    // The first argument is taken as the product list only on success with at
                    // least one argument. Otherwise null is passed with the flag, so the handler
                    // still runs and can warn.
                    ArrayList<?> items = success && args != null && args.length > 0 ? (ArrayList<?>) args[0] : null;
                    runOnUiThread(new DeferredAction(CommonBasketActivity.this, items, success));
                }
            });
        }
    }

    /** The products of lines that were not stored arrived (stored by the repository). */
    public void onBasketItemsResponse(ArrayList<?> items, boolean success) {
        basketAdapter.refresh();
        updateTotals();
        // The flag is cleared before syncing so a second answer cannot start another sync.
        if (syncAfterFetch) {
            syncAfterFetch = false;
            syncCheckout();
        }
        // Even after a failed fetch the stored lines are shown and the checkout synced; the
        // warning only follows.
        if (!success) {
            new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured), getString(R.string.button_title_ok), null, false);
        }
    }

    /**
     * The checkout was synced with the basket; cartValue is its total. With route protection on,
     * the protection for that value is quoted (BasketCallback, then DispatchRunnable).
     */
    public void onBasketResponse(String cartValue, boolean success) {
        progressLayout.setVisibility(View.GONE);
        // The progress is hidden first, so it never stays up when no quote is asked for.
        if (!success || !AppPlugin.isRouteEnabled() || cartValue == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("amount", cartValue);
            body.put("currency", AppPlugin.getSelectedCurrencyCode());
        } catch (JSONException e) {
            // put fails only for a null key or a non-finite number, neither possible with these
            // string values, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // One callback serves both outcomes: CallbackDispatcher passes the response on, and the
        // error listener reports false with no arguments.
        final CompletionCallback quoteCallback = new BasketCallback(this);
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST, routeQuoteUrl(), body,
                new CallbackDispatcher(quoteCallback), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                quoteCallback.onResult(false);
            }
        }));
    }

    /** The checkout's total amount, or null without a checkout. */
    public String getCartValue() {
        com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
        // Both the checkout and its A() must be non-null; otherwise null is returned, which
        // onBasketResponse treats as nothing to quote.
        return checkout != null && checkout.A() != null ? checkout.A().n() : null;
    }

    /** The route quote service: the "routeQuoteUrl" preference when set (a local service), else Route's. */
    private static String routeQuoteUrl() {
        return BelritoApplication.instance.preferences.getString("routeQuoteUrl", "https://api.route.com/v2/quotes");
    }

    /** Shows the total and, for an empty basket, the empty state; checkout needs a line. */
    public void updateTotals() {
        Map<String, Integer> basket = BelritoApplication.instance.getBasketItems();
        // Lines without a stored variant, price or quantity add nothing. For example, a variant at
        // 12.5 with quantity 2 plus one at 4 with quantity 1 gives 29.0.
        double total = 0;
        // The prices are in the currency the Storefront answered the products in (the buyer's country's).
        String currency = AppPlugin.getSelectedCurrencyCode();
        for (Map.Entry<String, Integer> line : basket.entrySet()) {
            ItemVariant variant = RealmQueries.findVariantByShopifyId(m0_2.a0(), line.getKey());
            if (variant != null && variant.getPrice() != null && line.getValue() != null) {
                total += variant.getPrice() * line.getValue();
                CatalogItem product = RealmQueries.findProductByVariantId(line.getKey());
                // Each priced line whose product is found overrides the currency, so the last such
                // line decides it; without one, the selected currency stays.
                currency = product != null ? product.realmGet$currency() : currency;
            }
        }
        totalPrice = total;
        totalPriceText.setText(TextUtil.formatPrice(total, currency));
        boolean empty = basket.isEmpty();
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        // An empty basket can't be checked out: both buttons go disabled together with the empty
        // state.
        checkoutButton.setEnabled(!empty);
        secondaryCheckoutButton.setEnabled(!empty);
    }

    /**
     * Sends the basket to the checkout after it was changed here (route protection, stock
     * corrections), then shows it again and quotes the protection anew (BasketResultTask).
     */
    public void refreshBasket() {
        progressLayout.setVisibility(View.VISIBLE);
        // true goes to BasketResultCallback here, while startCheckout passes the web flag in that
        // place.
        CallbackExecutor.updateLineItems(new BasketResultCallback(this, true));
    }

    /** Sets a line's quantity; the checkout follows (BasketUpdateTask puts it back if that fails). */
    public void changeQuantity(String variantId, int quantity) {
        BelritoApplication application = BelritoApplication.instance;
        // The map is loaded before it is read or written directly, and it is saved right after the
        // put.
        application.ensureLoaded();
        // The old quantity is kept so the update callback can put it back; it is passed as null
        // when the variant was not in the basket.
        Integer previous = application.basketMap.get(variantId);
        application.basketMap.put(variantId, quantity);
        application.saveBasket(application.basketMap);
        basketAdapter.refresh();
        updateTotals();
        progressLayout.setVisibility(View.VISIBLE);
        CallbackExecutor.updateLineItems(new BasketUpdateCallback(this, variantId, false, previous == null ? null : previous.toString()));
    }

    /** Takes a line out of the basket; the checkout follows. */
    public void removeLine(String variantId) {
        // The quantity is read before removal so it can be restored if the checkout update fails.
        Integer previous = BelritoApplication.instance.getBasketItems().get(variantId);
        BelritoApplication.instance.removeItem(variantId);
        basketAdapter.refresh();
        updateTotals();
        progressLayout.setVisibility(View.VISIBLE);
        // The method reference adapts CallbackAdapter's onResult to the callback that
        // updateLineItems takes; true here, where changeQuantity passes false.
        CallbackExecutor.updateLineItems(new CallbackAdapter(this, variantId, true, previous == null ? null : previous.toString())::onResult);
    }

    /** Ticking the protection box puts the quoted protection variant into the basket; unticking takes it out. */
    private void onRouteChecked(boolean checked) {
        if (routeVariantId == null) {
            return;
        }
        if (checked) {
            // Acts only when the basket disagrees with the box. If the box is set to match the
            // basket, for example ticked with the variant already in it, no request is sent.
            if (BelritoApplication.instance.getBasketItems().get(routeVariantId) == null) {
                AppPlugin.applyRouteSelection(routeVariantId);
                refreshBasket();
            }
        } else if (BelritoApplication.instance.getBasketItems().get(routeVariantId) != null) {
            BelritoApplication.instance.removeItem(routeVariantId);
            refreshBasket();
        }
    }

    /**
     * Checks out (on the web checkout when web): the checkout gets the basket's lines, their stock
     * is checked (CartListener, CheckoutCallback), then CheckoutRunnable opens the checkout.
     */
    private void startCheckout(boolean web) {
        progressLayout.setVisibility(View.VISIBLE);
        // The checkout's lines are synced first; CartListener then takes over the stock check,
        // carrying the web flag.
        CallbackExecutor.updateLineItems(new BasketResultCallback(new CartListener(this), web));
    }

    /** Opens the checkout: the web checkout when asked for or forced, otherwise the address step. */
    public static void openCheckout(CommonBasketActivity host, boolean web) {
        // A forced web checkout wins over the button: web=false with forcing on still opens
        // CommonWebCheckoutActivity.
        Class<?> screen = web || TextUtil.isWebCheckoutForced() ? CommonWebCheckoutActivity.class : CommonChooseAdressActivity.class;
        host.startActivity(new Intent(host, screen));
    }

    /**
     * Answer of the stock check before checking out: CheckoutRunnable opens the checkout, or lists
     * the lines short of stock; accepting that list lowers them (DispatchRunnable).
     */
    public static class CheckoutCallback implements CompletionCallback {
        /**
         * Answers arrive here; the work is posted to the host's UI thread together with the web
         * flag chosen at the button.
         */
        public final CommonBasketActivity host;
        public final boolean webCheckout;

        public CheckoutCallback(CommonBasketActivity host, boolean webCheckout) {
            this.host = host;
            this.webCheckout = webCheckout;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            host.runOnUiThread(new CheckoutRunnable(this, success, results, webCheckout));
        }
    }

    /** Waits for the checkout's lines to be synced before checking out (CartListenerTask). */
    public static class CartListener {
        /**
         * The basket screen that the synced checkout reports back to.
         */
        public final CommonBasketActivity outer;

        public CartListener(CommonBasketActivity outer) {
            this.outer = outer;
        }
    }
}
