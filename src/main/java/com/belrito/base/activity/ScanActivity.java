/*
 * Runs the preview launcher in sequence. checkVersion asks the backend about this build, and
 * Callback posts the answer to DispatchRunnable, which leads to continueLaunch when the app may
 * run. continueLaunch either authorises the saved access code or shows the scan actions. A scanned
 * or typed code returns through onActivityResult to authorize, whose answer AuthCallback posts to
 * DispatchRunnable. savePreview and openPreview are the static steps for keeping and opening an
 * authorised preview, and the state they share across launches lives in the application's
 * preferences. Every backend answer is moved onto the UI thread before it touches views.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import java.util.Map;

import app.callbacks.AlertHelper;
import app.dispatch.DispatchRunnable;
import app.ui.click.ClickDispatcher;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.PreviewEndpointsApi;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;
import io.swagger.client.model.PreviewAuthResponseDto;

/**
 * The preview app's start. The backend first says whether this app version must be updated
 * (DispatchRunnable 19: the force-update dialog, else continueLaunch). Then the preview saved before
 * opens again, or the user scans a store's preview QR code (or types its access code in
 * CommonPreviewLoginActivity); the backend authorises the code and the preview is saved and opened
 * (DispatchRunnable 21). Extras it was opened with (a push, ScanNotificationIntent) go on to the store.
 */
public class ScanActivity extends BelritoBaseActivity {

    /** Request code of the barcode scan (the ZXing scan intent's). */
    private static final int SCAN_REQUEST = 0x0000c0de;
    /** Request code of the access code entry. */
    private static final int CODE_REQUEST = 1;

    /**
     * Shown while a backend call runs; showError hides it, and so does continueLaunch when it
     * offers the scan actions.
     */
    public View progressView;
    /** Scan and code entry, offered once the version check let the launch go on. */
    public View scanActions;
    /** The name of the store whose preview is opened. */
    public String previewStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_scan);
        progressView = findViewById(R.id.scanProgress);
        scanActions = findViewById(R.id.scanActions);
        findViewById(R.id.scanButton).setOnClickListener(v -> openScanner());
        findViewById(R.id.scanCodeButton).setOnClickListener(
                v -> startActivityForResult(new Intent(this, CommonPreviewLoginActivity.class), CODE_REQUEST));
        findViewById(R.id.scanCloseButton).setOnClickListener(new ClickDispatcher(this));
        // Nothing else happens until the version check answers.
        checkVersion();
    }

    /** Asks the backend whether this version of the app may run (Callback). */
    private void checkVersion() {
        progressView.setVisibility(View.VISIBLE);
        try {
            // The versionName of this build is what the backend is asked about.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            new PreviewEndpointsApi(BelritoApplication.instance.apiClient)
                    .getApplicationPropertiesAsync(version, new Callback(this));
        } catch (PackageManager.NameNotFoundException | ApiException e) {
            showError(this::checkVersion);
        }
    }

    /**
     * The launch goes on once this version may run: a preview saved before opens again, else scan
     * and code entry are offered.
     */
    public static void continueLaunch(ScanActivity activity) {
        // The default is an empty string, and TextUtils.isEmpty also accepts null, so a missing
        // key and an empty value both mean no saved preview.
        String accessCode = BelritoApplication.instance.preferences.getString("previewAccessToken", "");
        if (TextUtils.isEmpty(accessCode)) {
            activity.progressView.setVisibility(View.GONE);
            activity.scanActions.setVisibility(View.VISIBLE);
        } else {
            // The saved code goes through the same authorisation as a new one; if it is rejected,
            // AuthCallback shows the scan actions then.
            activity.authorize(accessCode);
        }
    }

    /** Starts the barcode scanner; the scanned code comes back to onActivityResult. */
    public void openScanner() {
        n7.a_2 intentIntegrator = new n7.a_2(this);
        intentIntegrator.c = CaptureActivityPortrait.class;
        intentIntegrator.d(false);
        intentIntegrator.a();
    }

    /** Closes the scan screen (its close button). */
    public void closeScanner() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or code entry changes nothing and leaves the scan actions as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == SCAN_REQUEST) {
            // The scanner returns its text under "SCAN_RESULT" and the code entry screen under
            // "accessCode"; both go to the same authorisation.
            authorize(data.getStringExtra("SCAN_RESULT"));
        } else if (requestCode == CODE_REQUEST) {
            authorize(data.getStringExtra("accessCode"));
        }
    }

    /** Asks the backend for the preview app of accessCode (AuthCallback). */
    public void authorize(String accessCode) {
        progressView.setVisibility(View.VISIBLE);
        try {
            new PreviewEndpointsApi(BelritoApplication.instance.apiClient).authenticateAsync(accessCode, new AuthCallback(this));
        } catch (ApiException e) {
            // A failed send offers no retry, only OK; the user can scan or type a code again.
            showError(null);
        }
    }

    private void showError(Runnable retry) {
        // With a retry, the button uses the try-again title and runs the retry; without one, it
        // uses the OK title and runs nothing.
        progressView.setVisibility(View.GONE);
        new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured),
                getString(retry != null ? R.string.application_alert_button_title_try_again : R.string.button_title_ok),
                retry, false);
    }

    /** Remembers the preview (its access code, store, Storefront token, logo), which the next launch opens again. */
    public static void savePreview(ScanActivity activity, String accessToken, String shopDomain, String storefrontAccessToken,
                                   String logoUrl, String storeName) {
        // All five keys go into one edit, so they are saved together; apply saves them
        // asynchronously.
        BelritoApplication.instance.preferences.edit()
                .putString("previewAccessToken", accessToken)
                .putString("previewShopDomain", shopDomain)
                .putString("previewStorefrontAccessToken", storefrontAccessToken)
                .putString("previewLogoUrl", logoUrl)
                .putString("previewStoreName", storeName)
                .apply();
    }

    /**
     * Opens the preview: the store at shopDomain, read with storefrontAccessToken, becomes the app's
     * store, and the start screen loads it afresh.
     */
    public static void openPreview(ScanActivity activity, String shopDomain, String storefrontAccessToken) {
        // The store keys are written before the restart so LiveConfigActivity loads the new store,
        // and TextUtil's cache is cleared first.
        BelritoApplication.instance.preferences.edit()
                .putString("shopDomain", shopDomain)
                .putString("storefrontAccessToken", storefrontAccessToken)
                .apply();
        TextUtil.clearCache();
        Intent intent = new Intent(activity, LiveConfigActivity.class);
        intent.putExtras(activity.getIntent());
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so back cannot return to this
        // launcher or to anything opened before it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** The answer of the version check; a failed check offers to ask again. */
    public static final class Callback implements ApiCallback {
        public final ScanActivity activity;

        public Callback(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result, int statusCode, Map responseHeaders) {
            // The result is cast to the properties DTO and handled on the UI thread.
            activity.runOnUiThread(new DispatchRunnable(this, (PreviewApplicationPropertiesDTO) result));
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
            // A failed check offers a retry that calls checkVersion again, which shows the
            // progress view anew.
            activity.runOnUiThread(() -> activity.showError(activity::checkVersion));
        }

        @Override
        public void b(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void d(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** The backend's answer to an access code: the preview app it opens, or an error (unknown code). */
    public static final class AuthCallback implements ApiCallback {
        public final ScanActivity activity;

        public AuthCallback(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result, int statusCode, Map responseHeaders) {
            activity.runOnUiThread(new DispatchRunnable(this, (PreviewAuthResponseDto) result));
        }

        /** An unknown code (also a saved one no longer valid): another one can be scanned or typed. */
        @Override
        public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
            activity.runOnUiThread(() -> {
                // The scan actions are shown here too, because a rejected saved code fails before
                // continueLaunch ever showed them.
                activity.scanActions.setVisibility(View.VISIBLE);
                activity.showError(null);
            });
        }

        @Override
        public void b(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void d(long bytesRead, long contentLength, boolean done) {
        }
    }
}
