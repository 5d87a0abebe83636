// Stands in for ExoPlayer's BundleableUtil (relocated here as util.BundleUtil; served only by
// Google's Maven): decodes a list of bundles with a Bundleable creator.
package util;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;
import java.util.List;

public final class BundleUtil {
    private BundleUtil() {
    }

    /** Each bundle decoded by creator, in order; defaultValue when bundles is null. */
    public static <T extends Bundleable> List<T> fromBundleList(Bundleable.Creator<T> creator, List<Bundle> bundles,
                                                                List<T> defaultValue) {
        if (bundles == null) {
            return defaultValue;
        }
        List<T> values = new ArrayList<>(bundles.size());
        for (Bundle bundle : bundles) {
            values.add(creator.fromBundle(bundle));
        }
        return values;
    }
}
