/*
 * Drives the sign-in. login either already has a token or exchanges the email and password for
 * one; loadCustomer then reads the customer, startSession stores it, and DispatchRunnable decides
 * what follows, with null arguments meaning failure. The static state flag is 1 from the start of
 * login until completeLogin or showError resets it. The static helpers startSession,
 * sendCustomerMutation and quote are also used by the other account screens.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.callbacks.AlertHelper;
import app.callbacks.RealmQueries;
import app.callbacks2.LoginClickListener;
import app.callbacks2.LoginRunnable;
import app.callbacks2.LoginShowTask;
import app.dispatch.DispatchRunnable;
import app.graphql.CallbackExecutor;
import app.graphql.ErrorReporter;
import app.graphql.CompletionCallback;
import app.listeners.OnClickDispatcher;
import app.model.AppPlugin;
import app.model.CustomerAccount;
import app.ui.click.ClickDispatcher;
import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Signs the customer in with email and password (Storefront customerAccessTokenCreate) or with the
 * secondary (Facebook) sign-in, then reads the customer and keeps the session (startSession). Where
 * the user goes next is chosen from the extras (DispatchRunnable kind 12): "redirectType"
 * ("serviceManager", "loyalty", "checkout", or any other screen name, which just returns there),
 * "returnTo" (back where the user came from, told by a LoginEvent) or none (chat); "productId",
 * "from" and "openWebCheckout" go along.
 */
public class CommonLoginActivity extends BelritoBaseActivity {

    /** Request code of the sign-up screen (ClickDispatcher kind 6). */
    private static final int REQUEST_SIGN_UP = 600;

    /** 1 while a login runs, 0 otherwise. */
    public static int state;

    public EditText emailInput;
    public EditText passwordInput;
    public View loginButton;
    public View signUpButton;
    public View secondaryLoginButton;
    /** Covers the screen while a login runs. */
    public View progressLayout;

    /**
     * Read once from the extras in onCreate; any of these may be null.
     */
    public String redirectType;
    public String returnTo;
    public String productId;
    public String from;
    /** Checkout redirect: go straight to the web checkout instead of the address step. */
    public boolean openWebCheckout;
    /** How the user signed in: "email" or "facebook". */
    public String loginType;

    /**
     * onActivityResult hands every result to this manager, which is how the Facebook login's
     * answer reaches the callback registered below.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_login);
        Intent intent = getIntent();
        redirectType = intent.getStringExtra("redirectType");
        returnTo = intent.getStringExtra("returnTo");
        productId = intent.getStringExtra("productId");
        from = intent.getStringExtra("from");
        // Defaults to false when the extra is absent.
        openWebCheckout = intent.getBooleanExtra("openWebCheckout", false);

        emailInput = findViewById(R.id.emailInput);
        passwordInput = findViewById(R.id.passwordInput);
        loginButton = findViewById(R.id.loginButton);
        signUpButton = findViewById(R.id.signUpButton);
        secondaryLoginButton = findViewById(R.id.secondaryLoginButton);
        progressLayout = findViewById(R.id.progressLayout);

        findViewById(R.id.backButton).setOnClickListener(new OnClickDispatcher(this));
        // The same listener class, with 1 for the email login and 0 for the secondary login.
        loginButton.setOnClickListener(new LoginClickListener(this, 1));
        secondaryLoginButton.setOnClickListener(new LoginClickListener(this, 0));
        // Hidden, not just disabled, when the Facebook plugin is off.
        secondaryLoginButton.setVisibility(AppPlugin.isFacebookEnabled() ? View.VISIBLE : View.GONE);
        signUpButton.setOnClickListener(new ClickDispatcher(this));
        // The email typed so far goes to the reset screen, which fills it in.
        findViewById(R.id.forgotPasswordButton).setOnClickListener(v -> startActivity(
                new Intent(this, CommonForgotPasswordActivity.class).putExtra("email", emailInput.getText().toString())));

        // Every outcome enables the secondary button again; only an error also shows the warning.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                secondaryLoginButton.setEnabled(true);
                // The Facebook access token is passed as accessToken, so login skips the password
                // exchange and goes straight to reading the customer.
                login(result.getAccessToken().getToken(), "facebook");
            }

            @Override
            public void onCancel() {
                secondaryLoginButton.setEnabled(true);
            }

            @Override
            public void onError(FacebookException error) {
                secondaryLoginButton.setEnabled(true);
                showError();
            }
        });
    }

    /**
     * Signs in. With a null accessToken the typed email and password are checked by the Storefront;
     * otherwise accessToken is the customer access token a sign-in of type gave.
     */
    public void login(String accessToken, String type) {
        // Set before any work, so it reads 1 for the whole attempt, including while the mutation's
        // callback is pending.
        state = 1;
        new LoginShowTask(this, 0).run();
        // Token path: no password exchange, and loginType is the type the caller gave.
        if (accessToken != null) {
            loginType = type;
            loadCustomer(accessToken);
            return;
        }
        loginType = "email";
        // The email is trimmed but the password is not, so spaces in the password are sent as
        // typed; both are quoted as GraphQL literals.
        String input = "input:{email:" + quote(emailInput.getText().toString().trim())
                + ",password:" + quote(passwordInput.getText().toString()) + "}";
        sendCustomerMutation("customerAccessTokenCreate", input,
                "customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}", (success, result) -> {
                    if (success) {
                        String token = (String) ((q9.a_2) ((q9.a_2) result[0]).e("customerAccessToken")).e("accessToken");
                        // Moved to the UI thread because the mutation callback runs on a
                        // background thread.
                        runOnUiThread(() -> loadCustomer(token));
                    } else {
                        // Null arguments tell DispatchRunnable that the login failed.
                        runOnUiThread(new DispatchRunnable(this, (Object[]) null));
                    }
                });
    }

    /** Reads the token's customer; the session starts and the login goes on (DispatchRunnable kind 12). */
    private void loadCustomer(String accessToken) {
        // The callback runs DispatchRunnable directly, without runOnUiThread.
        CallbackExecutor.fetchCustomer(accessToken, (success, args) -> {
            if (success) {
                // The session is kept before the dispatch runs, so the next step already sees the
                // signed-in app state.
                startSession(accessToken, (com.shopify.buy3.b_2.s3_2) args[0]);
                new DispatchRunnable(this, new Object[]{accessToken}).run();
            } else {
                new DispatchRunnable(this, (Object[]) null).run();
            }
        });
    }

    /** The Facebook sign-in; its answer comes to the callback registered in onCreate. */
    public void startSecondaryLogin() {
        // Asks for the email and public_profile permissions.
        LoginManager.getInstance().logIn(this, Arrays.asList("email", "public_profile"));
    }

    /** The signed-in customer was read again (LoginShowTask kind 1): back to checkout or to the calling screen. */
    public void completeLogin() {
        state = 0;
        progressLayout.setVisibility(View.GONE);
        // Only the checkout redirect continues here, through LoginRunnable; every other case
        // returns RESULT_OK to the calling screen.
        if ("checkout".equals(redirectType)) {
            new LoginRunnable(this, true, 0).run();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    /** The login failed: the button works again and the error shows. */
    public void showError() {
        state = 0;
        // Only the main button is enabled again; the secondary button is re-enabled in its own
        // callback.
        loginButton.setEnabled(true);
        new AlertHelper(this).showWarningDialog(getString(R.string.login_alert_message_error),
                getString(R.string.button_title_ok).toUpperCase(Locale.getDefault()), null, false);
    }

    /** A finished sign-up signed the new customer in; the login goes on as after a login. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first; only the sign-up request code
        // is handled here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_UP) {
            signUpButton.setEnabled(true);
            if (resultCode == RESULT_OK) {
                loginType = "email";
                // The token is taken from the app-wide token field; a cancelled sign-up only
                // enables the button again.
                new DispatchRunnable(this, new Object[]{BelritoApplication.instance.token}).run();
            }
        }
    }

    // ---- Session and Storefront customer calls, shared by the account screens

    /**
     * Keeps the signed-in customer: the settings record (id 1) gets the email, access token and
     * customer id, the preferences "shopifyToken" and "email", and the app its token and customer.
     */
    public static void startSession(String accessToken, com.shopify.buy3.b_2.s3_2 customer) {
        Realm realm = Realm.a0();
        // An existing settings record is reused; otherwise a new one is made with id 1.
        CustomerAccount account = RealmQueries.findFirstAppSettings(realm);
        realm.beginTransaction();
        if (account == null) {
            account = new CustomerAccount();
            account.setId(1);
        }
        // The email and customer id are taken from the customer just read.
        account.email = (String) customer.e("email");
        account.accessToken = accessToken;
        account.customerId = ((q9.e_2) customer.e("id")).a;
        realm.W(account);
        realm.e();
        BelritoApplication app = BelritoApplication.instance;
        // apply() writes the preferences asynchronously, while the fields below are set at once.
        app.preferences.edit().putString("shopifyToken", accessToken).putString("email", account.email).apply();
        app.token = accessToken;
        app.customer = customer;
        app.setLoggedIn(Boolean.TRUE);
    }

    /**
     * Sends the Storefront mutation name(arguments){selection}; selection names the payload's fields
     * and its error list (customerUserErrors or userErrors). The callback gets, on a background
     * thread, true and the payload, or false and the first error's text (none when the Storefront
     * gave no answer).
     */
    public static void sendCustomerMutation(String name, String arguments, String selection, CompletionCallback callback) {
        // The mutation text is the name, then the arguments in parentheses and the selection in
        // braces; for example, name customerRecover, arguments email:"x" and selection
        // customerUserErrors{code,field,message} give
        // customerRecover(email:"x"){customerUserErrors{code,field,message}}.
        com.shopify.buy3.b_2.w7_2 mutation = com.shopify.buy3.b_2.a(null, m -> {
            m.b(name);
            m.a.append('(').append(arguments).append("){").append(selection).append('}');
        });
        ((o9.e_2) BelritoApplication.instance.getGraphClient().b(mutation)).d((Function1<Object, Object>) answer -> {
            n9.b_2 result = (n9.b_2) answer;
            q9.a_2 payload = null;
            String error = null;
            // Only this kind of result is read; any other leaves both payload and error null,
            // which counts as a failure with no text.
            if (result instanceof n9.b_2.b_3) {
                n9.g_2 response = ((n9.b_2.b_3) result).a;
                // The first branch takes the text of the first listed error; the second reads the
                // payload under the mutation's name.
                if (response.a) {
                    error = response.c.get(0).a;
                } else if (response.b != null) {
                    payload = (q9.a_2) response.b.e(name);
                    // customerUserErrors is read when present and userErrors otherwise; a first
                    // error message makes the call fail even when a payload came back.
                    List errors = payload == null ? null : (List) (payload.e("customerUserErrors") != null
                            ? payload.e("customerUserErrors") : payload.e("userErrors"));
                    if (errors != null && !errors.isEmpty()) {
                        error = (String) ((q9.a_2) errors.get(0)).e("message");
                    }
                }
            }
            // Success needs both a payload and no error text.
            if (payload != null && error == null) {
                callback.onResult(true, payload);
            } else {
                // Every failure is reported, with the error text when there is one.
                ErrorReporter.report(mutation, result, "Shopify", name, error);
                // Without an error text, the callback gets false and no further arguments.
                if (error == null) {
                    callback.onResult(false);
                } else {
                    callback.onResult(false, error);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /** text as a GraphQL string literal. */
    public static String quote(String text) {
        StringBuilder literal = new StringBuilder();
        // A null text becomes an empty string literal.
        q9.g_2.a(literal, text == null ? "" : text);
        return literal.toString();
    }
}
