/*
 * Provides one shared, stateless click listener instance with an empty onClick, so a view given it
 * gets no click behaviour.
 */
package app.callback2;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {
    public static final ListItemClickListener INSTANCE = new ListItemClickListener();

    @Override
    public final void onClick(View view) {
        // clicks are ignored
    }
}
