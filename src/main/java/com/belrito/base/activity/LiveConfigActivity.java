/*
 * Starts a ShopifyRepository load with a StartUpListener and reacts to its four events: show the
 * loading view, show a retry dialog, close, or move on to the start page. Each UI change goes
 * through runOnUiThread because the listener may be called off the main thread. The start page's
 * class comes from TextUtil's start page name, and this screen finishes as it opens that page, so
 * it never stays in the back stack.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrito.base.R;
import com.belrito.base.util.TextUtil;

import app.callbacks.ResultListener;
import app.graphql.ConfirmCallback;
import app.graphql.ShopifyRepository;
import app.tasks2.MultiTaskRunnable;

/**
 * The start screen: shows its loading view while the app's configuration is loaded
 * (ShopifyRepository), then opens the start page. A failed load shows its retry dialog
 * (MultiTaskRunnable).
 */
public class LiveConfigActivity extends BelritoBaseActivity {

    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_config);
        loadingView = findViewById(R.id.loadingView);
        new ShopifyRepository(this, new StartUpListener()).restart();
    }

    /** How the start-up load goes; it may report from another thread. */
    private final class StartUpListener implements ResultListener {
        @Override
        public void onStart() {
            runOnUiThread(() -> loadingView.setVisibility(View.VISIBLE));
        }

        /** code 0 (no HTTP status) gets the generic error dialog, an HTTP status the server one. */
        @Override
        public void onFailure(ShopifyRepository shopifyRepository, Exception e, int code, ConfirmCallback retry) {
            runOnUiThread(new MultiTaskRunnable(LiveConfigActivity.this, code, retry));
        }

        @Override
        public void onCancel() {
            // Cancelling ends the start screen without opening anything.
            finish();
        }

        /** Opens the start page, with the extras this screen was opened with (a push, a preview). */
        @Override
        public void onDone() {
            runOnUiThread(() -> {
                Intent intent = new Intent(LiveConfigActivity.this,
                        TextUtil.getActivityClass(TextUtil.getStartPageName(), true));
                // Every extra of the launching intent is copied, so data meant for the start page
                // passes through this screen unchanged.
                intent.putExtras(getIntent());
                startActivity(intent);
                // Finishing here keeps back from returning to the loading screen.
                finish();
            });
        }
    }
}
