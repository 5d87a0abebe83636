// Stands in for the Facebook SDK's ANR detector (ANRDetector, relocated here as anr.AnrDetector):
// a task run every 500 ms that asks the system whether this process is not responding and saves
// one report per ANR for AnrHandler to send.
package anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.belrito.BelritoApplication;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AnrDetector {
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /** The short message of the last ANR saved, so one ANR is saved once. */
    private static String previousReport = "";

    /** Saves a report when the system lists this process as not responding. */
    public static final Runnable detectorTask = () -> {
        BelritoApplication app = BelritoApplication.instance;
        if (app == null) {
            return;
        }
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.ProcessErrorStateInfo> errors = manager == null ? null : manager.getProcessesInErrorState();
        if (errors == null) {
            return;
        }
        for (ActivityManager.ProcessErrorStateInfo info : errors) {
            if (info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && info.pid == Process.myPid()) {
                // The report is only the system's short message; the Facebook SDK builds its
                // report from the main thread's stack trace.
                String report = info.shortMsg;
                if (report != null && !report.equals(previousReport)) {
                    previousReport = report;
                    synchronized (AnrHandler.savedReports) {
                        AnrHandler.savedReports.add(report);
                    }
                }
            }
        }
    };

    private AnrDetector() {
    }
}
