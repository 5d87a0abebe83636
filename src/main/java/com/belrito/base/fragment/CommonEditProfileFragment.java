/*
 * Edits the signed-in customer's profile. onViewCreated fills four fields from the app's customer
 * and the photo from preferences. save builds a customerUpdate input from the trimmed fields and
 * sends it; on success it replaces the app's customer with the returned one, then saves the same
 * values to the backend. Every failure and the final result go through one CallbackDispatcher.
 * Picking a photo starts a content picker with request code 900, and onActivityResult stores the
 * returned uri.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.BelritoBaseActivity;


import app.callback.CallbackDispatcher;
import app.graphql.StorefrontCallback;
import app.callback2.FocusHighlightListener;
import app.callbacks.AlertHelper;
import app.graphql.CustomerInfoCallback;
import app.listeners.OnClickDispatcher;
import io.swagger.client.ApiException;
import io.swagger.client.api.CustomerEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;

import static com.belrito.base.activity.CommonLoginActivity.quote;
import static com.belrito.base.activity.CommonLoginActivity.sendCustomerMutation;

/**
 * Edits the signed-in customer's name, email and phone (Storefront customerUpdate, then the
 * backend's copy through CustomerInfoCallback) and the profile photo, picked from the device
 * (launcher) and kept in the preference "profilePhoto". The outcome goes to CallbackDispatcher kind
 * 13: onProfileUpdated, or the error (DispatchRunnable kind 29).
 */
public class CommonEditProfileFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 900;

    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText phoneInput;
    public ImageView photoView;

    /** Picks the profile photo. */
    public final ActivityResultLauncher<Void> launcher = new ActivityResultLauncher<Void>() {
        @Override
        public void launch(Void input) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each field's focus changes reach its label and container through FocusHighlightListener.
        firstNameInput = field(view, R.id.firstNameInput, R.id.firstNameLabel, R.id.firstNameContainer);
        lastNameInput = field(view, R.id.lastNameInput, R.id.lastNameLabel, R.id.lastNameContainer);
        emailInput = field(view, R.id.emailInput, R.id.emailLabel, R.id.emailContainer);
        phoneInput = field(view, R.id.phoneInput, R.id.phoneLabel, R.id.phoneContainer);
        photoView = view.findViewById(R.id.photoView);
        com.shopify.buy3.b_2.s3_2 customer = BelritoApplication.instance.customer;
        // With no customer, the fields stay empty.
        if (customer != null) {
            firstNameInput.setText((String) customer.e("firstName"));
            lastNameInput.setText((String) customer.e("lastName"));
            emailInput.setText((String) customer.e("email"));
            phoneInput.setText((String) customer.e("phone"));
        }
        String photo = BelritoApplication.instance.preferences.getString("profilePhoto", null);
        // The stored uri string is shown again on every open of the screen.
        if (photo != null) {
            photoView.setImageURI(Uri.parse(photo));
        }
        // Only the photo button goes through OnClickDispatcher; save and back are handled here.
        view.findViewById(R.id.photoButton).setOnClickListener(new OnClickDispatcher(this));
        view.findViewById(R.id.saveButton).setOnClickListener(v -> save());
        view.findViewById(R.id.backButton).setOnClickListener(v -> getHostActivity().onBackPressed());
    }

    private EditText field(View view, int inputId, int labelId, int containerId) {
        EditText input = view.findViewById(inputId);
        input.setOnFocusChangeListener(new FocusHighlightListener(this, view.findViewById(labelId),
                view.findViewById(containerId)));
        return input;
    }

    public BelritoBaseActivity getHostActivity() {
        return getBaseActivity();
    }

    /** Sends the edited fields; the updated customer becomes the app's customer. */
    public void save() {
        // Every value goes through quote before being placed into the argument text. For example,
        // the first name "Ann" ends up as firstName:quote("Ann") inside the customer object, after
        // the access token.
        String input = "customerAccessToken:" + quote(BelritoApplication.instance.token)
                + ",customer:{firstName:" + quote(text(firstNameInput)) + ",lastName:" + quote(text(lastNameInput))
                + ",email:" + quote(text(emailInput)) + ",phone:" + quote(text(phoneInput)) + "}";
        StorefrontCallback outcome = new CallbackDispatcher(this);
        sendCustomerMutation("customerUpdate", input,
                "customer{id,email,firstName,lastName,displayName,phone,acceptsMarketing},customerUserErrors{code,field,message}",
                (success, args) -> {
                    // On failure the mutation's result arguments pass unchanged to the dispatcher,
                    // and the backend is not called.
                    if (!success) {
                        outcome.onResult(false, args);
                        return;
                    }
                    // The app's customer is replaced before the backend save, so a later backend
                    // failure still leaves the updated Storefront customer in place.
                    BelritoApplication.instance.customer = (com.shopify.buy3.b_2.s3_2) ((q9.a_2) args[0]).e("customer");
                    CustomerInfoRequestDto info = new CustomerInfoRequestDto();
                    // The backend copy is built from the fields again, read when this callback
                    // runs.
                    info.setEmail(text(emailInput));
                    info.setFirstName(text(firstNameInput));
                    info.setLastName(text(lastNameInput));
                    info.setPhone(text(phoneInput));
                    try {
                        new CustomerEndpointsApi(BelritoApplication.instance.apiClient).saveCustomerInfoAsync(info,
                                new CustomerInfoCallback(info, "editProfile", outcome::onResult));
                    } catch (ApiException e) {
                        // An ApiException thrown while queuing the request reaches the dispatcher
                        // as a failure carrying the exception's message.
                        outcome.onResult(false, e.getMessage());
                    }
                });
    }

    /** The profile was saved: a success note, then back to the profile. */
    public void onProfileUpdated() {
        // Going back happens from the dialog's callback, after the note is dismissed.
        new AlertHelper(getHostActivity()).showSuccessDialog(getString(R.string.account_profile_updated), null,
                () -> getHostActivity().onBackPressed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries a uri is kept; a cancel leaves the earlier photo.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // apply writes the preference in the background, and the photo is shown at once
            // without waiting for it.
            BelritoApplication.instance.preferences.edit().putString("profilePhoto", data.getData().toString()).apply();
            photoView.setImageURI(data.getData());
        }
    }

    private static String text(EditText input) {
        // Trims surrounding spaces, so a field of only spaces is sent as an empty string.
        return input.getText().toString().trim();
    }
}
