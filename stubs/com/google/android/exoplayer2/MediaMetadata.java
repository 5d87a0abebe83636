// Stand-in for ExoPlayer's MediaMetadata (served only by Google's Maven): the app only passes it on.
package com.google.android.exoplayer2;

/** Metadata of a media item (title, artwork, ...); the stand-in reads none. */
public final class MediaMetadata {
}
