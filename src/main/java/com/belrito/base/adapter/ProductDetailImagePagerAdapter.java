/*
 * Pages through a product's media, images first and then videos, so a position maps into imageUrls
 * or, after them, into videoUrls. Image pages load a bitmap and pass it with the zoomable view to
 * DispatchRunnable. Each video bind creates an x_2 with its own PlayerView, records it in players
 * and wires a PlayerStateListener to the poster, cover and loading views. The full screen button
 * records that x_2 in fullscreenPlayer and starts VideoFullscreenActivity for a result. The owner
 * passes the returned position to onFullscreenResult, and calls releasePlayers to release every
 * x_2 created.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.view.TouchImageView;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.x_2;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.DispatchRunnable;
import app.events.PlayerStateListener;
import imageloader.ImageLoader;
import target.ImageTarget;
import transition.ImageTransition;

/**
 * The pages of a product's media: its images (zoomable) and then its videos, each played in
 * place; the player's states show and hide the poster, cover and loading views. A tapped video
 * goes on full screen from where it was.
 */
public class ProductDetailImagePagerAdapter extends RecyclerView.Adapter<ProductDetailImagePagerAdapter.PageHolder> {

    /** Request code of the full screen video, whose result carries "media_position". */
    public static final int FULLSCREEN_REQUEST = 300;

    public final Activity activity;
    public final List<String> imageUrls;
    public final List<String> videoUrls;
    /**
     * Every x_2 created by a bind, kept so that releasePlayers can release all of them.
     */
    public final ArrayList<x_2> players = new ArrayList<>();
    /** The player whose video went full screen, to seek when it comes back. */
    public x_2 fullscreenPlayer;

    public ProductDetailImagePagerAdapter(Activity activity, List<String> imageUrls, List<String> videoUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.videoUrls = videoUrls;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is an image page and type 1 a video page. With 3 images and 2 videos, positions 0
        // to 2 are images and positions 3 and 4 are videos.
        return position < imageUrls.size() ? 0 : 1;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.catalog_page_image : R.layout.catalog_page_video;
        return new PageHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        if (position < imageUrls.size()) {
            ImageLoader.with(activity).load(imageUrls.get(position)).into(new ImageTarget() {
                @Override
                public void onResourceReady(Object resource, ImageTransition transition) {
                    // The loaded resource is cast to Bitmap and handed with the view to
                    // DispatchRunnable.
                    new DispatchRunnable(holder.imageView, (Bitmap) resource).run();
                }
            });
            // Image pages end here, and none of the video setup applies to them.
            return;
        }
        // The video index is the position minus the image count: with 3 images, position 4 plays
        // videoUrls.get(1).
        final String url = videoUrls.get(position - imageUrls.size());
        // A new x_2 is created on every bind of a video page, rather than reused from the holder.
        final x_2 player = new x_2(activity);
        players.add(player);
        PlayerView playerView = new PlayerView(activity);
        playerView.setPlayer(player);
        holder.playerContainer.addView(playerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener gets the adapter and the views it switches as the states change.
        player.addListener(new PlayerStateListener(this, holder.posterImage, holder.loadingLayout, holder.coverImage, playerView));
        player.setMediaItem(p_2.fromUri(url));
        player.prepare();
        holder.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullscreenPlayer = player;
                // player.u(false) runs before the screen opens, and the value of player.S() goes
                // out as "media_position".
                player.u(false);
                Intent intent = new Intent(activity, VideoFullscreenActivity.class);
                intent.putExtra("videoUrl", url);
                intent.putExtra("media_position", player.S());
                // The result returns to the Activity under FULLSCREEN_REQUEST.
                activity.startActivityForResult(intent, FULLSCREEN_REQUEST);
            }
        });
        holder.posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the poster calls player.u(true).
                player.u(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls.size() + videoUrls.size();
    }

    /** The full screen video came back at position: the paged video goes on from there. */
    public void onFullscreenResult(long position) {
        // If no video has gone full screen, the result is ignored.
        if (fullscreenPlayer != null) {
            fullscreenPlayer.Y(position);
        }
    }

    public void releasePlayers() {
        for (x_2 player : players) {
            player.release();
        }
        // Clearing the list after release means a second call has nothing left to release.
        players.clear();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        final TouchImageView imageView;
        final FrameLayout playerContainer;
        final ImageView posterImage;
        final ImageView coverImage;
        final RelativeLayout loadingLayout;
        final View fullscreenButton;

        PageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pagerImage);
            playerContainer = itemView.findViewById(R.id.playerContainer);
            posterImage = itemView.findViewById(R.id.posterImage);
            coverImage = itemView.findViewById(R.id.coverImage);
            loadingLayout = itemView.findViewById(R.id.videoLoading);
            fullscreenButton = itemView.findViewById(R.id.fullscreenButton);
        }
    }
}
