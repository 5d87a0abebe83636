// Stands in for the Facebook SDK's codeless session check (the task CodelessManager runs on the SDK
// executor, relocated here as app.tracking.SessionCheckTask). The SDK asks its server whether app
// indexing is on for this device session; the stand-in records the check and asks no one, so
// indexing stays off: the session id is dropped and the tracker may check again.
package app.tracking;

import java.util.ArrayList;
import java.util.List;

public final class SessionCheckTask implements Runnable {
    /** The app id and device session id of each check, oldest first. */
    private static final List<String[]> CHECKS = new ArrayList<>();

    public final String appId;
    public final int kind;

    public SessionCheckTask(String appId, int kind) {
        this.appId = appId;
        this.kind = kind;
    }

    @Override
    public void run() {
        DeviceSensorTracker tracker = DeviceSensorTracker.INSTANCE;
        synchronized (CHECKS) {
            CHECKS.add(new String[]{appId, DeviceSensorTracker.getCurrentSessionId()});
        }
        tracker.getCollecting().set(false);
        tracker.setSessionId(null);
        tracker.setTracking(false);
    }

    /** The checks made so far: each the app id and the device session id sent with it. */
    public static List<String[]> getChecks() {
        synchronized (CHECKS) {
            return new ArrayList<>(CHECKS);
        }
    }
}
