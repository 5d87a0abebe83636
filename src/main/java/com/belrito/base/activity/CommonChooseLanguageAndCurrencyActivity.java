/*
 * Builds two radio groups from the store's languages and currencies and checks the ones now in
 * use. On apply, it stores the checked codes, clears the text cache and reloads the collections
 * under a progress dialog. Each radio button's id is its position in languageCodes or
 * currencyCodes plus one, which is how checked() maps a checked button back to its code. The
 * reload's outcome comes back through ResultForwarder to onSelectionApplied, which closes the
 * screen.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ResultForwarder;
import app.graphql.ShopifyRepository;
import app.listeners.OnClickDispatcher;
import app.model.AppPlugin;
import app.model.Currency;
import app.model.Language;

/**
 * Picks the shopper's language (the store's languages, AppPlugin.getLanguages) and currency (the
 * store's own and the multi-currency plugin's). Applying keeps both, reads the store's collections
 * again in them (translated through the translation plugin when the language is not the store's
 * own; ResultForwarder kind 0) and starts the app again from its start screen, so every screen
 * loads its content and prices anew.
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {

    public RadioGroup languageGroup;
    public RadioGroup currencyGroup;
    /** Codes in the order of the radio buttons. */
    public final List<String> languageCodes = new ArrayList<>();
    /**
     * Same order rule for the currency group: the store's own currency comes first, then the
     * enabled plugin currencies.
     */
    public final List<String> currencyCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_language_currency);
        languageGroup = findViewById(R.id.languageGroup);
        currencyGroup = findViewById(R.id.currencyGroup);
        for (Language language : AppPlugin.getLanguages()) {
            addChoice(languageGroup, languageCodes, language.getCode(), language.getNativeName(), AppPlugin.getLanguageCode());
        }
        // Read once, so every currency button is compared against the same selection.
        String selectedCurrency = AppPlugin.getSelectedCurrencyCode();
        // The store's own currency is always the first choice, and its code doubles as its label;
        // a plugin currency with the same code gets a second button.
        addChoice(currencyGroup, currencyCodes, BelritoApplication.instance.store.currencyCode,
                BelritoApplication.instance.store.currencyCode, selectedCurrency);
        List<Currency> currencies = AppPlugin.getEnabledCurrencies();
        // When the multi-currency plugin gives no list, only the store currency is offered.
        if (currencies != null) {
            for (Currency currency : currencies) {
                addChoice(currencyGroup, currencyCodes, currency.getCode(), currency.getCode(), selectedCurrency);
            }
        }
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.applyButton).setOnClickListener(new OnClickDispatcher(this));
    }

    private void addChoice(RadioGroup group, List<String> codes, String code, String label, String selected) {
        RadioButton button = new RadioButton(this);
        // Ids start at 1 in each group so that every id is positive; for example, the third code
        // added gets id 3 and sits at index 2.
        button.setId(codes.size() + 1);
        button.setText(label);
        group.addView(button);
        codes.add(code);
        // The comparison ignores case, so "usd" matches "USD"; when no code matches, nothing in
        // the group is checked.
        if (code.equalsIgnoreCase(selected)) {
            group.check(button.getId());
        }
    }

    private static String checked(RadioGroup group, List<String> codes) {
        int id = group.getCheckedRadioButtonId();
        // With nothing checked, getCheckedRadioButtonId gives -1 and the result is null; id 2 maps
        // to codes.get(1).
        return id > 0 ? codes.get(id - 1) : null;
    }

    /** Keeps the checked language and currency, then reads the collections again in them. */
    public void applySelection() {
        String language = checked(languageGroup, languageCodes);
        String currency = checked(currencyGroup, currencyCodes);
        // A null choice leaves the stored value as it was.
        if (language != null) {
            // commit() writes the preference synchronously, before the reload below starts.
            BelritoApplication.instance.preferences.edit().putString("languageCode", language).commit();
        }
        if (currency != null) {
            AppPlugin.setSelectedCurrencyCode(currency);
            // The flag is stored beside the new currency whenever one was chosen.
            BelritoApplication.instance.preferences.edit().putBoolean("shopneyMCChanged", true).commit();
        }
        // The cache is cleared before the progress dialog shows and the reload starts.
        TextUtil.clearCache();
        AlertDialog dialog = TextUtil.createProgressDialog(this);
        dialog.show();
        ResultForwarder reloaded = new ResultForwarder(this, dialog);
        // The success flag goes to the forwarder with an empty result array; null and an empty
        // list are passed to the reload as given.
        ShopifyRepository.loadShopifyCollections(this, null, success -> reloaded.onResult(success, new Object[0]),
                new ArrayList());
    }

    /**
     * The content was read again (app.tasks.ResponseTask): the screen closes with RESULT_OK, and
     * the screen that opened it rebuilds its content in the new language and currency.
     */
    public void onSelectionApplied(AlertDialog dialog, Object[] results) {
        // This is the dialog applySelection showed; it is dismissed before the screen ends.
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }
}
