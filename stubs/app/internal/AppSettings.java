// Stands in for the Facebook SDK's FetchedAppSettings (relocated here as app.internal.AppSettings):
// the SDK settings of the app. Only the codeless-events switch is read; off by default.
package app.internal;

public class AppSettings {
    /** Whether codeless events are enabled for the app. */
    public boolean codelessEnabled;
}
