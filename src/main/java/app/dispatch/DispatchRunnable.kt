/*
 * Wraps a numeric kind, a target object and a payload in one Runnable, so that many unrelated
 * callbacks can be handed off as a single type: audio event relays, a GL surface swap, future
 * completion, task completion, barcode result delivery, and basket, login, sign-up, review, chat,
 * blog and scan-preview screen updates. Each public constructor fixes the kind for its argument
 * types. run() switches on that kind, casts target and payload back and performs one action. The
 * instance keeps no state beyond its three fields. Many branches read and write shared state on
 * the application singleton, its preferences and the screens passed in.
 */
package app.dispatch

import com.belrito.base.R

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import android.webkit.WebView

import app.callback.CallbackDispatcher
import app.callbacks.AlertHelper
import app.callbacks.RealmQueries
import app.callbacks2.ResultForwarder
import app.callbacks2.LoginPostTask
import app.callbacks2.ResponseCallback
import app.core.DeviceInfoFactory
import app.core.ErrorFactory
import app.graphql.BlogQuery
import app.callbacks2.LoginShowTask
import app.graphql.StorefrontCallback
import app.graphql.CallbackExecutor
import app.graphql.RecommendationsMapper
import app.model.AppPlugin
import app.model.ChatMessage
import app.model.ChatThread
import app.tracking.TaskDispatcher

import barcode.FrameData
import barcode.ScanResult

import com.google.android.exoplayer2.audio.a_2
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.zxing.ResultMetadataType
import com.journeyapps.barcodescanner.`a_2$a`
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonReviewListActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.ListTypeToken
import com.belrito.base.activity.ScanActivity
import com.belrito.base.activity.ThemeBaseActivity
import com.belrito.base.activity.chat.ChatInsertTask
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.adapter.ChatListAdapter
import com.belrito.base.fragment.CommonBlogFragment
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.util.SessionManager
import com.belrito.base.util.TextUtil
import com.belrito.base.view.TouchImageView

import org.greenrobot.eventbus.EventBus

import events.FilterEvent

import futures.ValueFuture

import handlers.Completer

import imageloader.ImageLoader

import io.realm.m0_2
import io.swagger.client.model.PreviewApplicationPropertiesDTO
import io.swagger.client.model.PreviewAuthResponseDto
import io.swagger.client.model.ProductReviewResponseWrapper

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Callable

import org.json.JSONException
import org.json.JSONObject

import providers.DeferredValue
import providers.Sentinel
import providers.ValueCollector

import responses.Response
import responses.ResponseHandler

/**
 * Runnable that performs one of several posted callbacks, selected by [taskKind],
 * on [target] with [payload].
 */
class DispatchRunnable private constructor(
    val taskKind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {

    /**
     * Every public constructor pins one kind number to one pair of argument types, and run() casts
     * target and payload back to exactly those types, so a number and its types must be changed
     * together; the values 0 to 29 are each used by exactly one constructor.
     */
    constructor(webView: WebView, items: Array<Any?>?) : this(17, webView, items)

    constructor(glView: SphericalGLSurfaceView, surfaceTexture: SurfaceTexture) : this(2, glView, surfaceTexture)

    constructor(messaging: FirebaseMessaging, source: TaskCompletionSource<*>) : this(7, messaging, source)

    constructor(callback: `a_2$a`, result: ScanResult) : this(9, callback, result)

    constructor(callback: CommonBasketActivity.CheckoutCallback, items: Array<Any?>?) : this(11, callback, items)

    constructor(activity: CommonBasketActivity, items: Array<Any?>?) : this(10, activity, items)

    constructor(activity: CommonLoginActivity, items: Array<Any?>?) : this(12, activity, items)

    constructor(activity: CommonReviewListActivity, items: Array<Any?>?) : this(13, activity, items)

    constructor(activity: CommonSignUpActivity, items: Array<Any?>?) : this(15, activity, items)

    constructor(callback: CustomizeProductDetailActivity.MediaLoadCallback, optionsJson: String?) : this(16, callback, optionsJson)

    constructor(activity: IntegrationSearchFilterActivity, result: ArrayList<*>?) : this(18, activity, result)

    /**
     * The two ScanActivity.Callback constructors differ only by payload type: a
     * PreviewApplicationPropertiesDTO gives kind 19 and a String URL gives kind 20.
     */
    constructor(callback: ScanActivity.Callback, response: PreviewApplicationPropertiesDTO) : this(19, callback, response)

    constructor(callback: ScanActivity.Callback, url: String?) : this(20, callback, url)

    constructor(callback: ScanActivity.AuthCallback, response: PreviewAuthResponseDto) : this(21, callback, response)

    constructor(activity: ThemeBaseActivity, intent: Intent) : this(23, activity, intent)

    /**
     * For ThemeBaseActivity, an Intent selects kind 23 and a Runnable selects kind 22; a literal
     * null can only match this nullable Runnable overload, so it selects kind 22.
     */
    constructor(activity: ThemeBaseActivity, finishRunnable: Runnable?) : this(22, activity, finishRunnable)

    constructor(holder: ChatScreen.MessageAdapter.Holder, bitmap: Bitmap?) : this(26, holder, bitmap)

    constructor(screen: ChatScreen, message: String?) : this(24, screen, message)

    constructor(task: ChatInsertTask, message: ChatMessage) : this(25, task, message)

    constructor(holder: ChatListAdapter.ViewHolder, view: View) : this(27, holder, view)

    constructor(fragment: CommonBlogFragment, blogId: String) : this(28, fragment, blogId)

    constructor(fragment: CommonEditProfileFragment, items: Array<Any?>?) : this(29, fragment, items)

    constructor(view: TouchImageView, bitmap: Bitmap?) : this(14, view, bitmap)

    constructor(entry: Map.Entry<*, *>, response: Response) : this(5, entry, response)

    constructor(service: EnhancedIntentService, intent: Intent) : this(6, service, intent)

    constructor(loader: Callable<*>, source: TaskCompletionSource<*>) : this(8, loader, source)

    constructor(listener: a_2.a_3, error: Exception) : this(1, listener, error)

    /**
     * A null name can match only this String? overload, since the Exception overload is non-null,
     * so a literal null selects kind 0.
     */
    constructor(listener: a_2.a_3, name: String?) : this(0, listener, name)

    constructor(collector: ValueCollector, future: ValueFuture) : this(4, collector, future)

    constructor(deferred: DeferredValue, future: ValueFuture) : this(3, deferred, future)

    /**
     * Chooses the branch by taskKind; each branch trusts that target and payload have the types
     * its constructor took and throws ClassCastException otherwise. Branches that change views
     * rely on run() being called on the main thread, as Android requires for view changes.
     */
    override fun run() {
        when (taskKind) {
            // Kinds 0 and 1 only relay their payload, a name that may be null or an Exception, to
            // the matching callback reached through the listener's b member.
            0 -> (target as a_2.a_3).b.onAudioDecoderReleased(payload as String?)
            1 -> (target as a_2.a_3).b.onAudioSinkError(payload as Exception)
            2 -> {
                val glView = target as SphericalGLSurfaceView
                val newTexture = payload as SurfaceTexture
                // The new Surface is built and stored in n and o before any listener hears of it,
                // and the previous texture and Surface are released only after every listener in a
                // has been given the new Surface, so listeners are switched over before the old
                // objects are freed; a null old value skips its release.
                val oldTexture = glView.n
                val oldSurface = glView.o
                val newSurface = Surface(newTexture)
                glView.n = newTexture
                glView.o = newSurface
                for (listener in glView.a) {
                    listener.u(newSurface)
                }

                oldTexture?.release()
                oldSurface?.release()
            }
            3 -> {
                val deferred = target as DeferredValue
                val newValue = payload as ValueFuture
                // completer is declared outside the lock so it can still be used after the lock is
                // released, which means handle() below runs without holding the lock on deferred.
                var completer: Completer? = null
                // The value may be provided only once. A second call throws before the lock is
                // taken. The completer and the value are swapped together under the lock on
                // deferred.
                if (deferred.value !== Sentinel.NOT_SET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                synchronized(deferred) {
                    completer = deferred.completer
                    deferred.completer = null
                    deferred.value = newValue
                }
                // The completer is then told of the new value. This throws if deferred had no
                // completer attached, even though the new value is already stored by then.
                completer!!.handle(newValue)
            }
            4 -> {
                val collector = target as ValueCollector
                val future = payload as ValueFuture
                // While values is still null the future is queued in pending. Once values exists,
                // the future's result is appended directly. Both paths hold the lock on collector.
                synchronized(collector) {
                    val values = collector.values
                    if (values == null) {
                        collector.pending.add(future)
                    } else {
                        // future.get() is called while the lock on collector is held, so any other
                        // thread needing that lock waits until it returns.
                        values.add(future.get())
                    }
                }
            }
            // The handler is taken from the entry's key; the entry's value is not used.
            5 -> ((target as Map.Entry<*, *>).key as ResponseHandler)
                .responseReceived(payload as Response)
            6 -> (target as EnhancedIntentService).handleIntent(payload as Intent)
            7 -> {
                val messaging = target as FirebaseMessaging
                val source = payload as TaskCompletionSource<Any?>
                try {
                    // An Exception from a() becomes the task's failure instead of escaping run(),
                    // so the waiting side gets either the result or that exception.
                    source.setResult(messaging.a())
                } catch (t: Exception) {
                    source.setException(t)
                }
            }
            8 -> {
                val loader = target as Callable<*>
                val source = payload as TaskCompletionSource<Any?>
                // The same rule as above applies. Any Exception from call() becomes the task's
                // failure instead of escaping run().
                try {
                    source.setResult(loader.call())
                } catch (t: Exception) {
                    source.setException(t)
                }
            }
            9 -> run {
                val callback = target as `a_2$a`
                val result = payload as ScanResult

                // When manager.d is true the frame is written to a file and its path is added to
                // the result; otherwise imagePath stays null and no image extra is put.
                val manager = callback.`this$0`
                var imagePath: String? = null
                if (manager.d) {
                    // Store a half-size JPEG of the scanned frame in the cache directory
                    val frame: FrameData = result.frame
                    // The whole frame is compressed to JPEG at quality 90 and then decoded with
                    // inSampleSize 2, which halves each side, so a 1280x720 frame becomes about
                    // 640x360 before any rotation.
                    val sourceRect = Rect(0, 0, frame.source.width(), frame.source.height())
                    val source = frame.source
                    val img = YuvImage(source.data as ByteArray, frame.format, source.width(), frame.source.height(), null)
                    val baos = ByteArrayOutputStream()
                    img.compressToJpeg(sourceRect, 90, baos)
                    val bytes = baos.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    // A nonzero rotation rebuilds the bitmap through a Matrix turned by that many
                    // degrees, so a rotation of 90 swaps width and height, e.g. 640x360 becomes
                    // 360x640.
                    if (frame.rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(frame.rotation.toFloat())
                        bitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            false
                        )
                    }
                    // createTempFile adds a unique part between prefix and suffix, so each scan
                    // gets its own file; on IOException only a warning is logged and imagePath
                    // stays null, so the result is still delivered without the image path.
                    try {
                        val bitmapFile =
                            File.createTempFile(
                                "barcodeimage",
                                ".jpg",
                                manager.a.cacheDir
                            )
                        val stream = FileOutputStream(bitmapFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.close()
                        imagePath = bitmapFile.absolutePath
                    } catch (e: IOException) {
                        Log.w("a", "Unable to create temporary file and store bitmap! $e")
                    }
                }

                val rawResult = result.result

                // The result Intent always carries the text and the format; the raw bytes are
                // added only when present and non-empty, and each metadata extra only when its key
                // is present.
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                intent.putExtra("SCAN_RESULT", rawResult.text)
                intent.putExtra("SCAN_RESULT_FORMAT", rawResult.barcodeFormat.toString())
                val rawBytes = rawResult.rawBytes
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = rawResult.resultMetadata
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata[ResultMetadataType.UPC_EAN_EXTENSION]!!.toString()
                        )
                    }
                    // Orientation is read as any Number and stored as an Int, so a value of 90.0
                    // would be put as 90.
                    val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val ecLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
                    }
                    val segments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (segments != null) {
                        // Each byte segment gets its own extra, numbered from 0 in iteration
                        // order, e.g. two segments give SCAN_RESULT_BYTE_SEGMENTS_0 and
                        // SCAN_RESULT_BYTE_SEGMENTS_1.
                        var i = 0
                        for (segment in segments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, segment)
                            ++i
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The Intent is set as the RESULT_OK result on manager.a before manager.a() is
                // called, so it is in place when that call runs.
                manager.a.setResult(Activity.RESULT_OK, intent)
                manager.a()
            }
            10 -> run {
                val activity = target as CommonBasketActivity
                val items = payload as Array<Any?>

                // Pick the first route variant whose price covers the given amount
                val localProduct =
                    RealmQueries.findProductById(
                        m0_2.a0(),
                        AppPlugin.getRouteProductId()
                    )

                if (localProduct == null) {
                    // Without the route product there is no variant to offer; the row stays hidden.
                    activity.routeLayout.setVisibility(View.GONE)
                    return@run
                } else {
                    activity.routeLayout.setVisibility(View.VISIBLE)
                }
                // The checkbox is made visible only after the product was found; the early return
                // above leaves its visibility unchanged.
                activity.routeCheckBox.setVisibility(View.VISIBLE)
                // Variants are scanned in their stored order and the first one priced at or above
                // the amount in items[0] wins: for 25.0 and variants priced 10, 30 and 50, the 30
                // variant is chosen. If none qualifies, matchedVariant stays empty and
                // routeVariantId keeps whatever value it already held.
                val price = TextUtil.toDouble(items[0] as String?)
                var matchedVariant = ""
                for (variant in localProduct!!.variants) {
                    if (variant.price >= price) {
                        matchedVariant = variant.priceText
                        //take this variant instead.
                        activity.routeVariantId = variant.shopifyVariantUniqueId
                        break
                    }
                }
                activity.routePriceText.text =
                    TextUtil.formatPrice(
                        TextUtil.toDouble(matchedVariant),
                        BelritoApplication.instance.store.currencyCode
                    )
                // The selection is applied only when the box is checked and routeVariantId is not
                // already a key of the basket items, so a variant already in the basket is not
                // passed to applyRouteSelection again.
                if (activity.routeCheckBox.isChecked
                    && BelritoApplication.instance.getBasketItems()[activity.routeVariantId]
                    == null
                ) {
                    // the selected route variant is not in the basket yet, add it.
                    AppPlugin.applyRouteSelection(activity.routeVariantId)
                    activity.refreshBasket()
                }
                // Because this block comes after the add step, a box checked here does not add the
                // variant during this same run.
                if (!activity.routeInitialized) {//this is called only when the activity is open afresh
                    // check the box if the basket already has a variant of the route product.
                    if (null != BelritoApplication.instance.customer) {
                        // Each basket key is looked up as a variant id, and any whose product id
                        // equals the route product id checks the box; this scan runs only when a
                        // customer is set.
                        for (k in BelritoApplication.instance.getBasketItems().keys) {
                            val product = RealmQueries.findProductByVariantId(k)
                            if (product != null && null != product.idIfValid && product.idIfValid == AppPlugin.getRouteProductId()
                            ) {
                                activity.routeCheckBox.isChecked = true
                            }
                        }
                    }

                    // the route config may turn the option on by default.
                    if ("true" == AppPlugin.getConfigValue(
                            "route",
                            "initialActive"
                        )
                    ) {
                        // Either source can check the box but neither unchecks it;
                        // routeInitialized is then set so later runs skip this block and keep the
                        // current state of the box.
                        activity.routeCheckBox.isChecked = true
                    }

                    activity.routeInitialized = true
                }
            }
            11 -> run {
                val listener = target as CommonBasketActivity.CheckoutCallback
                val items = payload as Array<Any?>
                // items[0] holds the remote quantities, keyed the same way as the local basket
                // items.
                val remoteHashMap = items[0] as HashMap<String, Int?>

                for (key in remoteHashMap.keys) {
                    val adapter = listener.host.basketAdapter
                    // The local quantity is taken before basketMap is replaced, so the adapter
                    // shows the quantity the basket had before this merge (null for a key the
                    // local basket does not hold).
                    val localQuantity: Int? =
                        BelritoApplication.instance.getBasketItems()[key] as Int?
                    if (null == adapter.quantities) adapter.quantities =
                        HashMap()
                    adapter.quantities[key] = localQuantity
                    val app = BelritoApplication.instance
                    val remoteQuantity = remoteHashMap[key]
                    // Each pass rebuilds basketMap from scratch: it keeps only the current remote
                    // key with its remote quantity, then adds every other key from the basketItems
                    // JSON in preferences, so the remote value wins for this key. For stored {A:1,
                    // B:2} and remote {A:3}, the saved basket is {A:3, B:2}.
                    app.basketMap.clear()
                    app.basketMap[key] = remoteQuantity
                    val mergedMap = app.basketMap
                    val storedItems: LinkedHashMap<String, Int?> =
                        LinkedHashMap()
                    val sharedPreferences =
                        app.preferences
                    // With no preferences only the remote entry is saved; a JSONException is
                    // printed and the keys copied before it are kept.
                    if (null != sharedPreferences) {
                        val storedJson = sharedPreferences.getString("basketItems", JSONObject().toString())
                        try {
                            val storedObject = JSONObject(storedJson)
                            val iterator = storedObject.keys()
                            while (iterator.hasNext()) {
                                val storedKey = iterator.next()
                                val quantity = storedObject[storedKey] as Int?
                                if (key != storedKey) storedItems[storedKey] = quantity
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    mergedMap.putAll(storedItems)
                    app.saveBasket(
                        app.basketMap
                    )
                    // basketMap is reloaded from getBasketItems() after saving, so the next key's
                    // pass starts from what that call returns after this save.
                    app.basketMap = app.getBasketItems()
                }
                // Adapter and screen are refreshed once, after all keys are merged.
                listener.host.basketAdapter.refresh()
                listener.host.refreshBasket()
            }
            12 -> run {
                val activity = target as CommonLoginActivity
                val response = payload
                // Only the non-null path re-enables the login button; the null path hides progress
                // and shows the error.
                if (null != response) {
                    activity.loginButton.setEnabled(true)
                    // Redirect handling runs when either redirectType or returnTo is non-empty;
                    // serviceManager is checked first, then loyalty, then returnTo, and otherwise
                    // the stored customer is reloaded.
                    if (!TextUtils.isEmpty(activity.redirectType) || !TextUtils.isEmpty(activity.returnTo)) {
                        activity.progressLayout.setVisibility(View.GONE)
                        if ("serviceManager" == activity.redirectType) {
                            TextUtil.sendToken(
                                BelritoApplication.instance.token,
                                DeviceInfoFactory.TYPE_TWO
                            )
                            // The start page class comes from TextUtil.getStartPageName(), and the
                            // product, category and Shopify ids from the login Intent are passed
                            // on as they are, null when absent.
                            val serviceManagerActivity = TextUtil.getStartPageName()
                            val intent =
                                Intent(
                                    activity,
                                    TextUtil.getActivityClass(
                                        serviceManagerActivity,
                                        true
                                    )
                                )
                            intent.putExtra(
                                "productId",
                                activity.intent.getStringExtra("productId")
                            )
                            intent.putExtra(
                                "categoryId",
                                activity.intent.getStringExtra("categoryId")
                            )
                            //shopify product and variant ids
                            intent.putExtra(
                                "shopifyProductId",
                                activity.intent.getStringExtra("shopifyProductId")
                            )
                            intent.putExtra(
                                "shopifyVariantId",
                                activity.intent.getStringExtra("shopifyVariantId")
                            )
                            activity.startActivity(intent)
                        } else {
                            if (null != activity.redirectType && "loyalty" == activity.redirectType) {
                                // The loyalty redirect returns RESULT_OK to the caller and
                                // finishes without starting another screen.
                                activity.setResult(Activity.RESULT_OK)
                                activity.finish()
                            } else if (!TextUtils.isEmpty(activity.returnTo)) {
                                // The returnTo path finishes first and runs LoginPostTask after a
                                // 100 ms delay on a Handler bound to the current thread's Looper.
                                activity.finish()
                                Handler().postDelayed(LoginPostTask(activity, 1), 100)
                            } else {
                                SessionManager.getInstance().setFlag(false)
                                SessionManager.getInstance().setScreen("login")
                                // The customer is reloaded only when app settings exist with a
                                // non-empty customerId; either route ends in the same callback,
                                // which posts LoginShowTask to the UI thread.
                                val realmAppSettings = RealmQueries.findFirstAppSettings(m0_2.a0())
                                if (null != realmAppSettings && !TextUtils.isEmpty(realmAppSettings.customerId)) {
                                    activity.progressLayout.setVisibility(View.VISIBLE)
                                    val customerId = realmAppSettings.customerId
                                    val callback = StorefrontCallback { _, _ -> activity.runOnUiThread(LoginShowTask(activity, 1)) }
                                    // When no customer is loaded, the ResultForwarder route is
                                    // used. Otherwise fetch is used, and both use
                                    // the same callback.
                                    if (null == BelritoApplication.instance.customer) CallbackExecutor.execute(
                                        ResultForwarder(
                                            customerId,
                                            callback
                                        )
                                    ) else CallbackExecutor.fetch(
                                        customerId,
                                        callback
                                    )
                                }
                            }
                            // This token send follows each of the loyalty, returnTo and
                            // customer-reload paths, with the same type as the serviceManager
                            // path.
                            TextUtil.sendToken(
                                BelritoApplication.instance.token,
                                DeviceInfoFactory.TYPE_TWO
                            )
                        }
                    } else if (null != activity.intent.getStringExtra("type") && activity.intent.getStringExtra(
                            "type"
                        ) == "productDetail"
                    ) {
                        //go back to message screen.
                        TextUtil.sendToken(
                            BelritoApplication.instance.token,
                            ErrorFactory.TYPE_FOUR
                        )
                        // The productDetail flow opens MessageScreenActivity with type
                        // productDetail and, when set, the activity's productId, then finishes the
                        // login screen.
                        activity.progressLayout.setVisibility(View.GONE)
                        val intent =
                            Intent(activity, MessageScreenActivity::class.java)
                        intent.putExtra("type", "productDetail")
                        if (!TextUtils.isEmpty(activity.productId)) {
                            intent.putExtra(
                                "productId",
                                activity.productId
                            )
                        }
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        // With no redirect and no productDetail type, the token send gets a
                        // CallbackDispatcher for this activity instead of a type constant.
                        TextUtil.sendToken(
                            BelritoApplication.instance.token,
                            CallbackDispatcher(activity)
                        )
                    }
                } else { // show error
                    activity.progressLayout.setVisibility(View.GONE)
                    activity.showError()
                }
            }
            13 -> run {
                val activity = target as CommonReviewListActivity
                val items = payload as Array<Any?>
                val adapter = activity.reviewAdapter
                // The list from b() on the wrapper is appended after the reviews already held, so
                // pages accumulate; notifyDataSetChanged then redraws the whole list.
                val newItems = (items[0] as ProductReviewResponseWrapper).b()
                adapter.reviews.addAll(newItems)
                adapter.notifyDataSetChanged()
            }
            14 -> run {
                val view = target as TouchImageView
                val result = payload as Bitmap?
                view.setImageBitmap(result)
            }
            15 -> run {
                val activity = target as CommonSignUpActivity
                val items = payload as Array<Any?>?
                var errorMessage: String? = null
                // The message falls back in two steps: a null or empty payload gives
                // ann_error_has_occured, while a payload whose first item is null gives
                // login_alert_message_error, e.g. arrayOf(null) shows the login error text.
                errorMessage = if (null != items && items.size > 0) {
                    items[0] as String?
                } else {
                    activity.getString(R.string.ann_error_has_occured)
                }
                activity.progressLayout.visibility = View.GONE
                activity.signUpButton.isEnabled = true
                if (null == errorMessage) errorMessage =
                    activity.getString(R.string.login_alert_message_error)
                // The OK label is upper-cased with the default Locale, so it follows the device's
                // casing rules.
                AlertHelper(activity).showWarningDialog(
                    errorMessage,
                    activity.getString(R.string.button_title_ok).uppercase(Locale.getDefault()),
                    null,
                    false
                )
            }
            16 -> run {
                val callback = target as CustomizeProductDetailActivity.MediaLoadCallback
                val optionsJson = payload as String?
                try {
                    // A null or empty JSON string skips binding; any exception from parsing or
                    // bindOptions is only printed and goes no further.
                    if (!TextUtils.isEmpty(optionsJson)) {
                        // ListTypeToken supplies the generic list Type that Gson needs to build
                        // the ArrayList, and a TaskDispatcher over the callback and the parsed
                        // list is passed to bindOptions along with it.
                        val type = ListTypeToken(callback).type
                        val list: ArrayList<Any?> = Gson().fromJson(optionsJson, type)
                        CustomizeProductDetailActivity.bindOptions(
                            callback.activity,
                            list,
                            TaskDispatcher(callback, list)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            17 -> run {
                val view = target as WebView
                val items = payload as Array<Any?>
                view.loadDataWithBaseURL(
                    "https://" + RealmQueries.findFirstStoreConfig(m0_2.a0()).getDomain(),
                    TextUtil.prepareHtml(items[0] as String, false),
                    "text/html",
                    "utf-8",
                    null
                )
            }
            18 -> run {
                val activity = target as IntegrationSearchFilterActivity
                val result = payload as ArrayList<Any?>?
                val bus = EventBus.getDefault()
                // The event carries the results, which may be null, and the activity's current
                // filterSelection, and is posted on the default EventBus to its subscribers.
                val event = FilterEvent()
                event.results = result
                event.filterSelection = activity.filterSelection
                bus.post(event)
            }
            19 -> run {
                val listener = target as ScanActivity.Callback
                val response = payload as PreviewApplicationPropertiesDTO

                // When a() is true, a dialog is shown whose action is a new kind 20
                // DispatchRunnable holding a fixed link, which TextUtil.openLink then opens;
                // otherwise continueLaunch runs at once.
                if (response.a()) {
                    AlertHelper(listener.activity.context()).showWarningDialog(
                        BelritoApplication.instance.getResources().getString(R.string.application_alert_message_current_version),
                        BelritoApplication.instance.getResources()
                            .getString(R.string.application_alert_button_title_force_update),
                        DispatchRunnable(listener, "https://play.google.com/store/apps/details?id=com.example.preview"),
                        false
                    )
                } else {
                    ScanActivity.continueLaunch(listener.activity)
                }
            }
            20 -> run {
                val listener = target as ScanActivity.Callback
                // openLink gets the activity context and the URL as stored; a null url is passed
                // through.
                val url = payload as String?
                TextUtil.openLink(listener.activity.context(), url)
            }
            21 -> run {
                val listener = target as ScanActivity.AuthCallback
                val response = payload as PreviewAuthResponseDto

                listener.activity.progressView.visibility = View.GONE
                // The token is assigned before the try, so it is kept even when a later step
                // throws. Any exception inside the try ends this step with the error shown and
                // the scan actions offered again, as for a failed request.
                BelritoApplication.instance.token =
                    response.f()

                try {
                    // The image from b() is preloaded only when context() is non-null.
                    if (null != listener.activity.context()) {
                        ImageLoader.with(listener.activity.context())
                            .load(response.b())
                            .preload(Int.MIN_VALUE, Int.MIN_VALUE)
                    }
                    val accessToken: String = response.a()
                    // The access token from a() is compared with the stored previewAccessToken
                    // ignoring case, with an empty default; when they differ,
                    // multiStoreSelectedStore is removed with a synchronous commit before the new
                    // preview is saved.
                    if (!accessToken
                            .equals(
                                BelritoApplication.instance.preferences.getString(
                                    "previewAccessToken", ""
                                ), true
                            )
                    ) {
                        BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore")
                            .commit()
                    }
                    // previewStore is set before savePreview and openPreview, which both receive
                    // fields of the same response.
                    listener.activity.previewStore =
                        response.d()
                    ScanActivity.savePreview(
                        listener.activity,
                        response.a(),
                        response.e(),
                        response.c(),
                        response.b(),
                        response.d()
                    )
                    ScanActivity.openPreview(
                        listener.activity,
                        response.e(),
                        response.c()
                    )
                } catch (e: Exception) {
                    listener.activity.scanActions.visibility = View.VISIBLE
                    AlertHelper(listener.activity).showWarningDialog(listener.activity.getString(R.string.ann_error_has_occured),
                        listener.activity.getString(R.string.button_title_ok), null, false)
                }
            }
            22 -> run {
                val activity = target as ThemeBaseActivity
                val finishRunnable = payload as Runnable?
                TextUtil.clearCache()
                activity.refreshContent()
                finishRunnable?.run()
            }
            23 -> run {
                val activity = target as ThemeBaseActivity
                val intent = payload as Intent
                activity.startActivity(intent)
            }
            24 -> run {
                val screen = target as ChatScreen
                val message = payload as String?
                screen.handleMessage(message)
            }
            25 -> run {
                val task = target as ChatInsertTask
                val data = payload as ChatMessage
                // The message is appended to the ChatThread stored under the screen's threadId,
                // and the cast throws if that id has no thread. The insert is then reported at
                // messages.size - 1 of the adapter's list, e.g. 5 messages give position 4.
                val adapter = task.screen.messageAdapter
                (BelritoApplication.instance.getChatThreads()[adapter.screen.threadId] as ChatThread).messages.add(data)
                adapter.notifyItemInserted(adapter.messages.size - 1)
                val screen = task.screen
                // MainThreadTask is posted to messageList, so it runs on a later pass of the main
                // thread, after the insert above has been reported.
                screen.messageList.post(app.tasks.MainThreadTask(screen))
            }
            26 -> run {
                val holder = target as ChatScreen.MessageAdapter.Holder
                val bitmap = payload as Bitmap?
                holder.imageView.setImageBitmap(bitmap)
            }
            27 -> run {
                val holder = target as ChatListAdapter.ViewHolder
                val view = payload as View
                // The long click is forwarded with the pressed view; its return value is not used
                // here.
                holder.onLongClick(view)
            }
            28 -> run {
                val fragment = target as CommonBlogFragment
                val blogId = payload as String
                // The cursor is read from the fragment when this runs, so the BlogQuery starts
                // from whatever cursor the fragment holds then, with 1 as its third argument and
                // TextUtil.getQueryContext() as context.
                val pageCursor = fragment.pageCursor
                val callback = ResponseCallback(fragment)
                val query = com.shopify.buy3.b_2.c(
                    TextUtil.getQueryContext(),
                    BlogQuery(blogId, pageCursor, 1)
                )
                val call = BelritoApplication.instance.getGraphClient().c(query)
                // The fragment's ResponseCallback is wrapped with the query in a
                // RecommendationsMapper, which is handed to e() on the call.
                val mapper = RecommendationsMapper(callback, query)
                (call as o9.f_2).e(mapper)
            }
            else -> run {
                // Only kind 29, from the CommonEditProfileFragment constructor, reaches this
                // branch, since 0 to 28 each have their own case. The message is items[0] when the
                // payload has an item, which may itself be null, and ann_error_has_occured
                // otherwise.
                val fragment = target as CommonEditProfileFragment
                val items = payload as Array<Any?>?
                val errorMessage =
                    if (null != items && items.size > 0) items[0] as String? else fragment.getString(
                        R.string.ann_error_has_occured
                    )
                AlertHelper(fragment.getBaseActivity()).showWarningDialog(
                    errorMessage,
                    fragment.getString(R.string.button_title_ok),
                    null,
                    false
                )
            }
        }
    }
}
