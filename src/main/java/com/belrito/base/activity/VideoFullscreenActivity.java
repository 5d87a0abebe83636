/*
 * Builds a player and a PlayerView in code and puts the view into the layout's playerContainer. It
 * then starts the video from the intent's "videoUrl", passing the "media_position" extra to the
 * player. PlayerStateListener gets the video layout and its poster, cover and buffering images,
 * and is attached as the player's listener. Click dispatchers send close and replay to this
 * activity and rewind to the player. The player is created in onCreate and released in onDestroy,
 * so it exists only for this screen's lifetime.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrito.base.R;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.x_2;

import app.callbacks2.PlayerStateListener;
import app.listeners.OnClickDispatcher;
import app.ui.click.ClickDispatcher;

/**
 * A product video (extra "videoUrl") full screen, from extra "media_position". Closing hands the
 * position reached back as "media_position"; replay starts over once the video ended.
 */
public class VideoFullscreenActivity extends BelritoBaseActivity {

    public x_2 player;
    public PlayerView playerView;

    public x_2 getPlayer() {
        return player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_activity_video);
        RelativeLayout videoLayout = findViewById(R.id.videoLayout);
        ImageView posterImage = findViewById(R.id.posterImage);
        ImageView coverImage = findViewById(R.id.coverImage);
        ImageView bufferingImage = findViewById(R.id.bufferingImage);
        player = new x_2(this);
        playerView = new PlayerView(this);
        playerView.setPlayer(player);
        ((FrameLayout) findViewById(R.id.playerContainer)).addView(playerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener holds the views directly, so it must be added after every view it needs has
        // been found.
        player.addListener(new PlayerStateListener(videoLayout, posterImage, coverImage, playerView, bufferingImage));
        findViewById(R.id.closeButton).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.replayButton).setOnClickListener(new OnClickDispatcher(this));
        // Rewind gets the player itself, while close and replay are dispatched with this activity.
        findViewById(R.id.rewindButton).setOnClickListener(new ClickDispatcher(player));
        player.setMediaItem(p_2.fromUri(getIntent().getStringExtra("videoUrl")));
        player.prepare();
        // The position handed in by the caller, or 0 when the extra is absent, goes to the player
        // after prepare().
        player.Y(getIntent().getLongExtra("media_position", 0));
        player.u(true);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy(); nothing may use player after this point.
        player.release();
        super.onDestroy();
    }
}
