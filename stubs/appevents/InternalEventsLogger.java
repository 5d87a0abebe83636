// Stands in for the Facebook SDK's internal app-events logger (InternalAppEventsLogger, relocated
// here as appevents.InternalEventsLogger): records the events the SDK logs by itself, such as
// button taps, and sends nothing.
package appevents;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

public class InternalEventsLogger extends AppEventsLogger {
    /** applicationId and accessToken may be null for the app's default id and token. */
    public InternalEventsLogger(Context context, String applicationId, Object accessToken) {
    }

    /** Records an event the SDK logs without the app asking; it reads back with implicit set. */
    public void logEventImplicitly(String eventName, Double valueToSum, Bundle parameters) {
        // The constructor ignores context, id and token, while the SDK's logger is bound to them.
        record(eventName, valueToSum, parameters, true);
    }
}
