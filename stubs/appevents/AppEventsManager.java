// Stands in for the Facebook SDK's AppEventsManager (relocated here as appevents.AppEventsManager).
// Its start (register for the app settings, then load them) is inlined in
// app.listeners.SwitchCallback type 0; the class is the key its failures are recorded under.
package appevents;

public final class AppEventsManager {
    private AppEventsManager() {
    }
}
