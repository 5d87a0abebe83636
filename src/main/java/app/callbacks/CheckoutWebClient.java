/*
 * WebViewClient for the checkout page. It hides the progress bar when pages finish, scrolls to a
 * configured element, watches for thank-you pages, sends non-web and store links to native
 * screens, and closes the activity when the cart page starts loading. After each finished page
 * that is not a thank-you page, it refetches the checkout through CheckoutReloadCallback until
 * notifyCartUpdated sets checkoutSent. alipayActive is set when an Alipay page starts and is
 * checked before handing an alipays link to another app. visitedUrls is passed to the product and
 * collection screens and consulted before a link is intercepted.
 */
package app.callbacks;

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

import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import app.callbacks2.RequestPathCheck;
import app.callbacks2.VisitedUrlCheck;
import app.events.CheckoutEvent;
import app.graphql.CallbackExecutor;
import io.realm.m0_2;

public class CheckoutWebClient extends WebViewClient {

    public Activity activity;
    public ShopneyProgressBar progressBar;
    /**
     * Set once CheckoutEvent has been posted. While it is false, every finished page that is
     * not a thank-you page queries the checkout again.
     */
    public boolean checkoutSent = false;
    /**
     * Built from the configured store domain. onPageStarted compares each starting URL to it with
     * equals, so a cart URL with an added query string or trailing slash does not close the
     * activity.
     */
    public String cartUrl;
    
    public static final int DEFAULT_STEP = 0;
    /**
     * 0 means the scroll script still has to run for the current page. It is incremented after the
     * script is injected, so the scroll happens once until a payment-method page resets it.
     */
    public int scrollStep = DEFAULT_STEP;
    /**
     * While true, an alipays start link is no longer sent out as an intent and is left to the
     * default WebView handling.
     */
    public boolean alipayActive = false;
    /**
     * Passed to the product and collection openers and checked by VisitedUrlCheck. An already
     * visited product or collection link is not intercepted and falls through to the later checks.
     */
    public ArrayList<String> visitedUrls = new ArrayList<>();

    public CheckoutWebClient(Activity activity, ShopneyProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        // Inicialización del host desde la configuración
        cartUrl = "https://" + RealmQueries.findFirstStoreConfig(m0_2.a0()).getDomain() + "/cart";
    }

    /**
     * With the checkout event enabled, this posts CheckoutEvent and marks checkoutSent.
     * Otherwise CheckoutStartTask variant 1 runs on the UI thread and checkoutSent stays false.
     */
    public final void notifyCartUpdated() {
        if(RealmQueries.findFirstAppConfig(m0_2.a0()).isCheckoutEventEnabled()) {
            EventBus.getDefault().post(new CheckoutEvent());
            checkoutSent = true;
        } else{
            activity.runOnUiThread(new CheckoutStartTask(this, 1));
        }
    }

    /**
     * Called when a thank-you page finishes. The null check lets the client work without a
     * progress bar while the delayed poll is still scheduled.
     */
    public final void showLoadingOverlay() {
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // CartNavigationTask mode 0 (the status poll) runs 2000 ms after the spinner is shown, on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new CartNavigationTask(this, 0), 2000);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Scroll automático hacia el elemento configurado
        if(url.contains("step=payment_method")) {
            // Resetting here lets the scroll run again on the payment step even if it already ran
            // on an earlier page.
            scrollStep = 0;
        }

        if (scrollStep == 0) {
            String scrollKey = RealmQueries.findFirstAppConfig(m0_2.a0()).getCheckoutScrollElement();
            
            // Only a non-empty key injects script. If it is empty, scrollStep stays 0 and the
            // config is read again on the next finished page.
            if (scrollKey != null && !TextUtils.isEmpty(scrollKey)) {
                // A key starting with '.' is treated as a class name and scrolls to the first
                // match. For ".summary" the script calls getElementsByClassName('summary')[0]. Any
                // other key is treated as an element id, with a '#' removed.
                if (scrollKey.startsWith(".")) {
                    view.loadUrl("javascript:scrollTo(0,document.getElementsByClassName('" +
                            scrollKey.replaceFirst(".", "") + "')[0].offsetTop);");
                } else {
                    view.loadUrl("javascript:scrollTo(0,document.getElementById('" +
                            scrollKey.replaceFirst("#", "") + "').offsetTop);");
                }
                scrollStep++;
            }
        }
        
        // Both spellings of thank-you pages start the loading overlay and its delayed poll. On
        // these pages the checkout is not refetched.
        if(url.contains("thank_you") || url.contains("thank-you")) {
            showLoadingOverlay();
        } else if(BelritoApplication.instance.checkout != null && 
                  BelritoApplication.instance.checkout.getId() != null && 
                  !checkoutSent) {
            // Needs a checkout with an id on the application instance. Each qualifying page load
            // issues a new fetch until checkoutSent becomes true.
            CallbackExecutor.fetchCheckout(BelritoApplication.instance.checkout.getId(),
                    new CheckoutReloadCallback(this));
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(url.contains("https://mclient.alipay.com")) {
            alipayActive = true;
            // new Handler() uses the looper of the calling thread. CheckoutStartTask variant 0
            // runs 5000 ms after the Alipay page starts loading.
            new Handler().postDelayed(new CheckoutStartTask(this, 0), 5000);
        }
        
        // The activity is finished as soon as the cart page starts loading, before it renders.
        if(url.equals(cartUrl)) {
            activity.finish();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Manejo de Alipay
        if(RequestPathCheck.contains(request, "alipays://platformapi/startApp") && !alipayActive) {
            // The default result is still returned after starting the intent, so the WebView also
            // gets the request. Any exception from starting the activity, such as no app for the
            // scheme, is caught and ignored.
            try {
                Uri laUri = request.getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(laUri);
                activity.startActivity(intent);
            } catch (Exception e) {
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
        
        // Links externos
        if(!URLUtil.isNetworkUrl(request.getUrl().toString())) {
            // Non-http(s) links are handed to an external app and always consumed, even when no
            // app could open them.
            try {
                Uri laUri = request.getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(laUri);
                activity.startActivity(intent);
            } catch (Exception e) {}
            return true;
        }

        // With link interception off in the app config, all remaining web links load inside the
        // WebView.
        if(!RealmQueries.findFirstAppConfig(m0_2.a0()).isLinkInterceptEnabled()) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        // Rutas principales (Productos)
        if(TextUtil.hasPathSegment(request.getUrl(), "products") && 
           !VisitedUrlCheck.isVisited(request, visitedUrls)) {
            // The last path segment is used as the handle, so /products/blue-shirt opens the
            // product with handle blue-shirt.
            String productHandle = request.getUrl().getLastPathSegment();
            ProductNavigator.openProduct(
                activity, productHandle, request.getUrl().toString(), visitedUrls, null,
                false);
            return true;
        }

        // Rutas de Colecciones
        else if(TextUtil.hasPathSegment(request.getUrl(), "collections") &&
                !VisitedUrlCheck.isVisited(request, visitedUrls)) {
            String collectionHandle = request.getUrl().getLastPathSegment();
            ProductNavigator.openCollection(
                activity, collectionHandle, request.getUrl().toString(), visitedUrls, null,
                false);
            return true;
        }

        // Cuentas de usuario
        else if(RequestPathCheck.contains(request, "/account/login")) {
            // Login and register links open native screens instead of the web forms and are
            // consumed.
            ProductNavigator.openLogin(activity);
            return true;
        }
        else if(RequestPathCheck.contains(request, "/account/register")) {
            ProductNavigator.openRegister(activity);
            return true;
        }
        else if(RequestPathCheck.contains(request, "/blogs")) {
            // Blog links are consumed and opened natively with Boolean.FALSE as the third
            // argument. Anything else falls through to the default WebView loading.
            TextUtil.openBlog(request.getUrl(), activity, Boolean.FALSE);
            return true;
        }
        
        return super.shouldOverrideUrlLoading(view, request);
    }
}
