/*
 * Each open method first runs startOpening, which records the URL, stops the web view if asked and
 * shows a progress dialog. It then posts a NavigateTask to the main looper with that dialog,
 * whether the target was found, the handle and a kind: 1 for a product, 0 for a collection.
 * Products missing from Realm are read from the Storefront via readProduct, whose callback posts
 * the same task with the read's outcome. openLogin and openRegister start the login or sign-up
 * screen.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;

import app.callbacks2.NavigateTask;
import app.graphql.NodeWriter;
import app.graphql.ProductFetchTask;
import io.realm.m0_2;
import kotlin.Unit;

/**
 * Opens the store's web links in the app's own screens: a product or collection page by its
 * handle, the login and the sign-up page. Each handled URL goes into visitedUrls, so the web view
 * loads it normally when it comes back to it.
 */
public final class ProductNavigator {

    private ProductNavigator() {
    }

    /**
     * Opens the product of handle. A product not stored yet is read from the Storefront first,
     * behind a loading dialog. stopLoading stops webView, which has already started on the page.
     */
    public static void openProduct(Activity activity, String handle, String url, ArrayList<String> visitedUrls,
                                   WebView webView, boolean stopLoading) {
        final AlertDialog dialog = startOpening(activity, url, visitedUrls, webView, stopLoading);
        final BelritoBaseActivity screen = (BelritoBaseActivity) activity;
        // Found in the default Realm: navigate with success true, still through a post, so it runs
        // after the current main-thread work.
        if (RealmQueries.findProductByHandle(m0_2.a0(), handle) != null) {
            new Handler(Looper.getMainLooper()).post(new NavigateTask(screen, dialog, true, handle, 1));
            return;
        }
        // Not found: navigation waits for readProduct, and a false outcome still posts the task,
        // which gets the dialog either way.
        readProduct(handle, success -> new Handler(Looper.getMainLooper()).post(new NavigateTask(screen, dialog, success, handle, 1)));
    }

    /** Reads the product of handle from the Storefront and saves it (ProductFetchTask, handle kind); done is told whether it was. */
    public static void readProduct(String handle, ProgressHolder done) {
        // The query text becomes product(handle:…){…}, with the handle written by q9.g_2.a and
        // NodeWriter's fields inside the braces.
        final com.shopify.buy3.b_2.ba_2 query = com.shopify.buy3.b_2.c(TextUtil.getQueryContext(), q -> {
            q.b("product");
            q.a.append("(handle:");
            q9.g_2.a(q.a, handle);
            q.a.append("){");
            new NodeWriter().a(new com.shopify.buy3.b_2.q9_2(q.a));
            q.a.append('}');
        });
        ((o9.f_2) BelritoApplication.instance.getGraphClient().c(query)).e(result -> {
            new Handler(Looper.getMainLooper()).post(new ProductFetchTask((n9.b_2) result, query, done, 2));
            return Unit.INSTANCE;
        });
    }

    /** Opens the category of the collection handle; an unknown collection opens nothing. */
    public static void openCollection(Activity activity, String handle, String url, ArrayList<String> visitedUrls,
                                      WebView webView, boolean stopLoading) {
        AlertDialog dialog = startOpening(activity, url, visitedUrls, webView, stopLoading);
        // Only the local Realm is checked, so a collection not stored yet posts false and no read
        // is tried.
        boolean known = RealmQueries.findCategoryByHandle(m0_2.a0(), handle) != null;
        new Handler(Looper.getMainLooper()).post(new NavigateTask((BelritoBaseActivity) activity, dialog, known, handle, 0));
    }

    public static void openLogin(Activity activity) {
        // The screen class is looked up under the key "login" and started with no extras.
        activity.startActivity(new Intent(activity, TextUtil.getActivityClass("login", false)));
    }

    public static void openRegister(Activity activity) {
        activity.startActivity(new Intent(activity, TextUtil.getActivityClass("signUp", false)));
    }

    private static AlertDialog startOpening(Activity activity, String url, ArrayList<String> visitedUrls,
                                            WebView webView, boolean stopLoading) {
        // The URL is recorded first and never de-duplicated, so opening the same link twice adds
        // it twice.
        visitedUrls.add(url);
        // A null webView is allowed, and stopLoading false leaves the page loading.
        if (stopLoading && webView != null) {
            webView.stopLoading();
        }
        // The dialog is shown here and returned, so the posted NavigateTask receives it.
        AlertDialog dialog = TextUtil.createProgressDialog(activity);
        dialog.show();
        return dialog;
    }
}
