/*
 * Single shared click listener with no state that posts a new ShowcaseClickEvent on the default
 * EventBus for every click.
 */
package app.callback2;

import android.view.View;

import app.events.ShowcaseClickEvent;

public final class ShowcaseClickListener implements View.OnClickListener {
    public static final ShowcaseClickListener instance = new ShowcaseClickListener();
    @Override
    public final void onClick(View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShowcaseClickEvent());
    }
}
