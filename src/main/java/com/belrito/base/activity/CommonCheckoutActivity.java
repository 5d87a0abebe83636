/*
 * Hosts the shipping step of the checkout, or the account's address form when "fromAccount" is
 * set, inside a CommonShippingFragment that gets the screen's extras. The screen listens for
 * ReviewEvent only while started; a "shipping" event outside account mode hides the progress bar
 * and shows the next and note buttons. The note screen opens for a result, and the note button's
 * text changes only after RESULT_OK.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.ShopneyProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.listeners.OnClickDispatcher;
import app.ui.click.ClickDispatcher;
import events.ReviewEvent;

/**
 * The shipping step of the checkout, or the address form of the account ("fromAccount"): it hosts
 * CommonShippingFragment (with the screen's extras as its arguments). progressBar shows while the
 * step loads, progressLayout while the form is sent. Once the fragment reports the step done
 * (ReviewEvent "shipping"), the order note can be added and the checkout goes on
 * (OnClickDispatcher kind 6).
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {

    /**
     * Request code that tells the note screen's answer apart in onActivityResult.
     */
    private static final int NOTE_REQUEST = 700;

    public ShopneyProgressBar progressBar;
    public View progressLayout;
    /** Set when the form edits the account's addresses rather than a checkout's. */
    public boolean isAccountCheckout;
    public TextView nextButton;
    public TextView noteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity_checkout);
        isAccountCheckout = getIntent().getBooleanExtra("fromAccount", false);
        progressBar = findViewById(R.id.checkoutProgressBar);
        progressLayout = findViewById(R.id.checkoutProgressLayout);
        nextButton = findViewById(R.id.checkoutNextButton);
        noteButton = findViewById(R.id.checkoutNoteButton);
        findViewById(R.id.checkoutBackButton).setOnClickListener(new ClickDispatcher(this));
        nextButton.setOnClickListener(new OnClickDispatcher(this));
        noteButton.setOnClickListener(view ->
                startActivityForResult(new Intent(this, CommonOrderNoteActivity.class), NOTE_REQUEST));

        CommonShippingFragment fragment = new CommonShippingFragment();
        // The fragment always gets a bundle, empty when the screen had no extras.
        fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        replaceFragment(R.id.checkoutContainer, this, fragment, "shipping", (short) 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a ReviewEvent posted while the screen is
        // stopped is missed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The shipping step is done: the checkout can go on, and take an order note. */
    @Subscribe
    public void onReviewEvent(ReviewEvent event) {
        // The account form never shows the next or note button.
        if ("shipping".equals(event.type) && !isAccountCheckout) {
            // Subscribers run on the posting thread by default, so the views are changed on the UI
            // thread.
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                noteButton.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled note screen leaves the button's text as it was.
        if (requestCode == NOTE_REQUEST && resultCode == Activity.RESULT_OK) {
            noteButton.setText(R.string.checkout_note_saved);
        }
    }
}
