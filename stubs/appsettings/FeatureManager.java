// Stands in for the Facebook SDK's FeatureManager (relocated here as appsettings.FeatureManager):
// only the callback told whether a feature is enabled.
package appsettings;

public final class FeatureManager {
    private FeatureManager() {
    }

    /** Told once whether the feature it asked about is enabled. */
    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
