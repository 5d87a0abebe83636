package com.belrito.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belrito.base.R;

/**
 * The start screen: shows its loading view while the app's configuration is loaded.
 */
public class LiveConfigActivity extends Activity {

    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_config);
        loadingView = findViewById(R.id.loadingView);
    }
}
