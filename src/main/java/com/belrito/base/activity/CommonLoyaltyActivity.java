/*
 * Wires the back button and puts one loyalty fragment into the container, choosing its class once,
 * at creation, from the store's plugin settings.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import app.model.AppPlugin;
import app.ui.click.ClickDispatcher;

/**
 * The loyalty programme's page: LoyaltyLion's when that plugin is the store's loyalty plugin,
 * Smile.io's otherwise.
 */
public class CommonLoyaltyActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_loyalty);
        findViewById(R.id.backButton).setOnClickListener(new ClickDispatcher(this));
        // Any store without the "loyaltylion" plugin gets the Smile.io page, including a store
        // with no loyalty plugin at all.
        BaseFragment page = AppPlugin.isPluginEnabled("loyaltylion") ? new LoyaltyLionFragment() : new SmileIOFragment();
        // There is no savedInstanceState check here, so the fragment is replaced on every
        // creation, including after a restore.
        replaceFragment(R.id.container, this, page, "loyalty", (short) 0);
    }
}
