/*
 * Holds a single mutable Uri, null until something sets it.
 */
package app.deeplink;

import android.net.Uri;

/**
 * A deferred deep link: the store link the app was installed from, opened once after the first
 * start-up load (PendingTaskRunnable).
 */
public final class DeepLinkData {

    public Uri targetUri;
}
