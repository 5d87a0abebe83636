/*
 * Shows the Smile.io loyalty page, following the same sign-in flow as LoyaltyLionFragment and
 * sharing its signedIn check. A signed-in customer is read first through SmileIOHolder, and a
 * guest gets the page at once. loadContent writes a script that initialises Smile with the store's
 * key and, for a signed-in customer, the extracted customer id. It then loads that HTML straight
 * into the web view, with the store's domain as base URL. A login that returns OK runs
 * ResultCallback, which posts FlagEventTask.
 */
package com.belrito.base.fragment.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.TextUtil;

import org.json.JSONObject;

import app.callbacks.RealmQueries;
import app.graphql.CallbackExecutor;
import app.graphql.CompletionCallback;
import app.model.AppPlugin;
import app.tasks.FlagEventTask;
import io.realm.Realm;
import loyalty.SmileIOHolder;

/**
 * The Smile.io loyalty page: Smile's web SDK with the store's key, for the signed-in customer (read
 * first, SmileIOHolder) or a guest, who can sign in from here ("loyalty" login, then ResultCallback).
 */
public class SmileIOFragment extends BaseFragment {

    /** Request code of the login screen opened from here. */
    public static final int LOGIN_REQUEST = 701;

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_loyalty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        View loginButton = view.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(v -> startActivityForResult(
                new Intent(getActivity(), CommonLoginActivity.class).putExtra("redirectType", "loyalty"), LOGIN_REQUEST));
        // Reuses LoyaltyLionFragment's check, so both loyalty pages agree on who is signed in.
        if (LoyaltyLionFragment.signedIn()) {
            loginButton.setVisibility(View.GONE);
            CallbackExecutor.execute(new SmileIOHolder(this));
        } else {
            loadContent();
        }
    }

    /** Builds the loyalty page for the current customer (none for a guest) and shows it. */
    public void loadContent() {
        com.shopify.buy3.b_2.s3_2 customer = LoyaltyLionFragment.signedIn() ? BelritoApplication.instance.customer : null;
        // The customer's id passes through TextUtil.extractId and is then quoted as a string
        // literal. A guest gets no customer_id key at all.
        String customerJson = customer == null ? ""
                : ",customer_id:" + JSONObject.quote(TextUtil.extractId(customer.e("id")));
        String html = "<script src=\"https://js.smile.io/v1/smile-shopify.js\"></script>"
                + "<script>SmileShopify.init({shop_api_key:" + JSONObject.quote(AppPlugin.getConfigValueByValue("loyalty", "apiKey"))
                + customerJson + "});</script>";
        // The base URL is https plus the store's domain, so scripts in the page see that domain as
        // its origin. findFirstStoreConfig has to return a config, or this line throws.
        webView.loadDataWithBaseURL("https://" + RealmQueries.findFirstStoreConfig(Realm.a0()).getDomain(),
                TextUtil.prepareHtml(html, false), "text/html; charset=utf-8", "UTF-8", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled logins are ignored. getView() has to be non-null when
        // the result arrives.
        if (requestCode == LOGIN_REQUEST && resultCode == android.app.Activity.RESULT_OK) {
            getView().findViewById(R.id.loginButton).setVisibility(View.GONE);
            CallbackExecutor.execute(new ResultCallback(this));
        }
    }

    /** Told whether the customer who just signed in could be read; the page then loads again (FlagEventTask kind 13). */
    public static class ResultCallback implements CompletionCallback {
        public final SmileIOFragment fragment;

        public ResultCallback(SmileIOFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(boolean success, Object... args) {
            // When the fragment has been detached, the result is dropped.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new FlagEventTask(this, success));
            }
        }
    }
}
