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

/**
 * Fallback after a failed request. Mode 0 restores initial data, mode 1 showcases, any other mode
 * review sort options, each from JSON kept in preferences.
 */
public final class CachedDataRestorer implements Runnable {
    public final ApiException error;
    public final int mode;
    public final ShopifyRepository presenter;

    /**
     * i is the error code handed to onFailure; i2 selects the mode.
     */
    public CachedDataRestorer(ShopifyRepository shopifyRepository, ApiException apiException, int i, int i2) {
        this.mode = i2;
        this.presenter = shopifyRepository;
        this.error = apiException;
        this.code = i;
    }

    public final int code;

    @Override
    public final void run() {
        List list;
        ArrayList arrayList2;
        switch (this.mode) {
            case 0:
                ShopifyRepository shopifyRepository = this.presenter;
                ApiException apiException = this.error;
                int i = this.code;
                String string = shopifyRepository.preferences.getString("initialDataJson", null);
                if (!TextUtils.isEmpty(string)) {
                    // Marked restored before parsing, so it stays marked even if parsing fails.
                    CacheTracker.getInstance().markRestored("initialData");
                    Gson gson = shopifyRepository.getGson();
                    try {
                        shopifyRepository.applyInitialData(gson.fromJson(string, InitialDataConfigDto.class));
                        return;
                    } catch (Exception unused) {
                        if (shopifyRepository.listener != null) {
                            shopifyRepository.listener.onFailure(shopifyRepository, apiException, i, new ConfirmCallback(shopifyRepository, 0));
                            return;
                        }
                        return;
                    }
                }
                // With no cache, the original error goes to the listener with a callback that can
                // restart loading.
                if (shopifyRepository.listener != null) {
                    shopifyRepository.listener.onFailure(shopifyRepository, apiException, i, new ConfirmCallback(shopifyRepository, 0));
                    return;
                }
                return;
            case 1:
                ShopifyRepository shopifyRepository2 = this.presenter;
                ApiException apiException2 = this.error;
                int i2 = this.code;
                String string2 = shopifyRepository2.preferences.getString("multiShowcaseJson", null);
                if (!TextUtils.isEmpty(string2)) {
                    CacheTracker.getInstance().markRestored("showcase");
                    list = (List) shopifyRepository2.getGson().fromJson(string2, new ShowcaseListTypeToken(shopifyRepository2).getType());
                    // Saved and shown as if the backend had sent them; the save ends the
                    // "showcase" request.
                    new BackgroundTask(new ShopifyRepository.ShowcaseCallback(shopifyRepository2), list).run();
                } else if (shopifyRepository2.listener != null) {
                    shopifyRepository2.listener.onFailure(shopifyRepository2, apiException2, i2, new ConfirmCallback(shopifyRepository2, 0));
                }
                return;
            default:
                ShopifyRepository shopifyRepository3 = this.presenter;
                ApiException apiException3 = this.error;
                int i3 = this.code;
                String string3 = shopifyRepository3.preferences.getString("reviewSortJson", null);
                if (!TextUtils.isEmpty(string3)) {
                    CacheTracker.getInstance().markRestored("reviewSort");
                    // Unlike mode 0, parse errors here are not caught.
                    arrayList2 = (ArrayList) shopifyRepository3.getGson().fromJson(string3, new ProductListTypeToken(shopifyRepository3).getType());
                    BelritoApplication.instance.reviewSortList = arrayList2;
                    // Removing the key and then checking completion lets startup go on as if the
                    // request had succeeded.
                    shopifyRepository3.pendingRequests.remove("reviewSort");
                    shopifyRepository3.checkCompletion();
                } else if (shopifyRepository3.listener != null) {
                    shopifyRepository3.listener.onFailure(shopifyRepository3, apiException3, i3, new ConfirmCallback(shopifyRepository3, 0));
                }
                return;
        }
    }
}
