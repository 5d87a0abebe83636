/*
 * Runs sign-up as a chain of asynchronous steps, each started only from the previous step's
 * success callback. The steps are: create the customer, request an access token with the same
 * email and password, fetch the customer with that token, start the session, then save the details
 * on the backend. Any failure ends the chain at that step and is reported to the one
 * CallbackDispatcher made for this sign-up. The inputs are read when signUp starts, and the
 * request DTO and the mutation text are built from the same trimmed values.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import app.callback.CallbackDispatcher;
import app.graphql.StorefrontCallback;
import app.graphql.CallbackExecutor;
import app.graphql.CustomerInfoCallback;
import app.listeners.OnClickDispatcher;
import app.ui.click.ClickDispatcher;
import io.swagger.client.ApiException;
import io.swagger.client.api.CustomerEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;

import static com.belrito.base.activity.CommonLoginActivity.quote;
import static com.belrito.base.activity.CommonLoginActivity.sendCustomerMutation;

/**
 * Creates a customer account (Storefront customerCreate), signs the new customer in and keeps the
 * session, and sends the customer's details to the app's backend (CustomerInfoCallback). The
 * outcome goes to CallbackDispatcher kind 11: on success the screen closes with RESULT_OK, and the
 * login screen that opened it carries on; otherwise the error shows (DispatchRunnable kind 15).
 */
public class CommonSignUpActivity extends BelritoBaseActivity {

    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText passwordInput;
    public CheckBox marketingCheckBox;
    public View signUpButton;
    /** Covers the screen while the account is created. */
    public View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_sign_up);
        firstNameInput = findViewById(R.id.firstNameInput);
        lastNameInput = findViewById(R.id.lastNameInput);
        emailInput = findViewById(R.id.emailInput);
        passwordInput = findViewById(R.id.passwordInput);
        marketingCheckBox = findViewById(R.id.marketingCheckBox);
        signUpButton = findViewById(R.id.signUpButton);
        progressLayout = findViewById(R.id.progressLayout);
        findViewById(R.id.backButton).setOnClickListener(new ClickDispatcher(this));
        signUpButton.setOnClickListener(new OnClickDispatcher(this));
    }

    /** Called with the progress shown and the button disabled (OnClickDispatcher kind 17). */
    public void signUp() {
        String email = emailInput.getText().toString().trim();
        // The password is used exactly as typed, spaces included, while the email and names are
        // trimmed.
        String password = passwordInput.getText().toString();
        CustomerInfoRequestDto info = new CustomerInfoRequestDto();
        info.setEmail(email);
        info.setFirstName(firstNameInput.getText().toString().trim());
        info.setLastName(lastNameInput.getText().toString().trim());
        // A GraphQL input object written as text: every string value goes through quote, and
        // acceptsMarketing is the bare literal, e.g. it ends ",acceptsMarketing:false}" when the
        // box is unchecked.
        String input = "input:{email:" + quote(email) + ",password:" + quote(password)
                + ",firstName:" + quote(firstNameInput.getText().toString().trim())
                + ",lastName:" + quote(lastNameInput.getText().toString().trim())
                + ",acceptsMarketing:" + marketingCheckBox.isChecked() + "}";
        StorefrontCallback outcome = new CallbackDispatcher(this);
        // Only the id and user errors are selected. A failed create passes its error straight to
        // outcome, and no sign-in is attempted.
        sendCustomerMutation("customerCreate", input, "customer{id},customerUserErrors{code,field,message}", (created, error) -> {
            if (!created) {
                outcome.onResult(false, error);
                return;
            }
            // The creation's selection asks for no token, so signing in with the same credentials
            // is what yields one.
            sendCustomerMutation("customerAccessTokenCreate", "input:{email:" + quote(email) + ",password:" + quote(password) + "}",
                    "customerAccessToken{accessToken},customerUserErrors{code,field,message}", (signedIn, result) -> {
                        if (!signedIn) {
                            outcome.onResult(false, result);
                            return;
                        }
                        // The token is read from the first result element, under
                        // customerAccessToken and then accessToken, matching the selection
                        // requested just above.
                        String token = (String) ((q9.a_2) ((q9.a_2) result[0]).e("customerAccessToken")).e("accessToken");
                        // fetchCustomer is started on the UI thread. A failed lookup reports false
                        // with no message.
                        runOnUiThread(() -> CallbackExecutor.fetchCustomer(token, (found, customer) -> {
                            if (!found) {
                                outcome.onResult(false);
                                return;
                            }
                            // The session is started before the backend save, so a failing save
                            // still leaves the new customer signed in.
                            CommonLoginActivity.startSession(token, (com.shopify.buy3.b_2.s3_2) customer[0]);
                            saveCustomerInfo(info, outcome);
                        }));
                    });
        });
    }

    /** Sends the new customer's details to the backend; outcome hears whether that worked. */
    private void saveCustomerInfo(CustomerInfoRequestDto info, StorefrontCallback outcome) {
        try {
            // A call that fails before it is sent throws ApiException and is reported here as a
            // failure with its message. Later results come through CustomerInfoCallback, tagged
            // "signUp".
            new CustomerEndpointsApi(BelritoApplication.instance.apiClient).saveCustomerInfoAsync(info,
                    new CustomerInfoCallback(info, "signUp", outcome::onResult));
        } catch (ApiException e) {
            outcome.onResult(false, e.getMessage());
        }
    }
}
