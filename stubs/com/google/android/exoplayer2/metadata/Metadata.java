// Stand-in for ExoPlayer's metadata.Metadata (served only by Google's Maven). The app only passes it on.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
