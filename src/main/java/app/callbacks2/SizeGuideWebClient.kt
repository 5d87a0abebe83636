/*
 * WebViewClient for SizeGuideActivity that shows a dialog while each page loads and, when the
 * first app config enables link interception, sends store links to native screens. Unlike
 * ShowcaseWebClient, the activity's own interceptLinks flag plays no part here, and non-web links
 * get no special handling. Product and collection navigation uses the ObservableWebView given to
 * the constructor and the activity's visitedUrls.
 */
package app.callbacks2

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.callbacks.ProductNavigator
import app.callbacks.RealmQueries
import com.belrito.base.activity.SizeGuideActivity
import com.belrito.base.util.TextUtil
import com.belrito.base.view.ObservableWebView

class SizeGuideWebClient : WebViewClient {
    private val activity: SizeGuideActivity
    private val dialog: AlertDialog
    private val webView: ObservableWebView

    constructor(sizeGuideActivity: SizeGuideActivity, dialog: AlertDialog, observableWebView: ObservableWebView) {
        this.activity = sizeGuideActivity
        this.dialog = dialog
        this.webView = observableWebView
    }

    override fun onPageFinished(webView: WebView, url: String) {
        // Closes the dialog that onPageStarted opens for every page.
        this.dialog.dismiss()
        super.onPageFinished(webView, url)
    }

    override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
        // The dialog is shown before any check, so each early-return branch below decides on its
        // own whether to close it.
        this.dialog.show()
        if (RealmQueries.findFirstAppConfig(io.realm.m0_2.a0()).isLinkInterceptEnabled()) {
            // Login and register close the dialog and finish the activity; the /cart branch leaves
            // both open, and as a plain substring test of the whole URL it also matches /cart/add.
            if (url.contains("/account/login")) {
                ProductNavigator.openLogin(this.activity)
                this.dialog.dismiss()
                this.activity.finish()
                return
            } else if (url.contains("/account/register")) {
                ProductNavigator.openRegister(this.activity)
                this.dialog.dismiss()
                this.activity.finish()
                return
            } else if (url.contains("/cart")) {
                val context: Context = activity.context()
                context.startActivity(Intent(context, TextUtil.getActivityClass("basket", false)))
                return
            } else if (TextUtil.hasPathSegment(Uri.parse(url), "products") && !this.activity.visitedUrls.contains(url)) {
                ProductNavigator.openProduct(this.activity, Uri.parse(url).lastPathSegment, url, this.activity.visitedUrls, this.webView, false)
                return
            } else if (TextUtil.hasPathSegment(Uri.parse(url), "collections") && !this.activity.visitedUrls.contains(url)) {
                ProductNavigator.openCollection(this.activity, Uri.parse(url).lastPathSegment, url, this.activity.visitedUrls, this.webView, false)
                return
            }
        }
        // Reached when interception is off or no branch matched.
        super.onPageStarted(webView, url, bitmap)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean {
        if (RealmQueries.findFirstAppConfig(io.realm.m0_2.a0()).isLinkInterceptEnabled()) {
            // Returning true cancels the add-to-cart request with no further action; it is tested
            // ahead of the general /cart branch.
            if (RequestPathCheck.contains(webResourceRequest, "/cart/add")) {
                return true
            }
            // The last path segment is the handle passed on, e.g. /collections/summer yields
            // summer.
            if (TextUtil.hasPathSegment(webResourceRequest.url, "products") && !VisitedUrlCheck.isVisited(webResourceRequest, activity.visitedUrls)) {
                ProductNavigator.openProduct(activity, webResourceRequest.url.lastPathSegment, webResourceRequest.url.toString(), activity.visitedUrls, this.webView, false)
                return true
            } else if (TextUtil.hasPathSegment(webResourceRequest.url, "collections") && !VisitedUrlCheck.isVisited(webResourceRequest, activity.visitedUrls)) {
                ProductNavigator.openCollection(activity, webResourceRequest.url.lastPathSegment, webResourceRequest.url.toString(), activity.visitedUrls, this.webView, false)
                return true
            } else if (RequestPathCheck.contains(webResourceRequest, "/account/login")) {
                ProductNavigator.openLogin(activity)
                return true
            } else if (RequestPathCheck.contains(webResourceRequest, "/account/register")) {
                ProductNavigator.openRegister(activity)
                return true
            } else if (RequestPathCheck.contains(webResourceRequest, "/cart")) {
                val context: Context = activity.context()
                context.startActivity(Intent(context, TextUtil.getActivityClass("basket", false)))
                return true
            } else if (RequestPathCheck.contains(webResourceRequest, "/blogs")) {
                TextUtil.openBlog(webResourceRequest.url, activity, false)
                return true
            }
        }
        // With interception off, or when no branch matched, the default result lets the WebView
        // load the URL itself.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest)
    }
}
