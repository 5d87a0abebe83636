/*
 * Holds process-wide state for sensor-based tracking, namely a lazily created session id and a
 * start-once flag. Each entry point checks CrashReporter first, so once this object is marked as
 * crashing it returns null or does nothing instead of throwing.
 */
package app.tracking

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import crash.CrashReporter
import app.listeners.SdkCore
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeviceSensorTracker {
    val sensorListener = ShakeDetector()
    @Volatile
    var tracking = false
    val firstRun = AtomicBoolean(true)
    val collecting = AtomicBoolean(false)
    var sensorData: CodelessIndexer? = null
    var sensorManager: SensorManager? = null
    var sessionId: String? = null

    @get:JvmStatic val currentSessionId: String?
        get() {
            if (CrashReporter.isObjectCrashing(DeviceSensorTracker::class.java)) {
                return null
            }
            try {
                if (sessionId == null) {
                    sessionId = UUID.randomUUID().toString()
                }
                return sessionId as String
            } catch (t: Throwable) {
                CrashReporter.handleThrowable(t, DeviceSensorTracker::class.java)
            }
            return null
        }

    fun startTracking(appId: String) {
        // Only the first call while tracking is false schedules SessionCheckTask(appId, 0) on the
        // SDK executor. Later calls return at once, and the Volatile flag makes that write visible
        // to other threads.
        if (CrashReporter.isObjectCrashing(this)) {
            return
        }
        try {
            if (tracking) {
                return
            }
            tracking = true
            SdkCore.getExecutor().execute(SessionCheckTask(appId, 0))
        } catch (t: Throwable) {
            CrashReporter.handleThrowable(t, this)
        }
    }
}
