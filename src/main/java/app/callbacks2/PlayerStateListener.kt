package app.callbacks2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Shows and hides the video views in response to the two callbacks below.
 */
class PlayerStateListener : Player.c_2 {
    private val bufferingView: ImageView
    private val coverView: ImageView
    private val layout: RelativeLayout
    private val playerView: PlayerView
    private val posterView: ImageView

    constructor(layout: RelativeLayout, posterView: ImageView, coverView: ImageView, playerView: PlayerView, bufferingView: ImageView) {
        this.layout = layout
        this.posterView = posterView
        this.coverView = coverView
        this.playerView = playerView
        this.bufferingView = bufferingView
    }

    /**
     * Only the ended state hides the layout; other states leave visibility alone.
     */
    override fun I(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            layout.visibility = View.GONE
        }
    }

    /**
     * Poster and cover hide only when playing is true. The layout becomes visible on every call;
     * bufferingView shows while playing is true and hides once it is false.
     */
    override fun j0(playing: Boolean) {
        if (playing) {
            posterView.visibility = View.GONE
            coverView.visibility = View.GONE
        }
        playerView.setControllerHideOnTouch(true)
        layout.visibility = View.VISIBLE
        bufferingView.visibility = if (playing) View.VISIBLE else View.GONE
    }
}
