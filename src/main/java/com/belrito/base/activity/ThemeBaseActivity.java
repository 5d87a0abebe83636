/*
 * Gives themed screens a single call, refreshContent, that rebuilds the activity through
 * recreate(), so a subclass loads its content again from scratch.
 */
package com.belrito.base.activity;

/**
 * Base of the themed screens, which can rebuild their content after the app's cached data was
 * cleared (language or currency change).
 */
public class ThemeBaseActivity extends BelritoBaseActivity {

    /** Rebuilds the screen, so its content is loaded again. */
    public void refreshContent() {
        recreate();
    }
}
