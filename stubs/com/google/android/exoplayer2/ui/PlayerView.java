// Stand-in for ExoPlayer's ui.PlayerView (served only by Google's Maven): a plain view that holds the
// player it shows. No video surface or controller is built.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/** View that displays a player. */
public class PlayerView extends FrameLayout {
    private Player player;
    private boolean controllerHideOnTouch = true;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    /** Sets whether a touch hides the playback controls. */
    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public boolean getControllerHideOnTouch() {
        return controllerHideOnTouch;
    }
}
