/*
 * Implements several unrelated callback interfaces in one class, where the type fixed at
 * construction selects the branch taken in h and onCompleted, while fromBundle and accept ignore
 * it. The companion holds the shared instances handed out by type. onCompleted runs only when
 * enabled is true and wraps its work so that failures go to CrashReporter instead of the caller.
 */
package app.listeners

import android.os.Bundle

import com.belrito.BelritoApplication

import java.util.concurrent.TimeUnit

import anr.AnrDetector
import anr.AnrHandler
import appevents.AppEventsManager
import appevents.AppEventsSettingsCallback
import appsettings.AppSettingsManager
import appsettings.FeatureManager
import crash.CrashReporter
import app.tracks.TrackGroupItem
import app.tracks.TrackGroupList
import util.BundleUtil
import util.Consumer

class SwitchCallback(val type: Int) : FeatureManager.Callback, Consumer<Any?>,
    com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable>,
    com.shopify.buy3.b_2.a3_2.b_3, com.shopify.buy3.b_2.v5_2 {

    /**
     * The result does not depend on type, so every instance rebuilds the same TrackGroupList.
     */
    override fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.Bundleable {
        val creator = TrackGroupItem.CREATOR
        // Integer.toString(0, 36) gives the key "0".
        val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
        val list = BundleUtil.fromBundleList(creator, parcelableArrayList, com.google.common.collect.ImmutableList.of())
        // The decoded items are spread into the TrackGroupList varargs constructor in list order.
        return TrackGroupList(*(list as List<TrackGroupItem>).toTypedArray())
    }

    override fun h(query: com.shopify.buy3.b_2.u5_2) {
        // Type 15 adds "id" and "url" fields plus an argument block; any other type adds only "id"
        // and then calls d.
        when (this.type) {
            15 -> {
                query.b("id")
                query.b("url")
                val arguments = query.a_2(query.a)
                val input = com.shopify.buy3.b_2.w5_2()
                // Both input fields receive the same value, built from the application instance.
                input.i = app.graphql.ScreenWidthInput.of(BelritoApplication.instance)
                input.j = app.graphql.ScreenWidthInput.of(BelritoApplication.instance)
                arguments.b(input)
                if (!arguments.c) {
                    arguments.a.append(')')
                }
            }
            else -> {
                query.b("id")
                query.d()
            }
        }
    }

    /**
     * With enabled false, neither branch does anything.
     */
    override fun onCompleted(enabled: Boolean) {
        when (this.type) {
            // Registers for app settings once app events are enabled
            0 -> if (enabled && !CrashReporter.isObjectCrashing(AppEventsManager::class.java)) {
                try {
                    val callback = AppEventsSettingsCallback()
                    AppSettingsManager.callbacks.add(callback)
                    // The callback is added to the shared list before loading starts.
                    AppSettingsManager.loadAsync()
                } catch (th: Throwable) {
                    CrashReporter.handleThrowable(th, AppEventsManager::class.java)
                }
            }
            // Starts the periodic hang detection only once
            else -> if (enabled) {
                // The class-wide lock together with getAndSet(true) lets only the first enabled
                // call through; the flag is set before scheduling, so a scheduling failure is not
                // retried on a later call.
                synchronized(AnrHandler::class.java) {
                    if (!CrashReporter.isObjectCrashing(AnrHandler::class.java)) {
                        try {
                            if (!(AnrHandler.enabled.getAndSet(true))) {
                                if (SdkSettings.isAutoLogEnabled()) {
                                    AnrHandler.sendReports()
                                }
                                if (!CrashReporter.isObjectCrashing(AnrDetector::class.java)) {
                                    try {
                                        // An initial delay of 0 runs the task at once and then
                                        // every 500 ms on the shared scheduler.
                                        AnrDetector.scheduler.scheduleAtFixedRate(AnrDetector.detectorTask, 0L, 500, TimeUnit.MILLISECONDS)
                                    } catch (th: Throwable) {
                                        CrashReporter.handleThrowable(th, AnrDetector::class.java)
                                    }
                                }
                            }
                        } catch (th2: Throwable) {
                            CrashReporter.handleThrowable(th2, AnrHandler::class.java)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each type outside 0 in onCompleted and outside 15 in h takes the else branch.
     */
    companion object {
        @JvmField val APP_EVENTS_CALLBACK: SwitchCallback = SwitchCallback(0)
        @JvmField val ANR_CALLBACK: SwitchCallback = SwitchCallback(1)
        @JvmField val TRACK_GROUPS_CREATOR: SwitchCallback = SwitchCallback(3)
        @JvmField val DRM_EVENT_CONSUMER: SwitchCallback = SwitchCallback(4)
        @JvmField val ID_URL_QUERY: SwitchCallback = SwitchCallback(15)
        @JvmField val ID_QUERY: SwitchCallback = SwitchCallback(16)
    }

    /**
     * An argument that is null or of another type fails the cast and throws.
     */
    override fun accept(obj: Any?) {
        (obj as com.google.android.exoplayer2.drm.b_2.a_2).a()
    }
}
