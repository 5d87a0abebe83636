/*
 * Builds the account screen and keeps it in step with the session. onViewCreated binds every
 * button, adds one clickable TextView per footer menu item, and calls showAccount. showAccount
 * alone decides between the guest and account layouts, based on the stored account's customer id.
 * It runs again after login returns, after logout, after a confirmed deletion, and once a missing
 * customer has been read. Fragments opened from here replace this one in the same container, and
 * the activities report back through onActivityResult with LOGIN_REQUEST or LANGUAGE_REQUEST.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.TextUtil;

import app.callbacks.AlertHelper;
import app.callbacks.RealmQueries;
import app.callbacks2.ResponseCallback;
import app.dispatch.DispatchRunnable;
import app.graphql.CallbackExecutor;
import app.graphql.ShopifyRepository;
import app.model.AppPlugin;
import app.model.CustomerAccount;
import app.model.MenuItem;
import io.realm.Realm;

import static com.belrito.base.activity.CommonLoginActivity.quote;
import static com.belrito.base.activity.CommonLoginActivity.sendCustomerMutation;

/**
 * The user's account: a guest sees the login; a signed-in customer sees their name, email and
 * photo, and can edit the profile, see the orders, change language and currency, open the loyalty
 * page, log out or delete the account (ResponseCallback kind 2, FlagEventTask kind 7). Everyone
 * sees the store's footer pages (menu ShopifyRepository.FOOTER_MENU), each opening its page.
 */
public class CommonProfileFragment extends BaseFragment {

    /** Request code of the login screen opened from here. */
    public static final int LOGIN_REQUEST = 800;
    /** Request code of the language and currency choice. */
    public static final int LANGUAGE_REQUEST = 801;

    public View guestLayout;
    public View accountLayout;
    public TextView nameText;
    public TextView emailText;
    public ImageView photoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        guestLayout = view.findViewById(R.id.guestLayout);
        accountLayout = view.findViewById(R.id.accountLayout);
        nameText = view.findViewById(R.id.nameText);
        emailText = view.findViewById(R.id.emailText);
        photoView = view.findViewById(R.id.photoView);
        // Login is opened for a result so that onActivityResult can refresh the layout afterwards.
        view.findViewById(R.id.loginButton).setOnClickListener(v -> startActivityForResult(
                new Intent(getHostContext(), CommonLoginActivity.class).putExtra("returnTo", "profile"), LOGIN_REQUEST));
        view.findViewById(R.id.editProfileButton).setOnClickListener(v -> open(new CommonEditProfileFragment(), "editProfile"));
        view.findViewById(R.id.ordersButton).setOnClickListener(v -> open(new CommonOrderFragment(), "orders"));
        view.findViewById(R.id.languageButton).setOnClickListener(v -> startActivityForResult(
                new Intent(getHostContext(), CommonChooseLanguageAndCurrencyActivity.class), LANGUAGE_REQUEST));
        View loyaltyButton = view.findViewById(R.id.loyaltyButton);
        // When the plugin is off the loyalty button is hidden, but its listener is still set.
        loyaltyButton.setVisibility(AppPlugin.isLoyaltyEnabled() ? View.VISIBLE : View.GONE);
        loyaltyButton.setOnClickListener(v -> startActivity(new Intent(getHostContext(), CommonLoyaltyActivity.class)));
        view.findViewById(R.id.logoutButton).setOnClickListener(v -> logout());
        // deleteAccount is handed to the question dialog as its action, alongside the delete and
        // cancel button texts.
        view.findViewById(R.id.deleteAccountButton).setOnClickListener(v -> new AlertHelper(getHostContext()).showQuestionDialog(
                getString(R.string.account_delete_title), getString(R.string.account_delete_question), this::deleteAccount,
                getString(R.string.account_delete_button), getString(R.string.button_title_cancel)));
        ViewGroup footerLinks = view.findViewById(R.id.footerLinks);
        // Links are added each time the view is created, in the order the stored menu returns
        // them. With no stored items the section stays empty.
        for (MenuItem item : RealmQueries.findMenuItemsByMenuId(Realm.a0(), ShopifyRepository.FOOTER_MENU)) {
            String handle = item.handle;
            TextView link = new TextView(getHostContext());
            link.setText(item.title);
            // Each link captures its own item's handle, which the footer page needs as its
            // "handle" argument.
            link.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putString("handle", handle);
                CommonFooterDetailFragment page = new CommonFooterDetailFragment();
                page.setArguments(args);
                open(page, "footer");
            });
            footerLinks.addView(link);
        }
        showAccount();
    }

    public Context getHostContext() {
        return getActivity();
    }

    /** Shows the signed-in customer, or the login for a guest; a customer not read yet is read first. */
    public void showAccount() {
        CustomerAccount account = RealmQueries.findFirstAppSettings(Realm.a0());
        // A stored account without a customer id counts as a guest, and so does having no stored
        // account at all.
        boolean signedIn = account != null && !TextUtils.isEmpty(account.getCustomerId());
        guestLayout.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        accountLayout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (!signedIn) {
            return;
        }
        com.shopify.buy3.b_2.s3_2 customer = BelritoApplication.instance.customer;
        // The account layout is already visible here, but the name and email are filled only after
        // CallbackExecutor reports success and showAccount runs again.
        if (customer == null) {
            CallbackExecutor.execute((success, args) -> {
                if (success && getActivity() != null) {
                    getActivity().runOnUiThread(this::showAccount);
                }
            });
            return;
        }
        // Missing name parts are left out. For example, first name "Jo" with no last name gives
        // "Jo ", which trim turns into "Jo".
        String name = (customer.e("firstName") == null ? "" : customer.e("firstName") + " ")
                + (customer.e("lastName") == null ? "" : customer.e("lastName"));
        nameText.setText(name.trim());
        emailText.setText((String) customer.e("email"));
        // The photo is a URI kept in local preferences. Without one, the view keeps whatever image
        // it already had.
        String photo = BelritoApplication.instance.preferences.getString("profilePhoto", null);
        if (photo != null) {
            photoView.setImageURI(Uri.parse(photo));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login refreshes the layout whatever the resultCode, so a cancelled login also re-checks
        // the stored account. A language change acts only on RESULT_OK.
        if (requestCode == LOGIN_REQUEST) {
            showAccount();
        } else if (requestCode == LANGUAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // The content was read again in the new language and currency: the themed host rebuilds it.
            new DispatchRunnable((ThemeBaseActivity) getActivity(), (Runnable) null).run();
        }
    }

    private void open(BaseFragment fragment, String tag) {
        // The new fragment goes into the container that holds this fragment, found through the
        // parent of this view. getView() must be non-null, which holds because this is only called
        // from click handlers.
        getBaseActivity().replaceFragment(((View) getView().getParent()).getId(), getBaseActivity(), fragment, tag, (short) 1);
    }

    /** Ends the session: the access token is given up and the stored user data cleared. */
    public void logout() {
        String token = BelritoApplication.instance.token;
        // The token is revoked only if one is held. The answer is ignored, and the session is
        // cleared without waiting for it.
        if (!TextUtils.isEmpty(token)) {
            sendCustomerMutation("customerAccessTokenDelete", "customerAccessToken:" + quote(token),
                    "deletedAccessToken,userErrors{field,message}", (success, args) -> {
                    });
        }
        TextUtil.clearSession();
        // showAccount runs right after the session is cleared, so the layout is redrawn from the
        // cleared data.
        showAccount();
    }

    /** Asks the store to delete the customer; the session is cleared once it did (FlagEventTask kind 7). */
    public void deleteAccount() {
        // account is not null-checked. The delete button sits in the account layout, which
        // showAccount shows only when a stored account with a customer id exists.
        CustomerAccount account = RealmQueries.findFirstAppSettings(Realm.a0());
        ResponseCallback result = new ResponseCallback(this);
        sendCustomerMutation("customerDelete", "customerAccessToken:" + quote(account.getAccessToken()),
                "deletedCustomerId,customerUserErrors{code,field,message}", (success, args) -> {
                    // ResponseCallback always gets the outcome first. The layout is refreshed only
                    // on success, and only while the fragment still has an activity.
                    result.onResult(success, args);
                    if (success && getActivity() != null) {
                        getActivity().runOnUiThread(this::showAccount);
                    }
                });
    }
}
