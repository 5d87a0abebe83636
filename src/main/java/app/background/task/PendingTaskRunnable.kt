/*
 * Runs one of six UI or data jobs as a single Runnable, the job picked by an integer task code
 * that only the typed constructors set. Each constructor packs its typed inputs into the untyped
 * slots arg1 to arg5, and run() passes control to a private method that casts the slots back in
 * the order that constructor stored them. The jobs are reading one JSON field over HTTP and waking
 * a waiting thread, attaching a variant adapter, filling a featured-products list, mapping fetched
 * products through Realm, handling a one-time deferred deep link before applying config, and
 * pushing search results into a category fragment. The slot order in a constructor and in its
 * method must always match, or the casts throw.
 */
package app.background.task

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CartUpdateListener
import app.callbacks.ProductMapper
import app.callbacks.RealmQueries
import app.deeplink.DeepLinkData
import app.graphql.AllProductsPageCallback
import app.graphql.ShopifyRepository
import app.handler.ViewActionHandler
import app.model.AppPlugin
import app.model.Attribute2
import app.model.CatalogItem
import app.model.Item
import app.model.SortKey
import app.search.SearchCompletionListener
import app.util.PublicKeyResult
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.adapter.CommonBasketAdapter2
import com.belrito.base.util.TextUtil
import com.belrito.base.view.BelritoTextView
import com.belrito.theme1.adapter.Theme1ItemListAdapter
import com.belrito.theme1.fragment.Theme1CategoryFragment
import com.shopify.buy3.b_2.aa_2
import com.shopify.buy3.b_2.g9_2
import io.realm.Realm
import io.realm.RealmList
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.ThemeConfigDTO
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONObject

/**
 * The primary constructor is private, so every instance comes from one of the six typed
 * constructors and each task code arrives with the slot types its method expects.
 */
class PendingTaskRunnable private constructor(val task: Int,
                          val arg1: Any?,
                          val arg2: Any?,
                          val arg3: Any?,
                          val arg4: Any?,
                          val arg5: Any?) : Runnable {

    /**
     * The lock and condition let the calling thread wait on the condition until fetchPublicKey
     * signals it.
     */
    constructor(url: URL, result: PublicKeyResult, valueToFind: String, lock: ReentrantLock, condition: Condition)
            : this(TaskType.PUBLIC_KEY_FETCH, url, result, valueToFind, lock, condition)

    constructor(recyclerView: RecyclerView?, commonVariant: CommonVariant, variant: Attribute2,
                variantRoot: ViewGroup, variantLayout: LinearLayout)
            : this(TaskType.VARIANT_PROCESS, recyclerView, commonVariant, variant, variantRoot, variantLayout)

    constructor(repository: ShopifyRepository, deepLink: DeepLinkData?, initialData: InitialDataConfigDto,
                themeConfig: ThemeConfigDTO, product: Item)
            : this(TaskType.SHOPIFY_FETCH_QUERY, repository, deepLink, initialData, themeConfig, product)

    constructor(adapter: CommonBasketAdapter2, items: List<*>?, title: String?,
                tvHeading: BelritoTextView?, holder: CommonBasketAdapter2.FeaturedProductHolder)
            : this(TaskType.ADAPTER_ITEMS_ADD, adapter, items, title, tvHeading, holder)

    /**
     * This constructor stores continuation in arg3 and searchedItems in arg4, the reverse of its
     * parameter order, and processTheme1DataTasks reads the slots in that stored order.
     */
    constructor(fragment: Theme1CategoryFragment, chunkItems: List<*>?, searchedItems: List<*>?,
                hasMore: Boolean?, continuation: String?)
            : this(TaskType.THEME_1_DATA_PROCESS, fragment, chunkItems, continuation, searchedItems, hasMore)

    constructor(catalogItems: RealmList<CatalogItem>?, result: n9.b_2, context: Activity,
                sortKey: SortKey, callback: CartUpdateListener)
            : this(TaskType.SHOPIFY_PRODUCT_FETCH, catalogItems, result, context, sortKey, callback)

    /**
     * Every task code the constructors can set has a branch here, so each instance runs exactly
     * one job.
     */
    override fun run() {
        when (task) {
            TaskType.PUBLIC_KEY_FETCH -> fetchPublicKey()
            TaskType.VARIANT_PROCESS -> processVariant()
            TaskType.ADAPTER_ITEMS_ADD -> addAdapterItems()
            TaskType.SHOPIFY_PRODUCT_FETCH -> fetchShopifyProducts()
            TaskType.SHOPIFY_FETCH_QUERY -> executeShopifyQuery()
            TaskType.THEME_1_DATA_PROCESS -> processTheme1DataTasks()
        }
    }

    /**
     * Reads the whole response body, parses it as a JSON object and stores the string under the
     * key valueToFind in result.value. A missing key gives optString's default instead of an
     * exception. A network or parse error leaves result.value as it was and is only logged.
     */
    private fun fetchPublicKey() {
        val url = arg1 as URL
        val result = arg2 as PublicKeyResult
        val valueToFind = arg3 as String
        val lock = arg4 as ReentrantLock
        val condition = arg5 as Condition
        val urlConnection = url.openConnection() as HttpURLConnection
        try {
            // Read content from the connection
            val responseContent = urlConnection.inputStream.bufferedReader().readText()
            urlConnection.inputStream.close()

            val jsonObject = JSONObject(responseContent)
            result.value = jsonObject.optString(valueToFind)
        } catch (e: Exception) {
            Log.d(PublicKeyFetcher::class.java.name, e.message ?: "Error getting public key")
        } finally {
            // This runs in finally, so the waiting thread is woken on success and on failure
            // alike; Condition.signal needs the lock held, which is why it sits inside withLock.
            urlConnection.disconnect()

            // Wake the thread waiting for the key
            lock.withLock {
                condition.signal()
            }
        }
    }

    /**
     * Builds an adapter from the variant's values, records it in
     * commonVariant.variantInfoAdapters, then adds the variant layout to its root. An exception at
     * any step silently skips the steps after it; a null recyclerView throws at the first step, so
     * nothing is added.
     */
    private fun processVariant() {
        val recyclerView = arg1 as RecyclerView?
        val commonVariant = arg2 as CommonVariant
        val variant = arg3 as Attribute2
        val variantRoot = arg4 as ViewGroup
        val variantLayout = arg5 as LinearLayout
        try {
            recyclerView!!.adapter = commonVariant.ItemVariantInfoAdapter(commonVariant.getVariantValues(variant))
            // The adapter is read back from the RecyclerView, so the recorded instance is the one
            // actually attached.
            commonVariant.variantInfoAdapters.add(recyclerView.adapter as CommonVariant.ItemVariantInfoAdapter)
            variantRoot.addView(variantLayout)
        } catch (e: Exception) {
            //Ignore the exception
        }
    }

    private fun addAdapterItems() {
        val adapter = arg1 as CommonBasketAdapter2
        val items = arg2 as List<*>?
        val title = arg3 as String?
        val tvHeading = arg4 as BelritoTextView?
        val holder = arg5 as CommonBasketAdapter2.FeaturedProductHolder

        // A null items list becomes an empty list here, so setupFeaturedProducts always receives a
        // non-null list.
        val updatedItems = mutableListOf<Any?>()
        items?.let {
            updatedItems.addAll(it)
        }

        // The heading is set only for a non-empty title, and tvHeading must be non-null in that
        // case.
        if (!TextUtils.isEmpty(title)) {
            tvHeading!!.text = title
        }

        adapter.setupFeaturedProducts(updatedItems, holder.itemView)
    }

    private fun fetchShopifyProducts() {
        val catalogItems = arg1 as RealmList<CatalogItem>?
        val result = arg2 as n9.b_2
        val context = arg3 as Activity
        val sortKey = arg4 as SortKey
        val callback = arg5 as CartUpdateListener

        // Copies catalogItems into a new RealmList, so the page callback works on its own list; a
        // null input gives an empty one.
        val items = RealmList<CatalogItem>().apply {
            catalogItems?.let {
                addAll(it)
            }
        }

        // Casts result to its b_3 subtype; any other subtype throws ClassCastException, which this
        // method does not catch.
        val success = result as n9.b_2.b_3
        val data = success.a.b as aa_2
        val query = data.e("products") as g9_2
        val edges = query.n()
        // With at least one edge, the products are mapped and fetched asynchronously, and
        // AllProductsPageCallback reports back. With none, the callback is called at once with an
        // empty list and zero counts.
        if (edges.size > 0) {
            val realmItems = ProductMapper.toProductList(edges)
            // use closes the default Realm instance once the asynchronous fetch has been started.
            Realm.getDefaultInstance().use {
                RealmQueries.fetchProductListAsync(realmItems, AllProductsPageCallback(items, query, context, edges, sortKey, callback))
            }
        } else {
            callback.onCartUpdated(RealmList(),
                null, 0, query.p().n(), null, 0)
        }
    }

    private fun executeShopifyQuery() {
        val repository = arg1 as ShopifyRepository
        val deepLink = arg2 as DeepLinkData?
        val initialData = arg3 as InitialDataConfigDto
        val themeConfig = arg4 as ThemeConfigDTO
        val product = arg5 as Item

        // The deferred deep link is handled at most once. If the preference flag is unset and a
        // target URI exists, the link is opened, the flag is set and config is not applied on this
        // run. Any later run finds the flag true and applies config.
        if (!BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false)
            && deepLink?.targetUri != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = deepLink.targetUri
                ShopifyRepository.activity.startActivity(intent)
            } catch (e: Exception) {

            }
            // The flag is set even when startActivity threw, so a link that fails to open is not
            // tried again.
            BelritoApplication
                .instance
                .preferences
                .edit()
                .putBoolean("fb_deffered_deeplink", true)
                .apply()
            return
        }

        // filterEnabled is set on the product before applyConfig, so the config step sees the
        // current plugin setting.
        product.filterEnabled = AppPlugin.isShopifyFilterEnabled()
        repository.applyConfig(initialData, themeConfig, product)
    }

    /**
     * Updates the category fragment with one chunk of results. A non-null searchedItems is
     * appended and sets the paging state. A null one hides loading and shows no-results only when
     * there is no next page. The search listener is told of completion unless the method returns
     * early or throws.
     */
    private fun processTheme1DataTasks() {
        val fragment = arg1 as Theme1CategoryFragment
        val chunkItems = arg2 as List<*>?
        val continuation = arg3 as String?
        val searchedItems = arg4 as List<*>?
        val hasMore = arg5 as Boolean?

        try {
            if (AppPlugin.isShopifyFilterEnabled()) {
                fragment.fetchedProducts = chunkItems
                if (fragment.headerText != null) {
                    fragment.showHeader(fragment.headerText!!)
                }
            }
            fragment.loadingView.visibility = View.GONE

            if (searchedItems != null) {
                fragment.hasMore = hasMore

                if (fragment.adapter != null) {
                    val itemListAdapter =
                        fragment.adapter!! as Theme1ItemListAdapter
                    // An empty adapter means this is the first chunk, so the empty layout is shown
                    // and then swapped for either the no-results view or the filter view.
                    if (itemListAdapter.items.isEmpty()) {
                        (fragment.actionHandler as ViewActionHandler?)?.dismiss()
                        if (fragment.emptyLayout != null) {
                            fragment.emptyLayout!!.visibility = View.VISIBLE
                        }

                        // No results on the first chunk returns early, which skips addItems, the
                        // page update and the listener callback.
                        if ((searchedItems.size < 1)) {
                            if (fragment.emptyLayout != null) {
                                fragment.emptyLayout!!.visibility = View.GONE
                            }
                            fragment.noResultView.visibility = View.VISIBLE
                            return
                        } else {
                            fragment.noResultView.visibility = View.GONE
                            if (!TextUtil.isEmptyText(fragment.searchText) && fragment.filterView != null) {
                                // The filter flag comes from the first app config in Realm, and
                                // use closes the instance after reading it.
                                val filterEnabled = Realm.getDefaultInstance().use {
                                    RealmQueries.findFirstAppConfig(it).isFilterEnabled()
                                }
                                if (filterEnabled) {
                                    fragment.filterView!!.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }

                //set the list
                (fragment.adapter as
                    Theme1ItemListAdapter).addItems(searchedItems)

                // nextPage is set even when continuation is null, which the null-results branch
                // later reads as having no more pages.
                fragment.nextPage = continuation

                // Page is updated only for an all-digit token, e.g. "12" sets page 12. Other
                // tokens, and a null or empty one, leave page as it was.
                if (!continuation.isNullOrEmpty() && TextUtils.isDigitsOnly(continuation)) {
                    fragment.currentPage = continuation!!.toInt()
                }

                fragment.adapter!!.notifyDataSetChanged()
            } else {
                fragment.loadingView.visibility = View.GONE
                if (fragment.nextPage == null) {
                    fragment.noResultView.visibility = View.VISIBLE
                    (fragment.actionHandler as ViewActionHandler?)?.dismiss()
                }
            }
            if (fragment.listener != null) {
                (fragment.listener as SearchCompletionListener).onSearchComplete(true)
            }
        } catch (e: Exception) {
            // Any exception in these UI updates is logged under this tag and skips the listener
            // callback.
            Log.d("searchException", e.localizedMessage ?: e.toString())
        }
    }

    /**
     * Task codes used only to select the branch in run(); they only need to be distinct.
     */
    private object TaskType {
        const val PUBLIC_KEY_FETCH = 0
        const val VARIANT_PROCESS = 1
        const val ADAPTER_ITEMS_ADD = 2
        const val SHOPIFY_PRODUCT_FETCH = 3
        const val SHOPIFY_FETCH_QUERY = 4
        const val THEME_1_DATA_PROCESS = 5
    }
}
