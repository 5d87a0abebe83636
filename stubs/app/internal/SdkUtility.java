// Stands in for the Facebook SDK's Utility (relocated here as app.internal.SdkUtility): only the
// callback type of a graph request, which app.tracking.TaskDispatcher declares (its type 2, a
// Facebook token login, is only stored; the stand-in login never signs in, so nothing calls it).
package app.internal;

/**
 * GraphCallback declares no methods, unlike the SDK's success and failure callback.
 */
public final class SdkUtility {
    private SdkUtility() {
    }

    /** Told the answer of a graph request made for a login. */
    public interface GraphCallback {
    }
}
