// Stands in for the Facebook SDK's ANR handler (ANRHandler, relocated here as anr.AnrHandler): once
// enabled it sends the ANR reports saved earlier and starts the detector. Nothing leaves the device:
// "sending" moves the saved reports to the sent list.
package anr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AnrHandler {
    /** Set once by the first enable; later enables do nothing. */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    /** Reports saved by the detector and not sent yet. */
    static final List<String> savedReports = new ArrayList<>();
    /** Reports sent so far, oldest first. */
    private static final List<String> sentReports = new ArrayList<>();

    private AnrHandler() {
    }

    /** Sends every saved report (records it as sent) and clears the saved ones. */
    public static void sendReports() {
        synchronized (savedReports) {
            // Reports live only in memory, so they are lost with the process; the Facebook SDK
            // keeps them as files until sent.
            sentReports.addAll(savedReports);
            savedReports.clear();
        }
    }

    /** The reports sent so far. */
    public static List<String> getSentReports() {
        synchronized (savedReports) {
            return new ArrayList<>(sentReports);
        }
    }
}
