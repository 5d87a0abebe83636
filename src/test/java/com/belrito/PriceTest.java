/*
 * Checks how prices appear in the shopper's currency: on the product screen after rounding, in the
 * basket, and straight from AppPlugin.roundPrice for a single rounding range. Before each test,
 * setUp makes API work run synchronously and gives the device a "gb" SIM, so that start-up picks
 * up a United Kingdom shopper. Screens are opened through open, which records their controllers,
 * and tearDown shuts them down and restores the executor. Both screen tests call startApp first,
 * so the app's configuration is loaded before a product or basket screen is built.
 */
package com.belrito;

import static com.belrito.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import app.model.AppPlugin;
import app.model.Currency;
import io.swagger.client.ApiClient;

/**
 * Prices in the shopper's currency: the shopneymc plugin's rounding ranges (backend-data.json
 * rounds pounds to .49 / .99) on the product screen, and the basket's currency, after the app's
 * own start-up for a shopper in the United Kingdom (the Storefront prices in pounds there).
 */
@RunWith(RobolectricTestRunner.class)
public class PriceTest {

    private static final String LINEN_SHIRT = "gid://shopify/Product/1004";
    private static final String BEANIE = "gid://shopify/ProductVariant/101101";

    /**
     * Read when each test object is built; the screen tests use it to build intents and to add a
     * basket line.
     */
    private final BelritoApplication app = BelritoApplication.instance;
    /**
     * Every controller that open creates, so tearDown can take each screen through the rest of its
     * lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Executor apiExecutor;

    @Before
    public void setUp() {
        // The previous executor is kept so tearDown can put it back and later tests get the normal
        // executor again.
        apiExecutor = ApiClient.executor;
        // Runnable::run executes each API task on the calling thread, so a request's callback runs
        // inside the call that starts it and waitFor sees the result without a background thread.
        ApiClient.executor = Runnable::run;
        // Set before any activity starts, because start-up reads the SIM country when it chooses
        // what the shopper sees.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
    }

    @After
    public void tearDown() {
        // Screens are closed in the order they were opened.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        ApiClient.executor = apiExecutor;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before the controller is
        // kept for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private void startApp() {
        LiveConfigActivity start = open(LiveConfigActivity.class, null);
        // The launcher finishes itself once start-up has run, so this returns only after the
        // configuration is applied.
        waitFor(start::isFinishing);
    }

    @Test
    public void productPriceIsRoundedInTheSelectedCurrency() {
        // Chosen before startApp, so the selection is already in place when the configuration and
        // plugins are applied.
        AppPlugin.setSelectedCurrencyCode("GBP");
        startApp();
        Theme1ProductDetailActivity screen = open(Theme1ProductDetailActivity.class,
                new Intent(app, Theme1ProductDetailActivity.class).putExtra("productId", LINEN_SHIRT));
        // Waits until the product has loaded and the content view has fully faded in, which
        // happens only after the price is written.
        waitFor(() -> screen.product != null && screen.contentView.getAlpha() == 1f);

        // EUR 49.00 x 0.85 = GBP 41.65; the fraction .65 lies in the range (0.5, 1), rounded to .99.
        assertEquals("£41.99", ((TextView) screen.findViewById(R.id.productPrice)).getText().toString());
    }

    @Test
    public void basketShowsPricesInTheCurrencyTheyCameIn() {
        // The store's euros stay selected, but the Storefront prices in the shopper's pounds.
        startApp();
        // The line is added before the basket opens, so the basket loads it on its first fetch.
        app.addToBasket(BEANIE, 1);
        CommonBasketActivity basket = open(CommonBasketActivity.class, null);
        // All three conditions are needed: the progress layout going away, at least one row, and a
        // non-empty price in that row, because the row can exist before its price arrives.
        waitFor(() -> basket.progressLayout.getVisibility() == View.GONE && basket.recyclerView.getChildCount() > 0
                && !((TextView) basket.recyclerView.getChildAt(0).findViewById(R.id.basketLinePrice)).getText().toString().isEmpty());

        // EUR 22.00 x 0.85.
        assertEquals("£18.70", ((TextView) basket.recyclerView.getChildAt(0).findViewById(R.id.basketLinePrice)).getText().toString());
        assertEquals("£18.70", basket.totalPriceText.getText().toString());
    }

    @Test
    public void aFractionOnABoundOrZeroIsLeftAsItIs() {
        // A single range from 0.40 to 0.50 that rounds to .49 with two decimals, parsed with Gson
        // just as the plugin's data would be.
        List<Currency.Range> ranges = new Gson().fromJson(
                "[{\"min\": 0.40, \"max\": 0.50, \"roundedValue\": 0.49, \"decimals\": 2}]",
                new TypeToken<List<Currency.Range>>() {}.getType());

        // The fraction .47 of 12.47 lies strictly between 0.40 and 0.50, so the result is 12 +
        // 0.49 = 12.49.
        assertEquals(12.49, AppPlugin.roundPrice(12.47, ranges, 0).value, 0);
        assertEquals(2, AppPlugin.roundPrice(12.47, ranges, 0).decimals);
        // The fractions .40 and .50 lie on the bounds and 12.0 has none; each price comes back
        // unchanged, and decimals equal the 0 passed as the third argument.
        for (double price : Arrays.asList(12.40, 12.50, 12.0)) {
            assertEquals(price, AppPlugin.roundPrice(price, ranges, 0).value, 0);
            assertEquals(0, AppPlugin.roundPrice(price, ranges, 0).decimals);
        }
    }
}
