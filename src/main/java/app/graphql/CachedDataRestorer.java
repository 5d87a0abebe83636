/*
 * Restores cached startup data from the repository's preferences after a backend request has
 * failed. The mode picks one of three caches: the initial data config, the showcase list or the
 * sort options list. Each branch reads a JSON string, marks that cache as restored in
 * CacheTracker, parses it with Gson and sends the result down the same path a live response would
 * take. When the string is null or empty, the failure goes to the repository's listener with the
 * original error and code, plus a new ConfirmCallback.
 */
package app.graphql;

import android.text.TextUtils;

import app.callback2.BackgroundTask;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.util.CacheTracker;

import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;

public final class CachedDataRestorer implements Runnable {
    /**
     * The original failure, passed on unchanged whenever no cache can be used.
     */
    public final ApiException error;
    public final int mode;
    public final ShopifyRepository presenter;

    /**
     * code is the error code handed to onFailure; mode selects what is restored.
     */
    public CachedDataRestorer(ShopifyRepository repository, ApiException error, int code, int mode) {
        this.mode = mode;
        this.presenter = repository;
        this.error = error;
        this.code = code;
    }

    public final int code;

    @Override
    public final void run() {
        List showcases;
        ArrayList sortOptions;
        switch (this.mode) {
            case 0:
                // TextUtils.isEmpty treats a missing key (null) and a stored empty string alike,
                // so both count as no cache.
                String initialDataJson = presenter.preferences.getString("initialDataJson", null);
                if (!TextUtils.isEmpty(initialDataJson)) {
                    CacheTracker.getInstance().markRestored("initialData");
                    Gson gson = presenter.getGson();
                    try {
                        presenter.applyInitialData(gson.fromJson(initialDataJson, InitialDataConfigDto.class));
                        return;
                    } catch (Exception unused) {
                        if (presenter.listener != null) {
                            presenter.listener.onFailure(presenter, error, code, new ConfirmCallback(presenter, 0));
                            return;
                        }
                        return;
                    }
                }
                if (presenter.listener != null) {
                    presenter.listener.onFailure(presenter, error, code, new ConfirmCallback(presenter, 0));
                    return;
                }
                return;
            case 1:
                String showcaseJson = presenter.preferences.getString("multiShowcaseJson", null);
                if (!TextUtils.isEmpty(showcaseJson)) {
                    CacheTracker.getInstance().markRestored("showcase");
                    // Unlike mode 0, this parse is not inside a try, so a parse exception leaves
                    // run.
                    showcases = (List) presenter.getGson().fromJson(showcaseJson, new ShowcaseListTypeToken(presenter).getType());
                    // Saved and shown as if the backend had sent them; the save ends the
                    // "showcase" request.
                    new BackgroundTask(new ShopifyRepository.ShowcaseCallback(presenter), showcases).run();
                } else if (presenter.listener != null) {
                    presenter.listener.onFailure(presenter, error, code, new ConfirmCallback(presenter, 0));
                }
                return;
            // Every mode other than 0 and 1 restores the sort options list into the application
            // instance.
            default:
                String reviewSortJson = presenter.preferences.getString("reviewSortJson", null);
                if (!TextUtils.isEmpty(reviewSortJson)) {
                    CacheTracker.getInstance().markRestored("reviewSort");
                    sortOptions = (ArrayList) presenter.getGson().fromJson(reviewSortJson, new ReviewSortListTypeToken(presenter).getType());
                    BelritoApplication.instance.reviewSortList = sortOptions;
                    // Removing the key and then calling checkCompletion lets the repository treat
                    // this request as finished, just as a live response would.
                    presenter.pendingRequests.remove("reviewSort");
                    presenter.checkCompletion();
                } else if (presenter.listener != null) {
                    presenter.listener.onFailure(presenter, error, code, new ConfirmCallback(presenter, 0));
                }
                return;
        }
    }
}
