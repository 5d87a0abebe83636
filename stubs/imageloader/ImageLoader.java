// Stand-in for Glide's request manager (Glide.with; also reached as images.ImageService.from and the
// obfuscated s.h_2.i; the app's build names Glide only under such names). It fetches an image (file:
// or a plain path from disk, http(s) through HttpURLConnection, or a drawable resource), decodes it to
// a Bitmap on a worker thread and hands it over on the main thread. A failed load changes nothing, so
// the placeholder the code set stays. The local store's CDN (the image URLs of stubs/storefront/store.json)
// is not served anywhere: each of its images loads as a plain grey placeholder bitmap.
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import target.ImageTarget;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images for one context. */
public final class ImageLoader {
    private static final int TIMEOUT_MS = 15000;
    private static final String STORE_CDN = "cdn.demo-store.example";
    /** Decoded images by source, most recently used kept. */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
    /** The latest request of each ImageView, so an older load does not overwrite a newer one. */
    private static final Map<ImageView, Request> LATEST = new WeakHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** An image at a URL (http, https, file) or a file path; null loads nothing. */
    public Request load(String url) {
        return new Request(this, url, 0);
    }

    /** A drawable resource. */
    public Request load(int resId) {
        return new Request(this, null, resId);
    }

    /** One image to load. */
    public static final class Request {
        private final ImageLoader loader;
        private final String url;
        private final int resId;

        private Request(ImageLoader loader, String url, int resId) {
            this.loader = loader;
            this.url = url;
            this.resId = resId;
        }

        /** Shows the image in view once loaded. */
        public void into(ImageView view) {
            LATEST.put(view, this);
            if (url == null) {
                if (resId != 0) {
                    view.setImageResource(resId);
                }
                return;
            }
            fetch(bitmap -> {
                if (LATEST.get(view) == this) {
                    LATEST.remove(view);
                    view.setImageBitmap(bitmap);
                }
            });
        }

        /** Hands the decoded Bitmap to target once loaded. */
        public void into(ImageTarget target) {
            // A load that fails never calls target back, unlike the image library, which tells the
            // target that the load failed.
            fetch(bitmap -> target.onResourceReady(bitmap, null));
        }

        /** Loads the image into the cache only, at its own size (the sizes are not used). */
        public void preload(int width, int height) {
            fetch(bitmap -> {
            });
        }

        private void fetch(Delivery delivery) {
            if (url == null && resId == 0) {
                return;
            }
            String key = url != null ? url : "res:" + resId;
            EXECUTOR.execute(() -> {
                Bitmap bitmap = CACHE.get(key);
                if (bitmap == null) {
                    // Decodes at the image's full size, where the image library scales the image
                    // down to its target's size.
                    bitmap = decode();
                    if (bitmap == null) {
                        return;
                    }
                    CACHE.put(key, bitmap);
                }
                Bitmap loaded = bitmap;
                MAIN.post(() -> delivery.deliver(loaded));
            });
        }

        /** The decoded image, or null when it cannot be read or decoded. */
        private Bitmap decode() {
            if (url == null) {
                return BitmapFactory.decodeResource(loader.context.getResources(), resId);
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (STORE_CDN.equals(uri.getHost())) {
                Bitmap placeholder = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                placeholder.eraseColor(0xFFB0B0B0);
                return placeholder;
            }
            try {
                if (scheme == null || scheme.equals("file")) {
                    try (InputStream in = new FileInputStream(scheme == null ? url : uri.getPath())) {
                        return BitmapFactory.decodeStream(in);
                    }
                }
                if (scheme.equals("http") || scheme.equals("https")) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        connection.setConnectTimeout(TIMEOUT_MS);
                        connection.setReadTimeout(TIMEOUT_MS);
                        if (connection.getResponseCode() / 100 != 2) {
                            return null;
                        }
                        try (InputStream in = connection.getInputStream()) {
                            return BitmapFactory.decodeStream(in);
                        }
                    } finally {
                        connection.disconnect();
                    }
                }
            } catch (IOException e) {
                return null;
            }
            return null;
        }
    }

    private interface Delivery {
        void deliver(Bitmap bitmap);
    }
}
