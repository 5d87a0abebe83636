/*
 * WebViewClient for CommonShowcaseUrlActivity that turns store links into native screens and keeps
 * the activity's back and forward buttons and progress view in step with the page. Interception is
 * on when the first app config enables it or the activity's interceptLinks flag is set.
 * shouldOverrideUrlLoading and onPageStarted then both map login, register, cart, product,
 * collection and blog URLs to native navigation, using the activity's visitedUrls so that a
 * product or collection URL already in that list loads in the WebView instead. Non-web links and
 * the listed Play Store and Google Maps URLs are handed to an external VIEW intent.
 */
package app.callbacks2

import com.belrito.base.R

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.callbacks.ProductNavigator
import app.callbacks.RealmQueries
import com.belrito.base.activity.CommonShowcaseUrlActivity
import com.belrito.base.util.TextUtil

class ShowcaseWebClient : WebViewClient {
    private val activity: CommonShowcaseUrlActivity

    constructor(activity: CommonShowcaseUrlActivity) {
        this.activity = activity
    }

    override fun onLoadResource(webView: WebView, url: String) {
        super.onLoadResource(webView, url)
    }

    override fun onPageCommitVisible(webView: WebView, url: String) {
        super.onPageCommitVisible(webView, url)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        // Hides the progress view that onPageStarted shows.
        this.activity.progressView.setVisibility(View.GONE)
    }

    /**
     * Catches URLs that start loading without being intercepted in shouldOverrideUrlLoading;
     * matching is on plain substrings of the whole URL, so "/cart" here also matches "/cart/add".
     */
    override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
        // One app's lip product creator page needs the camera
        if (RealmQueries.findFirstAppConfig(io.realm.m0_2.a0()).getAppId().equals("YOUR_APP_ID") && url.contains("create-your-lip-product") && Build.VERSION.SDK_INT >= 23 && this.activity.checkSelfPermission(Manifest.permission.CAMERA) != 0) {
            ActivityCompat.requestPermissions(this.activity, arrayOf(Manifest.permission.CAMERA), 100)
        }
        if (RealmQueries.findFirstAppConfig(io.realm.m0_2.a0()).isLinkInterceptEnabled() || this.activity.interceptLinks) {
            // Login, register and cart finish the activity and return early, skipping super and
            // the toolbar and progress updates below.
            if (url.contains("/account/login")) {
                ProductNavigator.openLogin(this.activity)
                this.activity.finish()
                return
            } else if (url.contains("/account/register")) {
                ProductNavigator.openRegister(this.activity)
                this.activity.finish()
                return
            } else if (url.contains("/cart")) {
                activity.startActivity(Intent(activity, TextUtil.getActivityClass("basket", false)))
                this.activity.finish()
                return
            } else if (TextUtil.hasPathSegment(Uri.parse(url), "products") && !this.activity.visitedUrls.contains(url)) {
                ProductNavigator.openProduct(this.activity, Uri.parse(url).lastPathSegment, url, this.activity.visitedUrls, this.activity.webView, true)
                return
            } else if (TextUtil.hasPathSegment(Uri.parse(url), "collections") && !this.activity.visitedUrls.contains(url)) {
                ProductNavigator.openCollection(this.activity, Uri.parse(url).lastPathSegment, url, this.activity.visitedUrls, this.activity.webView, true)
                return
            } else if (url.contains("/blogs")) {
                TextUtil.openBlog(Uri.parse(url), this.activity, true)
                return
            }
        }
        super.onPageStarted(webView, url, bitmap)
        // Each button is tinted color_26 when that direction is available and base_selected
        // otherwise; updateToolbar runs once per available direction, so twice when both are.
        if (this.activity.webView.canGoBack()) {
            this.activity.updateToolbar()
            this.activity.backButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.color_26), PorterDuff.Mode.SRC_IN)
        } else {
            this.activity.backButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.base_selected), PorterDuff.Mode.SRC_IN)
        }
        if (this.activity.webView.canGoForward()) {
            this.activity.updateToolbar()
            this.activity.forwardButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.color_26), PorterDuff.Mode.SRC_IN)
        } else {
            this.activity.forwardButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.base_selected), PorterDuff.Mode.SRC_IN)
        }
        // Stays visible until onPageFinished hides it.
        this.activity.progressView.setVisibility(View.VISIBLE)
    }

    override fun shouldInterceptRequest(webView: WebView, webResourceRequest: WebResourceRequest): WebResourceResponse? {
        return super.shouldInterceptRequest(webView, webResourceRequest)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean {
        // Only http or https URLs outside the listed Play Store and Maps prefixes take the WebView
        // path; anything else, such as a tel: or mailto: link or a Maps link, falls to the
        // external VIEW intent below.
        if (URLUtil.isNetworkUrl(webResourceRequest.url.toString()) && !webResourceRequest.url.toString().startsWith("https://play.google.com/") && !webResourceRequest.url.toString().startsWith("https://maps.app.goo") && !webResourceRequest.url.toString().startsWith("https://goo.gl/maps") && !webResourceRequest.url.toString().startsWith("https://maps.google.com")) {
            if (RealmQueries.findFirstAppConfig(io.realm.m0_2.a0()).isLinkInterceptEnabled() || this.activity.interceptLinks) {
                // Returning true cancels the add-to-cart request with no further action; it is
                // tested ahead of the general /cart branch.
                if (RequestPathCheck.contains(webResourceRequest, "/cart/add")) {
                    return true
                }
                // Here products and collections are tested before login, register and cart, the
                // reverse of the order in onPageStarted.
                if (TextUtil.hasPathSegment(webResourceRequest.url, "products") && !VisitedUrlCheck.isVisited(webResourceRequest, this.activity.visitedUrls)) {
                    ProductNavigator.openProduct(this.activity, webResourceRequest.url.lastPathSegment, webResourceRequest.url.toString(), this.activity.visitedUrls, this.activity.webView, false)
                    return true
                }
                if (TextUtil.hasPathSegment(webResourceRequest.url, "collections") && !VisitedUrlCheck.isVisited(webResourceRequest, this.activity.visitedUrls)) {
                    ProductNavigator.openCollection(this.activity, webResourceRequest.url.lastPathSegment, webResourceRequest.url.toString(), this.activity.visitedUrls, this.activity.webView, false)
                    return true
                } else if (RequestPathCheck.contains(webResourceRequest, "/account/login")) {
                    ProductNavigator.openLogin(this.activity)
                    return true
                } else if (RequestPathCheck.contains(webResourceRequest, "/account/register")) {
                    ProductNavigator.openRegister(this.activity)
                    return true
                } else if (RequestPathCheck.contains(webResourceRequest, "/cart")) {
                    activity.startActivity(Intent(activity, TextUtil.getActivityClass("basket", false)))
                    return true
                } else if (RequestPathCheck.contains(webResourceRequest, "/blogs")) {
                    TextUtil.openBlog(webResourceRequest.url, this.activity, false)
                    return true
                }
            }
            // Web URLs with interception off, or matching no branch, return the default so the
            // WebView loads them itself.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest)
        }
        val url = webResourceRequest.url
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.setData(url)
            this.activity.startActivity(intent)
        } catch (e: Exception) {
            // no app can open the link
        }
        // Returns true even when no app took the intent, so the WebView never loads such a link
        // itself.
        return true
    }
}
