/*
 * Packs many unrelated callbacks into one class. Each constructor records a numeric tag in type
 * plus two captured values, target and payload, and each interface method casts those values back
 * to the types its case expects. Methods that serve several cases branch on type, and their else
 * branch takes every remaining tag. A mismatched tag therefore fails at a cast with
 * ClassCastException rather than being skipped. Work is handed on to an activity's or fragment's
 * UI thread, to analytics listeners, to an uploader's stores, or to a Task chain. The three fields
 * are vals, set once per instance.
 */
package app.tracking

import com.belrito.base.R

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import app.callbacks.AlertHelper
import app.callbacks.CartUpdateListener
import app.callbacks.FilterAdapterHolder
import app.callbacks.ToggleListener
import app.model.CatalogItem
import app.callbacks2.BasketUpdateTask
import app.callbacks2.FilterApplyTask
import app.callbacks2.ResultDispatch
import crash.CrashReporter
import app.download.DownloadSource
import app.download.Downloader
import app.fetch.FileFetcher
import app.fragments.PageHtmlTask
import app.fragments.ReviewLoadingTask
import app.fragments.ReviewResultTask
import app.internal.AppSettings
import app.internal.SdkUtility
import app.listeners.UserSettings
import app.belrito.tasks.DeferredAction
import app.belrito.tasks.RequestTracker
import app.belrito.tasks.ServiceLauncher
import app.messaging.TaskContinuations
import app.core.PlayerState
import app.flags.FlagGroup
import media.IterationFinishedEvent
import media.ListenerGroup
import app.reporting.LogEventDropped
import app.responses.ResponseCallback
import app.scheduling.Uploader
import app.source.LoadInfo
import app.sync.SyncGuard
import app.selection.TrackSelectionSet
import app.video.FrameSize
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.c0_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.u_2
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.firebase.messaging.EnhancedIntentService
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.CommonSearchFilterActivity
import com.belrito.base.activity.CustomizeProductDetailActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.OrderDetailShopifyAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.fragment.CommonPageFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.util.SearchAnalytics
import java.io.File
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.Executor

/**
 * Shared implementation of many small callbacks; [type] selects which callback this instance stands for,
 * [target] and [payload] hold the values it captured.
 */
class TaskDispatcher : ShakeDetector.OnShakeListener, FileFetcher.Callback, SdkUtility.GraphCallback,
    SyncGuard.CriticalSection<Any?>, ListenerGroup.Event, IterationFinishedEvent,
    OnCompleteListener<Any?>, Continuation<Any?, Any?>, FilterAdapterHolder, CartUpdateListener,
    ToggleListener, ResponseCallback {
    /**
     * Tags run from 0 to 29, and each constructor sets a distinct value. Only dispatchCallback,
     * onComplete(Boolean), onCartUpdated, execute, onToggled, invoke and then read the tag; the
     * other overrides assume a single shape.
     */
    val type: Int
    val target: Any?
    val payload: Any?

    override fun dispatchCallback(success: Boolean, args: Array<Any?>?) {
        // Tags 25, 26 and 28 have their own branches. Any other tag falls to the else branch,
        // which expects the tag-29 shape: a CommonShippingFragment plus an Array payload.
        when (type) {
            25 -> {
                // A fragment no longer attached (the user left the page) drops the page.
                val fragment = target as CommonPageFragment
                val html = payload as String?
                fragment.activity?.runOnUiThread(PageHtmlTask(fragment, html))
            }
            26 -> {
                val fragment = target as CommonReviewFragment
                val text = payload as String?
                if (fragment.activity != null) {
                    fragment.activity!!.runOnUiThread(ReviewLoadingTask(fragment, 0))
                }
                // On success, a ReviewResultTask with the captured text and state 1 follows. On
                // failure, ReviewFailure receives the callback args, the number 3 and the
                // activity. The activity is read again before each use, because the fragment can
                // detach between steps.
                if (success) {
                    if (fragment.activity != null) {
                        fragment.activity!!.runOnUiThread(ReviewResultTask(fragment, text, 1))
                    }
                } else if (fragment.activity != null) {
                    app.fragments.ReviewFailure.show(fragment, args, 3, fragment.activity)
                }
            }
            28 -> {
                val fragment = target as CommonShippingFragment
                val result = payload as String?
                if (success) {
                    if (result != null) {
                        fragment.completeShipping()
                    } else {
                        fragment.handleShippingResult(result)
                    }
                } else if (fragment.activity != null) {
                    errors.ErrorDisplay.show(fragment, args, 2, fragment.activity)
                }
            }
            else -> {
                val fragment = target as CommonShippingFragment
                val values = payload as Array<Any?>
                // Unlike the branches above, this path dereferences activity with !!, so a
                // detached fragment throws NullPointerException here.
                fragment.activity!!.runOnUiThread(ResultDispatch(fragment, success, values, args))
            }
        }
    }

    override fun onFileReady(file: File) {
        // This override does not check the tag and assumes the tag-1 shape. Source and file are
        // both set on the slave before its hook runs, so the hook sees the two new values.
        val slave = target as Downloader.Slave
        val source = payload as DownloadSource
        slave.source = source
        slave.file = file
        // The hook is read once into a local, so the null check and the call use the same value;
        // when it is null, only the two fields change.
        val onReady = slave.onReady
        if (onReady != null) {
            onReady.run()
        }
    }

    override fun onTracksSelected(listener: Any?, flags: FlagGroup) {
        // This override assumes the tag-7 shape. For each flag, the collector's stored entry is
        // copied into a new SparseArray sized to the group. For example, flags 3 and 7 copy the
        // entries stored under keys 3 and 7. requireNonNull throws NullPointerException as soon as
        // a flag has no stored entry, before the listener is called.
        val collector = target as com.google.android.exoplayer2.analytics.a_2
        val player = payload as Player
        val analyticsListener = listener as AnalyticsListener
        val eventTimes: SparseArray<AnalyticsListener.a_2> = collector.l
        val array = SparseArray<AnalyticsListener.a_2>(flags.size())
        for (index in 0 until flags.size()) {
            val flag = flags.get(index)
            val eventTime = eventTimes.get(flag)
            Objects.requireNonNull(eventTime)
            array.append(flag, eventTime)
        }
        analyticsListener.K()
    }

    override fun onComplete(success: Boolean) {
        when (type) {
            // Tag 18 posts a BasketUpdateTask with the outcome, the captured items and the
            // constant 1 to the basket activity's UI thread.
            18 -> {
                val activity = target as CommonBasketActivity
                val items = payload as Array<Any?>
                activity.runOnUiThread(BasketUpdateTask(activity, success, items, 1))
            }
            21 -> {
                val activity = target as CustomizeProductDetailActivity
                val holder = payload as FilterAdapterHolder
                // Tag 21 posts a DeferredAction carrying the outcome and the captured holder.
                activity.runOnUiThread(DeferredAction(activity, success, holder))
            }
            else -> {
                // The else branch serves tag 22. Success shows the captured media list through
                // showMedia with 0. Failure shows a warning dialog with the generic error text, an
                // OK button, a MainThreadTask for the owning activity and false as its last
                // argument.
                val callback = target as CustomizeProductDetailActivity.MediaLoadCallback
                val media = payload as ArrayList<*>
                if (success) {
                    val activity = callback.activity
                    activity.showMedia(media, 0)
                } else {
                    val activity = callback.activity
                    val alertHelper = AlertHelper(activity)
                    val message = activity.getString(R.string.ann_error_has_occured)
                    val buttonTitle = activity.getString(R.string.button_title_ok)
                    alertHelper.showWarningDialog(message, buttonTitle, app.tasks.MainThreadTask(activity), false)
                }
            }
        }
    }

    override fun onCartUpdated(
        items: List<CatalogItem>?, cursor: String?, count: Int?, hasMore: Boolean?,
        filters: List<com.shopify.buy3.b_2.e5_2>?, total: Int
    ) {
        when (type) {
            19 -> {
                val activity = target as CommonFiltersActivity
                val holder = payload as FilterAdapterHolder
                // Handler.post on the main looper always queues the task, even when this runs on
                // the main thread; runOnUiThread, used elsewhere here, runs at once in that case.
                Handler(Looper.getMainLooper()).post(FilterApplyTask(activity, items, filters, total, cursor, hasMore, holder))
            }
            else -> {
                // The else branch serves tag 20. The incoming count is replaced by the item list's
                // size, or 0 when the list is null. With 12 items and a total of 40, the search is
                // logged with 12, the listener receives 12, and the label shows 40 followed by the
                // items text.
                val activity = target as CommonSearchFilterActivity
                val listener = payload as CartUpdateListener
                SearchAnalytics.getInstance().logSearch(activity.searchText, if (items != null) items.size else 0)
                listener.onCartUpdated(items, cursor, if (items != null) items.size else 0, hasMore, filters, total)
                activity.itemCountText.text = total.toString() + " " + activity.getString(R.string.search_filter_text_items)
            }
        }
    }

    override fun execute(): Any? {
        when (type) {
            3 -> {
                // Tag 3 hands the captured events to the uploader's event store to be marked
                // processed.
                val uploader = target as Uploader
                val events = payload as Iterable<*>
                uploader.eventStore.markProcessed(events)
            }
            else -> {
                // The else branch serves tag 4. Each map entry records its value as a dropped
                // count under its key with the INVALID_PAYLOD reason; an entry with value 5
                // records 5 drops for that key. Keys must be Strings and values Ints, or the casts
                // throw. Both branches return null.
                val uploader = target as Uploader
                val counts = payload as Map<*, *>
                for (entry in counts.entries) {
                    uploader.metricsCounter.recordDroppedEvents(
                        entry.value as Int, LogEventDropped.Reason.INVALID_PAYLOD, entry.key as String
                    )
                }
            }
        }
        return null
    }

    /**
     * Both branches require the holder's context to be a BelritoBaseActivity, and post the
     * DeferredAction to its UI thread.
     */
    override fun onToggled(enabled: Boolean) {
        when (type) {
            23 -> {
                // Tag 23 reads the context from the item holder itself, while every other tag
                // reads it from the holder's adapter.
                val holder = target as OrderDetailShopifyAdapter.ItemHolder
                val dialog = payload as AlertDialog
                (holder.context as BelritoBaseActivity).runOnUiThread(DeferredAction(holder, dialog, enabled))
            }
            else -> {
                val holder = target as RecommendedProductsAdapter.RecommendedProductHolder
                val dialog = payload as AlertDialog
                (holder.adapter.context as BelritoBaseActivity).runOnUiThread(DeferredAction(holder, dialog, enabled))
            }
        }
    }

    override fun enableAutoLogging() {
        // This override does not check the tag and assumes the tag-0 shape. The crash check uses
        // DeviceSensorTracker's class, so this returns at once after that object is marked as
        // crashing.
        val settings = target as AppSettings?
        val appId = payload as String
        if (CrashReporter.isObjectCrashing(DeviceSensorTracker::class.java)) {
            return
        }
        try {
            var codelessSetupEnabled = false
            // A null AppSettings counts as codeless events disabled.
            val codelessEventsEnabled = settings != null && settings.codelessEnabled
            // A failure inside UserSettings is reported under UserSettings and leaves
            // codelessSetupEnabled false, which keeps tracking off without aborting the outer
            // block.
            if (!CrashReporter.isObjectCrashing(UserSettings::class.java)) {
                try {
                    UserSettings.initialize()
                    codelessSetupEnabled = UserSettings.codelessSetup.isEnabled()
                } catch (t: Throwable) {
                    CrashReporter.handleThrowable(t, UserSettings::class.java)
                }
            }
            // Tracking starts only when both switches are on; startTracking itself ignores repeat
            // calls.
            if (codelessEventsEnabled && codelessSetupEnabled) {
                DeviceSensorTracker.startTracking(appId)
            }
        } catch (t: Throwable) {
            CrashReporter.handleThrowable(t, DeviceSensorTracker::class.java)
        }
    }

    override fun invoke(listener: Any?) {
        // Tags 5, 6 and 8 to 13 have branches, and the else branch takes tag 14 and any other tag.
        // Tag 5 passes the snapshot's track groups and the captured selections to the player event
        // listener. The analytics branches cast both captured values and then call one listener
        // method, or two for tag 9. The casts still throw if the captured values do not match the
        // tag.
        when (type) {
            5 -> {
                val snapshot = target as PlayerState
                val selections = payload as TrackSelectionSet
                val eventListener = listener as Player.c_2
                eventListener.l(snapshot.trackGroups, selections)
            }
            6 -> {
                val eventTime = target as AnalyticsListener.a_2
                val metadata = payload as Metadata
                (listener as AnalyticsListener).f0()
            }
            8 -> {
                val eventTime = target as AnalyticsListener.a_2
                val error = payload as PlaybackException
                (listener as AnalyticsListener).J()
            }
            9 -> {
                val eventTime = target as AnalyticsListener.a_2
                val videoSize = payload as FrameSize
                val analyticsListener = listener as AnalyticsListener
                analyticsListener.n0()
                val width = videoSize.width
                analyticsListener.r()
            }
            10 -> {
                val eventTime = target as AnalyticsListener.a_2
                val info = payload as c0_2
                (listener as AnalyticsListener).i()
            }
            11 -> {
                val eventTime = target as AnalyticsListener.a_2
                val mediaMetadata = payload as MediaMetadata
                (listener as AnalyticsListener).o0()
            }
            12 -> {
                val eventTime = target as AnalyticsListener.a_2
                val value = payload as u_2
                (listener as AnalyticsListener).I()
            }
            13 -> {
                val eventTime = target as AnalyticsListener.a_2
                val commands = payload as Player.b_2
                (listener as AnalyticsListener).P()
            }
            else -> {
                val eventTime = target as AnalyticsListener.a_2
                val loadInfo = payload as LoadInfo
                (listener as AnalyticsListener).H()
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            16 -> {
                val context = target as Context
                val intent = payload as Intent
                // Tag 16 reads task.result, which throws if the task failed. On Android O or
                // later, a result of 402 re-sends the intent through ServiceLauncher.bind and
                // continues that task with TaskContinuations.fallback. Any other result, or an
                // older platform, returns the incoming task unchanged.
                if (PlatformVersion.isAtLeastO() && (task.result as Int) == 402) {
                    ServiceLauncher.bind(context, intent)
                        .continueWith(Executor { runnable -> runnable.run() }, TaskContinuations.fallback)
                } else {
                    task
                }
            }
            else -> {
                val tracker = target as RequestTracker
                val key = payload as String?
                synchronized(tracker) {
                    tracker.pendingRequests.remove(key)
                    task
                }
            }
        }
    }

    /**
     * Overload resolution on the parameter types picks the tag. For example, a
     * CommonShippingFragment with a String gives 28, with an Array gives 29, and with a
     * PlacesClient gives 27.
     */
    constructor(context: Context, intent: Intent) {
        type = 16
        target = context
        payload = intent
    }

    constructor(handler: GetTokenLoginMethodHandler, request: LoginClient.Request) {
        type = 2
        target = handler
        payload = request
    }

    constructor(eventTime: AnalyticsListener.a_2, mediaMetadata: MediaMetadata) {
        type = 11
        target = eventTime
        payload = mediaMetadata
    }

    constructor(eventTime: AnalyticsListener.a_2, error: PlaybackException) {
        type = 8
        target = eventTime
        payload = error
    }

    constructor(eventTime: AnalyticsListener.a_2, commands: Player.b_2) {
        type = 13
        target = eventTime
        payload = commands
    }

    constructor(eventTime: AnalyticsListener.a_2, info: c0_2) {
        type = 10
        target = eventTime
        payload = info
    }

    constructor(eventTime: AnalyticsListener.a_2, metadata: Metadata) {
        type = 6
        target = eventTime
        payload = metadata
    }

    constructor(eventTime: AnalyticsListener.a_2, value: u_2) {
        type = 12
        target = eventTime
        payload = value
    }

    constructor(eventTime: AnalyticsListener.a_2, loadInfo: LoadInfo) {
        type = 14
        target = eventTime
        payload = loadInfo
    }

    constructor(eventTime: AnalyticsListener.a_2, videoSize: FrameSize) {
        type = 9
        target = eventTime
        payload = videoSize
    }

    constructor(collector: com.google.android.exoplayer2.analytics.a_2, player: Player) {
        type = 7
        target = collector
        payload = player
    }

    constructor(service: EnhancedIntentService, intent: Intent) {
        type = 15
        target = service
        payload = intent
    }

    constructor(activity: CommonBasketActivity, items: Array<Any?>) {
        type = 18
        target = activity
        payload = items
    }

    constructor(activity: CommonFiltersActivity, holder: FilterAdapterHolder) {
        type = 19
        target = activity
        payload = holder
    }

    constructor(activity: CommonSearchFilterActivity, listener: CartUpdateListener) {
        type = 20
        target = activity
        payload = listener
    }

    constructor(callback: CustomizeProductDetailActivity.MediaLoadCallback, media: ArrayList<*>) {
        type = 22
        target = callback
        payload = media
    }

    constructor(activity: CustomizeProductDetailActivity, holder: FilterAdapterHolder) {
        type = 21
        target = activity
        payload = holder
    }

    constructor(holder: OrderDetailShopifyAdapter.ItemHolder, dialog: AlertDialog) {
        type = 23
        target = holder
        payload = dialog
    }

    constructor(holder: RecommendedProductsAdapter.RecommendedProductHolder, dialog: AlertDialog) {
        type = 24
        target = holder
        payload = dialog
    }

    constructor(fragment: CommonPageFragment, html: String?) {
        type = 25
        target = fragment
        payload = html
    }

    constructor(fragment: CommonReviewFragment, text: String?) {
        type = 26
        target = fragment
        payload = text
    }

    constructor(fragment: CommonShippingFragment, placesClient: PlacesClient) {
        type = 27
        target = fragment
        payload = placesClient
    }

    constructor(fragment: CommonShippingFragment, result: String?) {
        type = 28
        target = fragment
        payload = result
    }

    constructor(fragment: CommonShippingFragment, values: Array<Any?>) {
        type = 29
        target = fragment
        payload = values
    }

    /**
     * Settings may be null here; enableAutoLogging then leaves tracking off.
     */
    constructor(settings: AppSettings?, appId: String) {
        type = 0
        target = settings
        payload = appId
    }

    constructor(uploader: Uploader, events: Iterable<*>) {
        type = 3
        target = uploader
        payload = events
    }

    constructor(uploader: Uploader, counts: Map<*, *>) {
        type = 4
        target = uploader
        payload = counts
    }

    constructor(snapshot: PlayerState, selections: TrackSelectionSet) {
        type = 5
        target = snapshot
        payload = selections
    }

    /**
     * The key may be null; then passes it to pendingRequests.remove unchanged.
     */
    constructor(tracker: RequestTracker, key: String?) {
        type = 17
        target = tracker
        payload = key
    }

    constructor(slave: Downloader.Slave, source: DownloadSource) {
        type = 1
        target = slave
        payload = source
    }

    override fun onComplete(task: Task<Any?>) {
        // This override does not check the tag and assumes the tag-15 shape. It passes the
        // captured service and intent, together with the finished task, to
        // EnhancedIntentService.a.
        EnhancedIntentService.a(target as EnhancedIntentService, payload as Intent, task)
    }
}
