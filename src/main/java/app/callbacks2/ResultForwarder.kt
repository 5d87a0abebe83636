/*
 * Routes one asynchronous result to one of eight receivers chosen at construction. Each public
 * constructor stores a kind number and two objects, and onResult switches on the kind and casts
 * first and second back to the types that constructor took. Most kinds post the work to the main
 * looper through a Handler, and kinds 1 and 3 go through the activity's runOnUiThread with a
 * ResultDispatch. Whether the results array is passed on depends on the kind: kinds 4, 5 and 6
 * drop it.
 */
package app.callbacks2

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.belrito.tasks.DeferredAction
import app.callbacks.CartUpdateListener
import app.callbacks.FilterAdapterHolder
import app.callbacks.ListUpdateTask
import app.callbacks.RealmQueries
import app.dispatch.DispatchRunnable
import app.graphql.StorefrontCallback
import app.graphql.CompletionCallback
import app.model.Blog
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.util.TextUtil

/**
 * One CompletionCallback shared by eight callers. Each public constructor fixes kind 0–7 and what
 * first and second hold, and onResult casts by kind. A new pairing needs both a constructor and a
 * matching branch.
 */
class ResultForwarder : CompletionCallback {
    /**
     * Fixed for the object's life; the else branch of onResult takes 7 and any number not listed,
     * so it must stay in 0 to 7.
     */
    val kind: Int
    private val first: Any
    private val second: Any

    /**
     * Private so that kind and the runtime types of first and second can only be set together by a
     * public constructor; a mismatched pair would fail with a ClassCastException in onResult.
     */
    private constructor(kind: Int, first: Any, second: Any) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(webView: WebView, html: String) : this(2, webView, html)

    constructor(completionCallback: CompletionCallback, list: List<*>) : this(7, completionCallback, list)

    constructor(storefrontCallback: StorefrontCallback, blog: Blog) : this(4, storefrontCallback, blog)

    constructor(commonChooseLanguageAndCurrencyActivity: CommonChooseLanguageAndCurrencyActivity, alertDialog: AlertDialog) : this(0, commonChooseLanguageAndCurrencyActivity, alertDialog)

    constructor(commonFiltersActivity: CommonFiltersActivity, filterAdapterHolder: FilterAdapterHolder) : this(1, commonFiltersActivity, filterAdapterHolder)

    constructor(integrationSearchFilterActivity: IntegrationSearchFilterActivity, cartUpdateListener: CartUpdateListener) : this(3, integrationSearchFilterActivity, cartUpdateListener)

    /**
     * Kinds 5 and 6 store the data first and the listener second, the reverse of the other kinds,
     * so first is not always the receiver.
     */
    constructor(customerId: String, storefrontCallback: StorefrontCallback) : this(5, customerId, storefrontCallback)

    constructor(groupItems: HashMap<*, *>, filterAdapterHolder: FilterAdapterHolder) : this(6, groupItems, filterAdapterHolder)

    override fun onResult(success: Boolean, results: Array<Any?>) {
        when (kind) {
            0 -> {
                val activity = first as CommonChooseLanguageAndCurrencyActivity
                val dialog = second as AlertDialog
                // Posts to the main looper, whichever thread the result came on.
                Handler(Looper.getMainLooper()).post { activity.onSelectionApplied(dialog, results) }
                return
            }
            1 -> {
                val activity = first as CommonFiltersActivity
                val holder = second as FilterAdapterHolder
                // runOnUiThread runs at once if this is already the UI thread, otherwise it posts.
                activity.runOnUiThread(ResultDispatch(activity, success, results, holder))
                return
            }
            2 -> {
                val webView = first as WebView
                val html = second as String
                if (success) {
                    // On success the results array goes to DispatchRunnable as is, and html is not
                    // used.
                    Handler(Looper.getMainLooper()).post(DispatchRunnable(webView, results))
                } else {
                    // On failure the given HTML is loaded with the shop domain as base URL, so
                    // relative links resolve against the shop.
                    Handler(Looper.getMainLooper()).post { webView.loadDataWithBaseURL("https://" + RealmQueries.findFirstStoreConfig(io.realm.m0_2.a0()).getDomain(), TextUtil.prepareHtml(html, false), "text/html", "utf-8", null) }
                }
                return
            }
            3 -> {
                val activity = first as IntegrationSearchFilterActivity
                val listener = second as CartUpdateListener
                activity.runOnUiThread(ResultDispatch(activity, success, results, listener))
                return
            }
            4 -> {
                val storefrontCallback = first as StorefrontCallback
                val blog = second as Blog
                // Kind 4 calls back on the calling thread, with no posting.
                if (success) {
                    // The callback gets the blog's id, not the results array; on failure it gets
                    // no value.
                    storefrontCallback.onResult(true, blog.id)
                } else {
                    storefrontCallback.onResult(false)
                }
                return
            }
            5 -> {
                val customerId = first as String
                val listener = second as StorefrontCallback
                // DeferredAction gets the flag, the id and the listener; kind 6 below builds it
                // the same way with the map.
                Handler(Looper.getMainLooper()).post(DeferredAction(success, customerId, listener))
                return
            }
            6 -> {
                val groupItems = first as HashMap<*, *>
                val listener = second as FilterAdapterHolder
                Handler(Looper.getMainLooper()).post(DeferredAction(success, groupItems, listener))
                return
            }
            else -> {
                val completionCallback = first as CompletionCallback
                val list = second as List<*>
                // ListUpdateTask gets the results with the callback and the list; the last
                // argument is always 0 here.
                Handler(Looper.getMainLooper()).post(ListUpdateTask(success, results, completionCallback, list, 0))
                return
            }
        }
    }
}
