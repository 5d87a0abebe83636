/*
 * Carries one delayed callback result to its receiver when it runs, for example after being posted
 * to a main-thread Handler. Each constructor stores an integer kind, a target object, a payload
 * object and a success flag. run() then switches on kind, casts target and payload back to the
 * types that constructor took, and does that kind's follow-up work: updating adapters and screens,
 * showing dialogs, starting product-detail activities, saving preferences, or letting
 * ShopifyRepository continue loading. A kind and its constructor's argument order must change
 * together, because run() trusts them to match. The instance holds no state beyond its four
 * fields, which never change after construction.
 */
package app.belrito.tasks

import com.belrito.base.R

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonForgotPasswordActivity
import com.belrito.base.activity.CommonMultiStoreListActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.adapter.LocalPickUpAdapter
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.adapter.OrderDetailShopifyAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.adapter.ReviewListAdapter
import com.belrito.base.fragment.CommonNotificationFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments
import com.belrito.base.model.TrackedEvent
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.base.util.TextUtil
import com.belrito.base.util.EventTracker
import com.belrito.theme1.activity.Theme1ProductDetailActivity
import com.belrito.theme1.adapter.Theme1ItemListAdapter
import app.callbacks.AlertHelper
import app.callbacks.RunnableClickListener
import app.callbacks.ContentItemMergeCallback
import app.callbacks.FilterAdapterHolder
import app.callbacks.ItemResultRunnable
import app.callbacks.RealmQueries
import app.callbacks.SavedItemCallback
import app.callbacks.SocialAccountMapper
import app.callbacks.TranslationApi
import app.callbacks2.ResponseCallback
import app.callbacks2.ReviewDialogCallback
import app.graphql.StorefrontCallback
import app.graphql.CachedDataRestorer
import app.graphql.CallbackExecutor
import app.graphql.CompletionCallback
import app.graphql.ResultDispatcher
import app.graphql.ShopifyRepository
import q9.e_2
import app.model.AppPlugin
import app.model.CatalogItem
import app.model.ContentItem
import app.model.Properties
import app.model.ProductGroup
import app.model.Store
import app.model.ShowcaseItem
import io.realm.Realm
import io.realm.RealmList
import io.swagger.client.ApiException
import io.swagger.client.model.InitialDataConfigDto
import io.swagger.client.model.MultiStoreDto
import io.swagger.client.model.ProductReview
import java.util.Locale

/**
 * Generic Runnable that can be posted to UI-thread Handlers to perform callback notifications.
 */
class DeferredAction : Runnable {

    /**
     * Selects the branch that run() takes. Each constructor hard-codes one value, and together
     * they use every number from 0 to 24. Kind 24 has no explicit branch and falls to the else
     * branch, so any value without a branch is treated as the kind-24 argument types.
     */
    @JvmField
    val kind: Int
    /**
     * These are untyped holders for the constructor arguments, and run() casts them back by kind,
     * so a mismatched pair throws ClassCastException. Kind 7 stores the response array in target
     * and the activity in payload, which is the reverse of the other kinds. Kind 21 keeps its
     * refresh flag in success.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val success: Boolean

    /**
     * Kind 0: the flag decides whether run() installs or clears the notification delegate. The
     * task source is completed when that branch finishes.
     */
    constructor(context: Context, proxyEnabled: Boolean, taskCompletionSource: TaskCompletionSource<*>) {
        this.kind = 0
        this.target = context
        this.success = proxyEnabled
        this.payload = taskCompletionSource
    }

    /**
     * Kind 18: both the customer id and the callback may be null. On success run() forwards them
     * unchanged to CallbackExecutor.fetch.
     */
    constructor(success: Boolean, customerId: String?, callback: StorefrontCallback?) {
        this.kind = 18
        this.target = customerId
        this.success = success
        this.payload = callback
    }

    /**
     * Kind 19: the first entry of the map supplies a ProductGroup as its key and the group's items
     * as its value. The holder is told whether the update succeeded.
     */
    constructor(success: Boolean, groupItems: HashMap<*, *>, holder: FilterAdapterHolder) {
        this.kind = 19
        this.target = groupItems
        this.success = success
        this.payload = holder
    }

    /**
     * Kind 12: here the flag chooses which vote counter on the review run() increments. True
     * increments the helpful count and false the unhelpful count.
     */
    constructor(
        reviewListAdapter: ReviewListAdapter,
        success: Boolean,
        review: ProductReview
    ) {
        this.kind = 12
        this.target = reviewListAdapter
        this.payload = review
        this.success = success
    }

    /**
     * Kind 15: when present, objects[0] is read as the error message String on failure.
     */
    constructor(
        fragment: CommonShippingFragment.EmailUpdateCallback,
        success: Boolean,
        objects: Array<Any?>?
    ) {
        this.kind = 15
        this.target = fragment
        this.payload = objects
        this.success = success
    }

    /**
     * Kind 24, handled by run()'s else branch: the dialog is dismissed before any navigation,
     * whatever the outcome.
     */
    constructor(holder: Theme1ItemListAdapter.ItemListHolder, dialog: AlertDialog, success: Boolean) {
        this.kind = 24
        this.target = holder
        this.payload = dialog
        this.success = success
    }

    /**
     * Kind 11: the dialog is dismissed first, and the product is found from the holder's adapter
     * position only when success is true.
     */
    constructor(holder: RecommendedProductsAdapter.RecommendedProductHolder, dialog: AlertDialog, success: Boolean) {
        this.kind = 11
        this.target = holder
        this.payload = dialog
        this.success = success
    }

    /**
     * Kind 14 uses the same store-selection rule as kind 3, but applies it to the shipping
     * fragment's pickup list.
     */
    constructor(
        fragment: CommonShippingFragment,
        success: Boolean,
        objects: Array<Any?>?
    ) {
        this.kind = 14
        this.target = fragment
        this.payload = objects
        this.success = success
    }

    /**
     * Kind 8: objects[0], if present and non-null, is the error message shown on failure.
     */
    constructor(activity: CommonOrderNoteActivity, success: Boolean, objects: Array<Any?>?) {
        this.kind = 8
        this.target = activity
        this.payload = objects
        this.success = success
    }

    /**
     * Kind 1. This overload differs from the kind-2 one only by the second parameter's type,
     * String? here and ArrayList<*>? there, so a bare null in that position cannot resolve to
     * either.
     */
    constructor(activity: CommonBasketActivity, cartValue: String?, success: Boolean) {
        this.kind = 1
        this.target = activity
        this.payload = cartValue
        this.success = success
    }

    constructor(activity: CommonBasketActivity, items: ArrayList<*>?, success: Boolean) {
        this.kind = 2
        this.target = activity
        this.payload = items
        this.success = success
    }

    /**
     * Kind 4: on failure objects[0], when non-null, is turned into the warning text through
     * toString().
     */
    constructor(adapter: CommonChooseAdressActivity.AddressAdapter, success: Boolean, objects: Array<Any?>?) {
        this.kind = 4
        this.target = adapter
        this.payload = objects
        this.success = success
    }

    /**
     * Kind 5: the given dialog is dismissed before the outcome dialog appears.
     */
    constructor(reviewDialogCallback: ReviewDialogCallback, dialog: AlertDialog, success: Boolean) {
        this.kind = 5
        this.target = reviewDialogCallback
        this.success = success
        this.payload = dialog
    }

    /**
     * Kind 3: objects[0] is read as the List<Store> offered for local pickup and becomes the
     * adapter's items.
     */
    constructor(activity: CommonChooseAdressActivity, success: Boolean, objects: Array<Any?>?) {
        this.kind = 3
        this.target = activity
        this.payload = objects
        this.success = success
    }

    /**
     * Kind 20: on success dataArray[0] is the review sort list. On failure dataArray[0] is the
     * ApiException and dataArray[1] the Int status code.
     */
    constructor(repository: ShopifyRepository, success: Boolean, dataArray: Array<Any?>?) {
        this.kind = 20
        this.target = repository
        this.payload = dataArray
        this.success = success
    }

    /**
     * Kind 21: refresh is kept in the success field. Only the String type of the third parameter
     * separates this from kind 20, so a bare null there is ambiguous.
     */
    constructor(repository: ShopifyRepository, refresh: Boolean, currencyCode: String?) {
        this.kind = 21
        this.target = repository
        this.payload = currencyCode
        this.success = refresh
    }

    /**
     * Kind 6: on failure result[0], when present, is cast to String and shown.
     */
    constructor(activity: CommonForgotPasswordActivity, success: Boolean, result: Array<Any?>?) {
        this.kind = 6
        this.target = activity
        this.payload = result
        this.success = success
    }

    /**
     * Kind 9: this is one of possibly several parallel requests, and the activity's
     * pendingRequestCount counts them down to a single completion.
     */
    constructor(activity: CustomizeProductDetailActivity, success: Boolean, holder: FilterAdapterHolder) {
        this.kind = 9
        this.target = activity
        this.payload = holder
        this.success = success
    }

    /**
     * Kind 22: the body carries the settings and the social-media accounts that run() turns into a
     * ContentItem.
     */
    constructor(initialDataListener: ShopifyRepository.InitialDataListener, success: Boolean, body: InitialDataConfigDto?) : super() {
        this.kind = 22
        this.target = initialDataListener
        this.payload = body
        this.success = success
    }

    /**
     * Kind 7: the argument order puts the response in target and the activity in payload.
     */
    constructor(success: Boolean, response: Array<Any?>?, multiStoreListActivity: CommonMultiStoreListActivity) {
        this.kind = 7
        this.target = response
        this.payload = multiStoreListActivity
        this.success = success
    }

    /**
     * Kind 23: meta[0] is the RealmList<CatalogItem> of recommended products.
     */
    constructor(theme1ProductDetailActivity: Theme1ProductDetailActivity, success: Boolean, meta: Array<Any?>?) {
        this.kind = 23
        this.target = theme1ProductDetailActivity
        this.payload = meta
        this.success = success
    }

    /**
     * Kind 13: the array holds the page number Int at [0], the RealmList<Properties> of new
     * notifications at [1] and the more-pages Boolean at [2].
     */
    constructor(
        success: Boolean,
        commonNotificationFragment: CommonNotificationFragment,
        notificationList: Array<Any?>?
    ) {
        this.kind = 13
        this.target = commonNotificationFragment
        this.payload = notificationList
        this.success = success
    }

    /**
     * Kind 10: the product id is read from the holder when navigating.
     */
    constructor(holder: OrderDetailShopifyAdapter.ItemHolder, dialog: AlertDialog, success: Boolean) {
        this.kind = 10
        this.target = holder
        this.success = success
        this.payload = dialog
    }

    /**
     * Kind 17: the holder's entry data must be a CatalogItem for the success path.
     */
    constructor(
        holder: SearchRecentAndPopularFragments.ProductAdapter.ProductHolder,
        dialog: AlertDialog,
        success: Boolean
    ) {
        this.kind = 17
        this.target = holder
        this.success = success
        this.payload = dialog
    }

    /**
     * Kind 16: objects[0] is the HTML String loaded into the fragment's web view.
     */
    constructor(fragment: LoyaltyLionFragment, success: Boolean, objects: Array<Any?>?) {
        this.kind = 16
        this.target = fragment
        this.success = success
        this.payload = objects
    }

    /**
     * Runs on whatever thread executes it, and the view and dialog work in most branches must
     * happen on the main thread. Each branch casts target and payload to its constructor's types,
     * so a branch runs only for its own kind.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val context = target as Context
                val proxyEnabled = success
                val taskCompletionSource = payload as TaskCompletionSource<Any?>


                // The finally block completes the task with null on every path out of this try,
                // including both early returns and any exception. A caller waiting on the task
                // therefore is not left pending.
                try {
                    // During an incoming binder call, Binder.getCallingUid() returns the caller's
                    // uid, and otherwise it returns this process's own uid. Any uid other than the
                    // app's logs an error and stops before preferences or the delegate are
                    // touched.
                    val uid = Binder.getCallingUid()
                    if (uid != context.applicationInfo.uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.packageName)
                        return
                    }
                    val applicationContext = context.applicationContext ?: context
                    // The initialized flag is saved before the delegate changes, so it stays set
                    // even if a later call throws.
                    val edit = applicationContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit()
                    edit.putBoolean("proxy_notification_initialized", true)
                    edit.apply()
                    val notificationManager = context.getSystemService(NotificationManager::class.java)!!
                    // When proxying is enabled, notifications are delegated to the Google Play
                    // services package and nothing further runs.
                    if (proxyEnabled) {
                        notificationManager.setNotificationDelegate("com.google.android.gms")
                        return
                    }
                    // When proxying is disabled, the delegate is cleared only if it currently
                    // names that package. A delegate set to any other package is left as it is.
                    if ("com.google.android.gms" != notificationManager.notificationDelegate) {
                        return
                    }
                    notificationManager.setNotificationDelegate(null)
                } finally {
                    taskCompletionSource.trySetResult(null)
                }
            }

            // Kinds 1 and 2 pass the payload and the flag straight to the basket activity, which
            // handles the result.
            1 -> {
                (target as CommonBasketActivity).onBasketResponse(payload as String?, success)
            }

            2 -> (target as CommonBasketActivity).onBasketItemsResponse(payload as ArrayList<*>?, success)

            3 -> {
                val activity = target as CommonChooseAdressActivity
                val objects = payload as Array<Any?>?
                if (success && objects != null && objects.size > 0) {
                    // A store that is already selected is kept if its id appears in objects[0].
                    // Otherwise it is replaced by the list's first store. For example, with "s2"
                    // selected and a list of [s1, s3], s2 is cleared and s1 is selected.
                    if (!TextUtils.isEmpty(TextUtil.getSelectedStoreId())) {
                        var isAvailable = false
                        for (realmModel in objects[0] as List<Store>) {
                            if ((realmModel as Store).getId().equals(TextUtil.getSelectedStoreId())) {
                                isAvailable = true
                                break
                            }
                        }
                        if (!isAvailable) {
                            TextUtil.clearSelectedStore()
                            // An empty store list leaves no store selected.
                            val realmModel = (objects[0] as List<Store>).firstOrNull()
                            if (realmModel != null) TextUtil.setSelectedStore(realmModel)
                            // The adapter is refreshed here for the new selection and again below
                            // once its items are replaced.
                            if (activity.localPickUpRecycler != null && activity.localPickUpRecycler.adapter != null) {
                                activity.localPickUpRecycler.adapter.notifyDataSetChanged()
                            }
                        }
                    } else {
                        // When no store is selected yet, the first store in the list becomes the
                        // selection.
                        val realmModel = (objects[0] as List<Store>).firstOrNull()
                        if (realmModel != null) TextUtil.setSelectedStore(realmModel)
                        if (activity.localPickUpRecycler != null && activity.localPickUpRecycler.adapter != null) {
                            activity.localPickUpRecycler.adapter.notifyDataSetChanged()
                        }
                    }

                    // Whichever selection path ran, the pickup adapter then takes the full new
                    // list.
                    if (activity.localPickUpRecycler != null && activity.localPickUpRecycler.adapter != null) {
                        val localPickUpAdapter: LocalPickUpAdapter = activity.localPickUpRecycler.adapter as LocalPickUpAdapter
                        localPickUpAdapter.items = objects[0] as List<Store>?
                        localPickUpAdapter.notifyDataSetChanged()
                    }
                }
            }

            4 -> {
                val adapter = target as CommonChooseAdressActivity.AddressAdapter
                val objects = payload as Array<Any?>?
                if (success && objects != null) {
                    // The customer id is read from the first app-settings record and reduced by
                    // TextUtil.extractId. It stays empty when there is no settings record or no
                    // stored id.
                    val appSettings = RealmQueries.findFirstAppSettings(Realm.a0())
                    var customerId = ""
                    if (appSettings != null && !TextUtils.isEmpty(appSettings.getCustomerId())) {
                        customerId =
                            TextUtil.extractId(
                                e_2(appSettings.getCustomerId())
                            ).toString()
                    }
                    // Every successful delete sends a generic ADDRESS_DELETED event for the
                    // CHECKOUT screen. The customer-scoped event below is added only when a
                    // customer id was found.
                    AnalyticsManager.getInstance()
                    val tracker = EventTracker.getInstance()
                    val event = tracker.event
                    event.eventType = TrackedEvent.EventType.ADDRESS_DELETED.toString()
                    event.screen = TrackedEvent.Screen.CHECKOUT.toString()
                    event.platform = "ANDROID"
                    event.details = null
                    tracker.sendEvent(event)
                    if (!TextUtils.isEmpty(customerId)) {
                        EventTracker.getInstance().sendCustomerEvent(customerId, TrackedEvent.EventType.ADDRESS_DELETED.toString())
                    }
                    // The address list is reloaded after the analytics calls, so the deleted entry
                    // drops out.
                    adapter.activity.refreshAddresses()
                } else {
                    val msg: String
                    // On failure the button is re-enabled and the progress view hidden so the user
                    // can retry.
                    adapter.activity.actionButton.setEnabled(true)
                    adapter.activity.progressView.setVisibility(View.GONE)
                    // The server's message in objects[0] is shown when it is non-null; otherwise
                    // the generic error string is used.
                    if (objects != null && objects.size > 0 && objects[0] != null) msg =
                        objects[0].toString()
                    else msg = adapter.activity.getString(R.string.ann_error_has_occured)
                    AlertHelper(adapter.activity).showWarningDialog(msg, adapter.activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()), null, false)
                }
            }

            5 -> {
                val callback = target as ReviewDialogCallback
                val dialog = payload as AlertDialog
                // The dialog passed in is dismissed first for both outcomes.
                dialog.dismiss()
                if (success) {
                    val alertHelper = AlertHelper(callback.activity)
                    val message = callback.activity.getString(R.string.write_review_alert_message_success)
                    var buttonTitle: String? = callback.activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault())
                    // Closing the success dialog returns RESULT_OK and finishes the activity.
                    val closeListener = Runnable { callback.activity.setResult(Activity.RESULT_OK); callback.activity.finish() }
                    // The helper's builder is replaced by one carrying the success title, the
                    // message and the success icon, and the positive button is then set up on it.
                    alertHelper.dialogBuilder = BelritoAlertDialogBuilder(
                        alertHelper.context,
                        BelritoApplication.instance.resources.getString(R.string.write_review_alert_title_success).uppercase(Locale.getDefault()),
                        message, null, null, R.drawable.order_success_icon, -1
                    )
                    alertHelper.dialogBuilder.show()
                    AlertHelper.applyTextStyles(alertHelper.dialogBuilder, alertHelper.context)
                    if (buttonTitle == null) {
                        buttonTitle = BelritoApplication.instance.resources.getString(R.string.button_title_ok).uppercase(Locale.getDefault())
                    }
                    if (alertHelper.dialogBuilder.getPositiveButton() != null) {
                        // The OK button is shown and styled only if the builder created one.
                        alertHelper.dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE)
                        alertHelper.dialogBuilder.getPositiveButton().setText(buttonTitle.uppercase(Locale.getDefault()))
                        AlertHelper.styleSuccessButton(alertHelper.context, alertHelper.dialogBuilder.getPositiveButton())
                        alertHelper.dialogBuilder.getPositiveButton().setOnClickListener(RunnableClickListener(alertHelper, closeListener, 15))
                    }
                } else {
                    // Failure shows a warning with the generic message and no close action, so the
                    // activity stays open for another attempt.
                    val alertHelper = AlertHelper(callback.activity)
                    val message = callback.activity.getString(R.string.ann_error_has_occured)
                    val buttonTitle = callback.activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault())
                    alertHelper.showWarningDialog(message, buttonTitle, null, false)
                }
            }

            6 -> {
                val activity = target as CommonForgotPasswordActivity
                val objects = payload as Array<Any?>?
                if (success) {
                    val alertHelper = AlertHelper(activity)
                    // Pressing OK in the success dialog runs onBackPressed, which leaves the reset
                    // screen.
                    val backListener = Runnable { activity.onBackPressed() }
                    alertHelper.dialogBuilder = BelritoAlertDialogBuilder(
                        activity,
                        BelritoApplication.instance.resources.getString(R.string.application_alert_message_thank_you).uppercase(Locale.getDefault()),
                        BelritoApplication.instance.resources.getString(R.string.reset_password_alert_message_success),
                        null, null, R.drawable.order_success_icon, -1
                    )
                    alertHelper.dialogBuilder.show()
                    AlertHelper.applyTextStyles(alertHelper.dialogBuilder, alertHelper.context)
                    AlertHelper.styleSuccessButton(alertHelper.context, alertHelper.dialogBuilder.getPositiveButton())
                    alertHelper.dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.resources.getString(R.string.button_title_ok).uppercase(Locale.getDefault()))
                    alertHelper.dialogBuilder.getPositiveButton().setOnClickListener(RunnableClickListener(alertHelper, backListener, 17))
                    alertHelper.dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE)
                } else {
                    var errorMessage: String
                    val alertHelper: AlertHelper
                    // On failure, objects[0] is shown as the message when the array is non-empty;
                    // otherwise the generic error text is used.
                    if (objects != null && objects.size > 0) errorMessage =
                        objects[0] as String
                    else errorMessage = activity.getString(R.string.ann_error_has_occured)
                    alertHelper = AlertHelper(activity)
                    alertHelper.showWarningDialog(errorMessage, activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()), null, false)
                }
            }

            7 -> {
                val objects = target as Array<Any?>?
                val activity = payload as CommonMultiStoreListActivity
                // A failed or empty response leaves the current store list and adapter untouched.
                if (success && objects != null && objects.size != 0) {
                    val stores = objects[0] as List<MultiStoreDto>
                    val adapter = activity.storeListAdapter
                    adapter.items = stores
                    adapter.notifyDataSetChanged()
                }
            }

            8 -> {
                val activity = target as CommonOrderNoteActivity
                val response = payload as Array<Any?>?
                activity.progressBar.setVisibility(View.GONE)
                if (success) {
                    // RESULT_OK tells the caller the note was saved.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    var errorMessage: String?
                    val alertHelper: AlertHelper
                    // The generic error is used when the response is null, empty or starts with
                    // null; otherwise its first element is cast to String.
                    if (response == null || response.size <= 0 || response[0] == null) errorMessage = activity.getString(R.string.ann_error_has_occured) else errorMessage = response[0] as String
                    alertHelper = AlertHelper(activity)
                    alertHelper.showWarningDialog(errorMessage!!, activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()), null, false)
                }
            }

            9 -> {
                val activity = target as CustomizeProductDetailActivity
                val holder = payload as FilterAdapterHolder
                if (success) {
                    // Each success decrements the shared count, and only the success that brings
                    // it below 1 reports completion. For example, starting at 3, the third success
                    // takes it to 0 and calls onComplete(true). A failure reports false at once
                    // and leaves the count unchanged.
                    activity.pendingRequestCount--
                    if (activity.pendingRequestCount < 1) {
                        holder.onComplete(true)
                    }
                } else {
                    holder.onComplete(false)
                }
            }

            10 -> {
                val holder = target as OrderDetailShopifyAdapter.ItemHolder
                val alertDialog = payload as AlertDialog
                // Kinds 10, 11, 17 and 24 all dismiss the given dialog first and open product
                // detail only on success.
                alertDialog.dismiss()
                if (success) {
                    // The detail screen receives a one-element id list and position 0, so it pages
                    // over this single product.
                    val intent = Intent(holder.context, TextUtil.getActivityClass("productDetail", true))
                    intent.putExtra("productId", holder.productId)
                    intent.putExtra("productIdList", arrayOf(holder.productId))
                    intent.putExtra("position", 0)
                    holder.context.startActivity(intent)
                }
            }

            11 -> {
                val holder = target as RecommendedProductsAdapter.RecommendedProductHolder
                val dialog = payload as AlertDialog
                dialog.dismiss()
                if (success) {
                    val intent = Intent(holder.adapter.context, TextUtil.getActivityClass("productDetail", true))
                    // The product is looked up in the adapter's list at the holder's current
                    // adapterPosition. Only productIdList is sent, without productId or position.
                    intent.putExtra("productIdList", arrayOf(holder.adapter.products[holder.adapterPosition].getIdIfValid()))
                    holder.adapter.context.startActivity(intent)
                }
            }

            12 -> {
                val adapter = target as ReviewListAdapter
                val review = payload as ProductReview
                // The vote is counted on the in-memory review object only; no other store is
                // written here.
                if (success) {
                    review.setHelpfulCount(review.getHelpfulCount() + 1L)
                } else {
                    review.setUnhelpfulCount(review.getUnhelpfulCount() + 1L)
                }
                // The whole list is redrawn rather than just this review's row.
                adapter.notifyDataSetChanged()
            }

            13 -> {
                val notificationFragment = target as CommonNotificationFragment
                val objects = payload as Array<Any?>?
                if (success) {
                    // On first load the adapter is built from objects[1] and attached to the
                    // recycler with a vertical LinearLayoutManager.
                    if (notificationFragment.isFirstLoad) {
                        val activity = notificationFragment.getActivity()
                        // A fragment that is not attached to an activity gets a null adapter.
                        if (activity == null) {
                            notificationFragment.notificationAdapter = null
                        } else {
                            notificationFragment.notificationAdapter = NotificationAdapter(activity, objects!![1] as RealmList<Properties>, false)
                        }
                        val host = notificationFragment.getActivity()
                        if (host != null) {
                            notificationFragment.notificationRecycler.setLayoutManager(LinearLayoutManager(host))
                            notificationFragment.notificationRecycler.setAdapter(notificationFragment.notificationAdapter)

                            // isFirstLoad is cleared only after the adapter is attached, so a
                            // response that arrives while detached repeats this setup the next
                            // time.
                            notificationFragment.isFirstLoad = false
                        }
                    } else {
                        // Later pages append objects[1] to the existing adapter items. This is
                        // skipped when no adapter exists.
                        val notificationAdapter = notificationFragment.notificationAdapter
                        if (notificationAdapter != null) {
                            var newItems: RealmList<Properties>? = null
                            if (objects!![1] != null) {
                                newItems = objects[1] as RealmList<Properties>?
                            }

                            if (newItems != null && notificationAdapter.items != null) {
                                notificationAdapter.items.addAll(newItems)
                            }

                            if (notificationAdapter.refreshAll) {
                                notificationAdapter.notifyDataSetChanged()
                            } else if (newItems != null && notificationAdapter.items != null) {
                                // The inserted range starts at the old size. For example, 10
                                // existing items plus 5 new ones gives a size of 15, so the range
                                // starts at 15 - 5 = 10 with a count of 5.
                                notificationAdapter.notifyItemRangeInserted(notificationAdapter.items.size - newItems.size, newItems.size)
                            }
                        }
                    }
                    // Paging state is updated after every successful response, on both the first
                    // and later loads.
                    notificationFragment.currentPage = objects!![0] as Int
                    notificationFragment.isLoading = false
                    notificationFragment.hasMore = objects[2] as Boolean
                }
            }

            14 -> {
                val fragment = target as CommonShippingFragment
                val objects = payload as Array<Any?>?
                if (success && objects != null && (objects.size > 0)) {
                    // This follows the same rule as kind 3: a selected store that is still in
                    // objects[0] is kept, and otherwise the list's first store is selected.
                    if (!TextUtils.isEmpty(TextUtil.getSelectedStoreId())) {
                        var isAvailable = false
                        for (realmModel in objects[0] as List<Store>) {
                            if ((realmModel as Store).getId().equals(TextUtil.getSelectedStoreId())) {
                                isAvailable = true
                                break
                            }
                        }
                        if (!isAvailable) {
                            TextUtil.clearSelectedStore()
                            val realmModel = (objects[0] as List<Store>)[0] as Store
                            TextUtil.setSelectedStore(realmModel)
                            fragment.localPickUpRecycler.getAdapter().notifyDataSetChanged()
                        }
                    } else {
                        val realmModel = (objects[0] as List<Store>)[0] as Store
                        TextUtil.setSelectedStore(realmModel)
                        fragment.localPickUpRecycler.getAdapter().notifyDataSetChanged()
                    }

                    // The fragment's pickup adapter then takes the full new list and redraws.
                    val adapter = fragment.localPickUpRecycler.getAdapter() as LocalPickUpAdapter
                    adapter.items = objects[0] as List<Store>?
                    adapter.notifyDataSetChanged()
                }
            }

            15 -> {
                val callback = target as CommonShippingFragment.EmailUpdateCallback
                val objects = payload as Array<Any?>?
                if (success) {
                    // On success, the email field's current text is saved under the "email"
                    // preference key, the fragment is marked as updated and the checkout page is
                    // reloaded.
                    val newEmail = callback.fragment.emailEditText.getText().toString()
                    BelritoApplication.instance.preferences.edit().putString("email", newEmail).apply()
                    callback.fragment.emailUpdated = true
                    callback.fragment.checkoutWebView.reload()
                } else {
                    var errorMessage: String?
                    if (objects != null && objects.size > 0) errorMessage =
                        objects[0] as String else errorMessage = callback.fragment.getString(R.string.ann_error_has_occured)
                    val alertHelper = AlertHelper(callback.fragment.getBaseActivity())
                    // The Runnable passed to the warning dialog moves focus back to the email
                    // field so the address can be corrected.
                    alertHelper.showWarningDialog(errorMessage, callback.fragment.getString(R.string.button_title_ok).uppercase(Locale.getDefault()), Runnable {
                        callback.fragment.emailEditText.requestFocus()
                    }, false)
                }
            }

            16 -> {
                val response = payload as Array<Any?>?
                val fragment = target as LoyaltyLionFragment
                if (success) {
                    val content = TextUtil.prepareHtml(response!![0] as String?, false)
                    fragment.webView.loadDataWithBaseURL("https://" + RealmQueries.findFirstStoreConfig(Realm.a0()).getDomain(), content, "text/html; charset=utf-8", "UTF-8", null)
                }
            }

            17 -> {
                val holder = target as SearchRecentAndPopularFragments.ProductAdapter.ProductHolder
                val alertDialog = payload as AlertDialog
                alertDialog.dismiss()
                if (success) {
                    // The product id comes from the holder entry's data, which is cast to
                    // CatalogItem for both the id and the one-element id list.
                    val intent = Intent(holder.parent.fragment.getBaseActivity(), TextUtil.getActivityClass("productDetail", true))
                    intent.putExtra("productId", (holder.entry.data as CatalogItem).getIdIfValid())
                    intent.putExtra("productIdList", arrayOf((holder.entry.data as CatalogItem).getIdIfValid()))
                    intent.putExtra("position", 0)
                    holder.parent.fragment.getBaseActivity().startActivity(intent)
                }
            }

            18 -> {
                val customerId = target as String?
                val callback = payload as StorefrontCallback?
                if (success) {
                    // On success the customer id and callback are handed to
                    // CallbackExecutor.fetch. On failure the callback is told false directly, and
                    // the !! requires a non-null callback.
                    CallbackExecutor.fetch(customerId, callback)
                } else {
                    callback!!.onResult(false)
                }
            }

            19 -> {
                val groupItems = target as HashMap<*, *>
                val holder = payload as FilterAdapterHolder
                if (success) {
                    try {
                        val realm = Realm.a0()
                        if (realm.I()) {
                            realm.e()
                        }
                        realm.beginTransaction()
                        // Only the first map entry is read: its key is the ProductGroup and its
                        // value the item list. An empty map makes next() throw, which the catch
                        // below logs and reports to the holder as a failure.
                        val next = groupItems.entries.iterator().next() as Map.Entry<*, *>?

                        val catalogItems = RealmList<ShowcaseItem>()
                        // Each ShowcaseItem in the entry's value is passed through realm.W and
                        // collected in a new RealmList. That list then replaces the group's items.
                        for (item in next!!.value as RealmList<ShowcaseItem>) {
                            catalogItems.add(realm.W(item) as ShowcaseItem)
                        }
                        val group = next.key as ProductGroup
                        group.setItems(catalogItems)
                        realm.W(group)

                        realm.e()
                    } catch (e: Exception) {
                        // The log includes the whole map. The holder is told false, and the return
                        // skips the success call below.
                        Log.e("showcaseTest", "updateShowcaseItem " + groupItems)
                        holder.onComplete(false)
                        return
                    }

                    // Reached only when the block above did not throw.
                    holder.onComplete(true)
                } else {
                    holder.onComplete(false)
                }
            }

            20 -> {
                val repository = target as ShopifyRepository
                val body = payload as Array<Any?>?
                if (success) {
                    // The sort list is kept on the application in memory and also saved as JSON
                    // under "reviewSortJson" in the repository's preferences.
                    BelritoApplication.instance.reviewSortList = body!![0] as ArrayList<*>?
                    val gson = repository.getGson()
                    repository.preferences.edit().putString("reviewSortJson", gson.toJson(body[0])).apply()
                    // "reviewSort" is removed from pendingRequests before checkCompletion, so the
                    // repository counts this request as finished.
                    repository.pendingRequests.remove("reviewSort")
                    repository.checkCompletion()
                } else {
                    // A failure falls back to cached data when any exists for "reviewSort".
                    // Otherwise the exception and status code from body[0] and body[1] are posted
                    // to CachedDataRestorer on the main thread.
                    if (repository.hasCachedData("reviewSort")) {
                        repository.restoreCachedData()
                    } else {
                        val apiException = body!![0] as ApiException?
                        val statusCode = body[1] as Int
                        val handler = Handler(Looper.getMainLooper())
                        handler.post(CachedDataRestorer(repository, apiException, statusCode, 2))
                    }
                }
            }

            21 -> {
                val repository = target as ShopifyRepository
                val currencyCode = payload as String?;
                // When the refresh flag is false, the given currency code becomes the selected
                // one. Loading continues in both cases.
                if (!success) {
                    AppPlugin.setSelectedCurrencyCode(currencyCode);
                }
                repository.continueLoading()
            }

            22 -> {
                val initialDataListener = target as ShopifyRepository.InitialDataListener
                val body = payload as InitialDataConfigDto?
                if (success) {

                    val app = BelritoApplication.instance;
                    // The settings are stored on the application before social media is examined,
                    // so they stay set even if later steps fail.
                    app.initialSettings = body!!.getSettings();

                    var contentItem: ContentItem? = null
                    // The social accounts become a ContentItem of type 1. Any account whose type
                    // is APPLE_BUSINESS is skipped, so the item may end up with neither account
                    // set.
                    if (body.getSocialMedia() != null) {
                        val result = body.getSocialMedia();
                        contentItem = ContentItem();
                        contentItem.type = 1;
                        if (result.getPrimaryAccount() != null && result.getPrimaryAccount().getType() != null && !result.getPrimaryAccount().getType().equals("APPLE_BUSINESS")) {
                            contentItem.primaryAccount = SocialAccountMapper.map(result.getPrimaryAccount(), 1);
                        }
                        // The secondary account's type is compared through toString(), while the
                        // primary's is compared through equals().
                        if (result.getSecondaryAccount() != null && result.getSecondaryAccount().getType() != null && result.getSecondaryAccount().getType().toString() != "APPLE_BUSINESS") {
                            contentItem.secondaryAccount = SocialAccountMapper.map(result.getSecondaryAccount(), 2);
                        }
                    }
                    if (contentItem != null) {
                        Realm.a0()
                        // Every path below reaches responseCallback, either directly or through
                        // the SavedItemCallback that wraps it.
                        val responseCallback: CompletionCallback = ResponseCallback(initialDataListener)
                        try {
                            if (TranslationApi.isTranslationEnabled()) {
                                val savedItemCallback = SavedItemCallback(responseCallback, contentItem)

                                // With translation on, the item's texts are collected and sent to
                                // LangShop if that plugin is enabled, otherwise to Weglot. If
                                // neither is enabled, savedItemCallback receives false.
                                if (AppPlugin.isLangshopEnabled()) {
                                    val result = TranslationApi.collectTexts(contentItem)
                                    TranslationApi.translateWithLangShop("https://api.langshop.app/translate", result, ResultDispatcher(result, contentItem, savedItemCallback));
                                } else if (AppPlugin.isWeglotEnabled()) {
                                    val result = TranslationApi.collectTexts(contentItem);
                                    TranslationApi.translateWithWeglot(TranslationApi.getWeglotUrl(), result, ContentItemMergeCallback(result, contentItem, savedItemCallback));
                                } else {
                                    savedItemCallback.onResult(false);
                                }
                            } else {

                                // Handler() binds to the current thread's looper, so this branch
                                // needs run() to be on a thread that has one. ItemResultRunnable
                                // receives the untranslated item together with responseCallback.
                                val handler = Handler();
                                val r = ItemResultRunnable(contentItem, responseCallback);
                                handler.post(r);
                            }
                        } catch (e: Exception) {
                            responseCallback.onResult(false);
                            e.printStackTrace()
                        }
                    } else {
                        // Without social media, the repository is told straight away that initial
                        // data has loaded.
                        ShopifyRepository.onInitialDataLoaded(initialDataListener.repo)
                    }
                } else {
                    // A failed request is reported with a new, empty Exception and a code of 0.
                    ShopifyRepository.onInitialDataFailed(initialDataListener.repo, Exception(), 0)
                }
            }

            23 -> {
                val activity = target as Theme1ProductDetailActivity
                val meta = payload as Array<Any?>?
                if (success) {
                    // Request successful
                    val recommendedProducts = meta!![0] as RealmList<CatalogItem>
                    // A non-empty list shows the title and the recycler and hides the progress
                    // view.
                    if (recommendedProducts.size != 0) {
                        activity.recommendedTitle.setVisibility(View.VISIBLE)
                        activity.recommendedRecycler.setVisibility(View.VISIBLE)
                        activity.recommendedProgress.setVisibility(View.GONE)

                        val productArrayList = ArrayList<CatalogItem>()
                        productArrayList.addAll(recommendedProducts)
                        val adapter = activity.recommendedAdapter
                        // The labelled run block lets return@outer stop the scan at the first
                        // existing adapter product whose id is not found in Realm, setting
                        // hasMissingProducts. The new products are appended afterwards in either
                        // case.
                        run outer@{
                            adapter.products.forEach { product ->
                                if (RealmQueries.findProductById(Realm.a0(), product.getIdIfValid()) == null) {
                                    adapter.hasMissingProducts = true
                                    return@outer
                                }
                            }
                        }
                            adapter.products.addAll(productArrayList)
                            adapter.notifyDataSetChanged()
                    } else {
                        // An empty list hides the whole recommended section, just as a failed
                        // request does. The !! requires the activity's layout to contain
                        // recommendedLy.
                        activity.findViewById<View>(R.id.recommendedLy)!!.setVisibility(View.GONE)
                    }
                } else {
                    // Request failed
                    activity.findViewById<View>(R.id.recommendedLy)!!.setVisibility(View.GONE)
                }

            }

            else -> {
                val holder = target as Theme1ItemListAdapter.ItemListHolder
                val dialog = payload as AlertDialog
                dialog.dismiss()
                if (success) {
                    // The product click is tracked with the adapter's source before navigating.
                    // Only productId and position are sent, with no id list.
                    EventTracker.getInstance().trackProductClick(holder.adapter.source, holder.product)
                    val intent = Intent(holder.adapter.context, TextUtil.getActivityClass("productDetail", true))
                    intent.putExtra("productId", holder.product.getIdIfValid())
                    intent.putExtra("position", 0)
                    holder.adapter.context.startActivity(intent)
                }
            }

        }
    }

}
