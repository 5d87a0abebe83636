/*
 * Drives a checkout page shown in a WebView. As pages load, it shows or hides a progress bar and
 * tints the back and forward buttons. It also scrolls once to a configured element and routes URLs
 * to external apps, to native screens or to the WebView. Store and app settings are read from
 * Realm through RealmQueries on each event. After a page finishes, it closes the activity on the
 * cart URL, schedules a UiTask after a thank_you page, or refetches the checkout through a
 * MainThreadCallback. The redirected, scrollAttempts and alipayPending fields carry state between
 * callbacks, and DelayedActionRunnable clears alipayPending.
 */
package app.callbacks;

import com.belrito.base.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.callbacks2.VisitedUrlCheck;
import app.callbacks2.RequestPathCheck;
import app.events.CheckoutEvent;
import app.graphql.CallbackExecutor;
import app.graphql.UiTask;
import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

public class CheckoutWebViewClient extends WebViewClient {
    public static final int NO_STATE = 0;

    public Activity activity;
    public ShopneyProgressBar progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    /**
     * When true, refreshCart skips its UiActionTask and onPageFinished skips refetching the
     * checkout.
     */
    public boolean redirected = false;
    /**
     * Built from the https scheme, the configured store domain and /cart; a finished page with
     * exactly this URL ends the activity.
     */
    public String cartUrl;
    /**
     * Counts scroll injections. The scroll runs only while this is 0, and loading the
     * payment-method step resets it so that step is scrolled as well.
     */
    public int scrollAttempts = 0;
    /**
     * Set when an Alipay page finishes loading and cleared by a DelayedActionRunnable 5 seconds
     * later; while it is set, shouldOverrideUrlLoading skips its first branch.
     */
    public boolean alipayPending = false;

    public CheckoutWebViewClient(Activity activity, ShopneyProgressBar progressBar, ImageView backButton, ImageView forwardButton, LinearLayout retryLayout) {
        this.activity = activity;
        this.progressBar = progressBar;
        // The store config is read only here, so a later domain change is not reflected in
        // cartUrl.
        cartUrl = "https://" + RealmQueries.findFirstStoreConfig(io.realm.m0_2.a0()).getDomain() + "/cart";
        this.backButton = backButton;
        this.forwardButton = forwardButton;
    }

    /**
     * When checkout events are enabled in the app config, this posts a CheckoutEvent on the
     * default EventBus. Otherwise, unless redirected is set, it runs a UiActionTask on the UI
     * thread.
     */
    public final void refreshCart() {
        if (RealmQueries.findFirstAppConfig(io.realm.m0_2.a0()).isCheckoutEventEnabled()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CheckoutEvent());
        } else {
            if (!redirected) {
                this.activity.runOnUiThread(
                        new app.tasks.UiActionTask(this));
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.GONE);

        if (url.contains("step=payment_method")) {
            scrollAttempts = 0;
        }

        // Scroll the page once to the configured element (".class" or "#id")
        if (scrollAttempts == 0) {
            String element = RealmQueries.findFirstAppConfig(io.realm.m0_2.a0()).getCheckoutScrollElement();
            // A null or empty setting skips scrolling and leaves scrollAttempts at 0, so the check
            // repeats on the next page.
            if (null != element && !TextUtils.isEmpty(element)) {
                if (element.startsWith(".")) {
                    // A leading dot means a class name. replaceFirst takes a regex, so "." matches
                    // the first character, which is the dot: ".summary" becomes "summary", and the
                    // page scrolls to the first element with that class.
                    String jsCall = "javascript:scrollTo(0," + "document.getElementsByClassName('" + element.replaceFirst(".", "") + "')[0].offsetTop);";
                    view.loadUrl(jsCall);
                } else {
                    // Anything else is treated as an element id, with the first '#' removed, so
                    // "#main" scrolls to the element with id "main".
                    String jsCall = "javascript:scrollTo(0," + "document.getElementById('" + element.replaceFirst("#", "") + "').offsetTop);";
                    view.loadUrl(jsCall);
                }
                scrollAttempts++;
            }
        }

        if (url.contains("https://mclient.alipay.com")) {
            alipayPending = true;
            Handler handler = new Handler();
            Runnable clearPendingFlag = new DelayedActionRunnable(this, 0);
            // After 5000 ms, DelayedActionRunnable with id 0 sets alipayPending back to false.
            handler.postDelayed(clearPendingFlag, 5000);
        }

        // Reaching the cart page finishes the activity, but the checks below still run for this
        // URL.
        if (url.equals(cartUrl)) {
            this.activity.finish();
        }

        // After a URL containing thank_you, UiTask runs on the main looper 2 seconds later; any
        // other page refetches the checkout instead.
        if (url.contains("thank_you")) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new UiTask(this), 2000);
        } else {
            com.shopify.buy3.b_2.n1_2 checkout = BelritoApplication.instance.checkout;
            // Skipped when the application holds no checkout or checkout id, or when redirected is
            // set.
            if (checkout != null && checkout.getId() != null) {
                if (!redirected) {
                    CallbackExecutor.fetchCheckout(BelritoApplication.instance.checkout.getId(), new MainThreadCallback(this));
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);

        // Each tint shows history state: color_26 when that direction is available, base_selected
        // when it is not.
        if (view.canGoBack()) {
            backButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            backButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        if (view.canGoForward()) {
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.color_26), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            forwardButton.setColorFilter(ContextCompat.getColor(activity, R.color.base_selected), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Passed to VisitedUrlCheck and ProductNavigator. A product or collection URL reported as
     * visited is not opened natively by the first two intercept branches.
     */
    public ArrayList<String> visitedUrls = new ArrayList<>();


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // The Alipay app link is handed to an ACTION_VIEW intent only while alipayPending is
        // false. A failure to start the activity is ignored, and this branch ends at the default
        // return at the bottom.
        if (RequestPathCheck.contains(request, "alipays://platformapi/startApp")
                && !alipayPending) {
            Uri url = request.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(url);
                activity.startActivity(intent);
            } catch (Exception e) {

            }
        } else if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
            Uri url = request.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(url);
                activity.startActivity(intent);
            } catch (Exception e) {

            }
            return true;
        } else if (RealmQueries.findFirstAppConfig(io.realm.m0_2.a0()).isLinkInterceptEnabled()) {
            if (TextUtil.hasPathSegment(request.getUrl(), "products") && !VisitedUrlCheck.isVisited(request, visitedUrls)) {
                String handle = request.getUrl().getLastPathSegment();
                ProductNavigator.openProduct(activity, handle, request.getUrl().toString(), visitedUrls, null, false);
                return true;
            } else if (TextUtil.hasPathSegment(request.getUrl(), "collections") && !VisitedUrlCheck.isVisited(request, visitedUrls)) {
                String handle = request.getUrl().getLastPathSegment();
                ProductNavigator.openCollection(activity, handle, request.getUrl().toString(), visitedUrls, null, false);
                return true;
            } else if (RequestPathCheck.contains(request, "/account/login")) {
                ProductNavigator.openLogin(activity);
                return true;
            } else if (RequestPathCheck.contains(request, "/account/register")) {
                ProductNavigator.openRegister(activity);
                return true;
            } else if (RequestPathCheck.contains(request, "/blogs")) {
                TextUtil.openBlog(request.getUrl(), activity, false);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }


}
