// Stands in for the datatransport client-health LogEventDropped (relocated here as
// app.reporting.LogEventDropped): why a batch of events was dropped.
package app.reporting;

public final class LogEventDropped {
    private LogEventDropped() {
    }

    /** The reasons; INVALID_PAYLOD (sic, as in the library) is a batch the backend refused. */
    public enum Reason {
        /**
         * Only one of the library's reasons is defined here.
         */
        INVALID_PAYLOD
    }
}
