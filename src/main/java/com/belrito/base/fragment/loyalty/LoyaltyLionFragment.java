/*
 * Shows the loyalty page in a JavaScript-enabled web view. For a signed-in customer, one whose
 * stored account has a customer id, the login button is hidden and ResponseCallback runs through
 * CallbackExecutor. A guest gets the page at once from loadContent. loadContent builds an HTML
 * snippet that loads the SDK and calls its init with the store's token and, when signed in, the
 * customer's id and email. It then hands the snippet to DeferredActionCallback. After the login
 * screen returns OK, ResultCallback posts FlagEventTask.
 */
package com.belrito.base.fragment.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.BaseFragment;

import org.json.JSONObject;

import app.callbacks.RealmQueries;
import app.callbacks2.DeferredActionCallback;
import app.callbacks2.ResponseCallback;
import app.graphql.CallbackExecutor;
import app.graphql.CompletionCallback;
import app.model.AppPlugin;
import app.model.CustomerAccount;
import app.tasks.FlagEventTask;
import io.realm.Realm;

/**
 * The LoyaltyLion loyalty page: LoyaltyLion's web SDK with the store's token, for the signed-in
 * customer (read first, ResponseCallback kind 4) or a guest, who can sign in from here ("loyalty"
 * login, then ResultCallback). The page goes into the web view through DeferredAction kind 16.
 */
public class LoyaltyLionFragment extends BaseFragment {

    /** Request code of the login screen opened from here. */
    public static final int LOGIN_REQUEST = 700;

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
        // The login screen is opened for a result, so onActivityResult can recognise its answer by
        // LOGIN_REQUEST.
        loginButton.setOnClickListener(v -> startActivityForResult(
                new Intent(getActivity(), CommonLoginActivity.class).putExtra("redirectType", "loyalty"), LOGIN_REQUEST));
        if (signedIn()) {
            loginButton.setVisibility(View.GONE);
            CallbackExecutor.execute(new ResponseCallback(this));
        } else {
            loadContent();
        }
    }

    /**
     * Signed in means a stored account with a non-empty customer id. SmileIOFragment uses this
     * same check.
     */
    static boolean signedIn() {
        CustomerAccount account = RealmQueries.findFirstAppSettings(Realm.a0());
        return account != null && !TextUtils.isEmpty(account.getCustomerId());
    }

    /** Builds the loyalty page for the current customer (none for a guest) and shows it. */
    public void loadContent() {
        // The application-wide customer is used only while signed in. A guest gets a null customer
        // and so an empty customer part.
        com.shopify.buy3.b_2.s3_2 customer = signedIn() ? BelritoApplication.instance.customer : null;
        // JSONObject.quote wraps each value in double quotes and escapes it, so the id and email
        // enter the script as string literals. String.valueOf turns a null id into the text null.
        String customerJson = customer == null ? "" : ",customer:{id:" + JSONObject.quote(String.valueOf(customer.e("id")))
                + ",email:" + JSONObject.quote((String) customer.e("email")) + "}";
        // The token is quoted the same way. The customer part is appended inside the init object
        // only when it is present.
        String html = "<div data-lion-integrated-page></div>"
                + "<script src=\"https://sdk.loyaltylion.net/static/2/loader.js\"></script>"
                + "<script>loyaltylion.init({token:" + JSONObject.quote(AppPlugin.getConfigValueByValue("loyalty", "token"))
                + customerJson + "});</script>";
        CompletionCallback page = new DeferredActionCallback(this);
        // The callback is called directly with success and the HTML as its argument, as if a
        // request had just completed.
        page.onResult(true, html);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled logins are ignored, and the login button stays
        // visible.
        if (requestCode == LOGIN_REQUEST && resultCode == android.app.Activity.RESULT_OK) {
            // Uses getView(), so the fragment's view has to exist when the login result arrives.
            getView().findViewById(R.id.loginButton).setVisibility(View.GONE);
            CallbackExecutor.execute(new ResultCallback(this));
        }
    }

    /** Told whether the customer who just signed in could be read; the page then loads again (FlagEventTask kind 11). */
    public static class ResultCallback implements CompletionCallback {
        public final LoyaltyLionFragment fragment;

        public ResultCallback(LoyaltyLionFragment fragment) {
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
