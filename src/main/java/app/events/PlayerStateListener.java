/*
 * Keeps a product video's overlay views in step with player state. When loading starts, the cover
 * and poster images are hidden and the loading layout is shown. When loading stops, the loading
 * layout is hidden. When playback ends, the poster reappears and the loading layout is hidden.
 */
package app.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

public class PlayerStateListener implements Player.c_2 {

    public final ImageView posterImage;
    public final RelativeLayout loadingLayout;
    public final ImageView coverImage;
    public final PlayerView playerView;


    public PlayerStateListener(ProductDetailImagePagerAdapter productDetailImagePagerAdapter, ImageView posterImage, RelativeLayout loadingLayout, ImageView coverImage, PlayerView playerView) {
        this.posterImage = posterImage;
        this.loadingLayout = loadingLayout;
        this.coverImage = coverImage;
        this.playerView = playerView;
    }

    @Override
    public void I(boolean playWhenReady, int playbackState) {
        // Only the ended state is handled; other states leave the views unchanged, so after
        // loading the poster stays hidden until the video ends.
        if (playbackState == Player.STATE_ENDED) {
            posterImage.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void j0(boolean isLoading) {
        if (isLoading) {
            coverImage.setVisibility(View.GONE);
            posterImage.setVisibility(View.GONE);
        }
        // Hide-on-touch is set on every loading change; the images hidden when loading starts are
        // not restored when it stops.
        playerView.setControllerHideOnTouch(true);
        loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
