/*
 * A Runnable that carries one of two deferred jobs, chosen by kind: handling a failed
 * initial-config request (kind 1) or running one upload attempt (kind 0). The constructors fill
 * the same four fields with different meanings, and run casts them back according to kind.
 */
package app.callback;

import a3.r_2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.graphql.CachedDataRestorer;
import app.graphql.ShopifyRepository;
import app.graphql.ConfigHolder;
import app.graphql.ErrorReporter;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.belrito.base.util.TextUtil;

import app.callback.g_2;

import io.swagger.client.ApiException;

public final class RunnableTask
        implements Runnable
{
    public final int kind;
    public final Object target;
    /**
     * For kind 1 this holds the ApiException; for kind 0, the upload request.
     */
    public final Object arg;
    /**
     * For kind 1 this holds the request URL string; for kind 0, the runnable to run after the
     * attempt.
     */
    public final Object callback;
    /**
     * For kind 1 this holds the HTTP status code; for kind 0, the attempt number.
     */
    public final int code;

    public RunnableTask(ConfigHolder configHolder, ApiException e, String url, int code)
    {
        this.kind = 1;
        this.target = configHolder;
        this.arg = e;
        this.callback = url;
        this.code = code;
    }

    public RunnableTask(g_2 uploader, r_2 request, int attempt, Runnable runnable)
    {
        this.kind = 0;
        this.target = uploader;
        this.arg = request;
        this.code = attempt;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ConfigHolder configHolder = (ConfigHolder) target;
                ApiException e = (ApiException) arg;
                String url = (String) callback;
                ErrorReporter.report("", e, "Northwind", "/api/config/initial-data", url);
                // A 401 or a disabled cache goes to handleError even when cached data exists.
                if (code == 401 || TextUtil.isCacheDisabled()) {
                    ShopifyRepository.handleError(configHolder.repository, e, code);
                } else if (configHolder.repository.hasCachedData("initialData")) {
                    ShopifyRepository.loadCachedData(configHolder.repository, code);
                } else {
                    // With no cached initialData, a restorer is posted to the main looper with the
                    // error and code.
                    new Handler(Looper.getMainLooper())
                            .post(new CachedDataRestorer(
                                    configHolder.repository,
                                    e,
                                    code,
                                    0
                            ));
                }
                break;
            }
            case 0: {
                g_2 uploader = (g_2) target;
                r_2 requestParam = (r_2) arg;
                int attempt = code;
                Runnable runnable = (Runnable) callback;
                try {
                    // This h call on uploader.f runs before the connectivity check, so it happens
                    // even when the device is offline.
                    uploader.f.h(
                            new app.callback2.TabTitleStrategy(uploader.c)
                    );

                    ConnectivityManager connectivityManager = (ConnectivityManager) uploader.a.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                    // A null active network counts as not connected.
                    boolean connected = (netInfo != null && netInfo.isConnected());

                    if (!connected) {
                        uploader.f.h(new f2.h_2(uploader, requestParam, attempt));
                    } else {
                        uploader.a(requestParam, attempt);
                    }
                } catch (SynchronizationException ex) {
                    // A SynchronizationException passes the same request to uploader.d.a with the
                    // attempt incremented; for example, a failing attempt 2 becomes attempt 3.
                    uploader.d.a(requestParam, attempt + 1);
                } finally {
                    // The runnable runs in every case, including when an exception other than
                    // SynchronizationException propagates.
                    runnable.run();
                }
                break;
            }
        }
    }
}
