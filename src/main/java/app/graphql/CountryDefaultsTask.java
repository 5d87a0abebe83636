/*
 * Either restarts the repository (mode 0) or, once no requests are pending, picks a currency for
 * the device country before loading continues. The pick tries the plugin's
 * country_specific_defaults config first, then the countries listed on each enabled currency. A
 * currency that is found is stored as selected. Either way refreshCurrency is called with a
 * ResultCallback that carries the previous currency code, and its mode 0 or 1 tells whether a new
 * code was set.
 */
package app.graphql;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.util.TextUtil;

import app.model.AppPlugin;
import app.model.CountryDefault;
import app.model.Currency;
import app.model.CountryDefaultListType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class CountryDefaultsTask implements Runnable {
    public final int mode;
    public final ShopifyRepository presenter;

    public CountryDefaultsTask(ShopifyRepository repository, int mode) {
        this.mode = mode;
        this.presenter = repository;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.presenter.restart();
                return;
            default:
                if (presenter.listener != null) {
                    ArrayList<String> pending = presenter.pendingRequests;
                    // Runs only after every request has left pendingRequests; a null list or any
                    // pending entry makes run do nothing.
                    if (pending != null && pending.size() == 0) {
                        // Detection is skipped and loading continues directly when detection is
                        // disabled, when the plugin is off, or when the change flag in preferences
                        // is false.
                        if (TextUtil.isCurrencyDetectionDisabled() || !AppPlugin.isShopneyMcEnabled()) {
                            presenter.continueLoading();
                            return;
                        }
                        if (!BelritoApplication.instance.preferences.getBoolean("shopneyMCChanged", false)) {
                            presenter.continueLoading();
                            return;
                        }
                        // Captured before any change, so the callback receives the code that was
                        // in use before this run.
                        String previousCurrency = AppPlugin.getSelectedCurrencyCode().toUpperCase(new Locale("en"));
                        String country = TextUtil.getCountry(BelritoApplication.instance);
                        String currency = "";
                        // Without a country, currency stays empty and the mode 1 callback is used.
                        if (!TextUtils.isEmpty(country)) {
                            ArrayList countryDefaults = (ArrayList) new Gson().fromJson(AppPlugin.getConfigValue("shopneymc", "country_specific_defaults"), new CountryDefaultListType().getType());
                            if (countryDefaults != null && countryDefaults.size() > 0) {
                                Iterator it = countryDefaults.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        CountryDefault countryDefault = (CountryDefault) it.next();
                                        // Lowercasing with an English locale makes the match
                                        // case-insensitive whatever the device locale. For
                                        // example, country "de" matches an entry "DE" with
                                        // currency "EUR", and the first match ends the loop.
                                        if (country.toLowerCase(new Locale("en")).equals(countryDefault.getCountry().toLowerCase(new Locale("en")))) {
                                            currency = countryDefault.getCurrency();
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Fallback, used when no country default matched.
                            if (TextUtils.isEmpty(currency)) {
                                ArrayList<Currency> enabledCurrencies = AppPlugin.getEnabledCurrencies();
                                for (Currency currencyInfo : enabledCurrencies) {
                                    if (currencyInfo.getCountries() != null && currencyInfo.getCountries().size() > 0) {
                                        Iterator<Currency.Country> it2 = currencyInfo.getCountries().iterator();
                                        while (true) {
                                            if (it2.hasNext()) {
                                                // This break leaves only the inner loop, so the
                                                // outer loop keeps scanning, and a later currency
                                                // that lists the same country replaces the earlier
                                                // code.
                                                if (country.toLowerCase(new Locale("en")).equals(it2.next().getName().toLowerCase(new Locale("en")))) {
                                                    currency = currencyInfo.getCode();
                                                    break;
                                                }
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // ResultCallback mode 0 posts a DeferredAction that gets the refresh
                        // outcome; mode 1 posts a BackgroundTask that ignores it.
                        if (!TextUtils.isEmpty(currency)) {
                            AppPlugin.setSelectedCurrencyCode(currency);
                            ShopifyRepository.refreshCurrency(new ResultCallback(presenter, previousCurrency, 0));
                            return;
                        } else {
                            ShopifyRepository.refreshCurrency(new ResultCallback(presenter, previousCurrency, 1));
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
