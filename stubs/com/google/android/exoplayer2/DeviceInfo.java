// Stand-in for ExoPlayer's DeviceInfo (served only by Google's Maven).
package com.google.android.exoplayer2;

/** Where playback happens and its volume range. */
public final class DeviceInfo implements Bundleable {
    public final int playbackType;
    public final int minVolume;
    public final int maxVolume;

    public DeviceInfo(int playbackType, int minVolume, int maxVolume) {
        this.playbackType = playbackType;
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }

    /** Bundle key of a field: its index in base 36. */
    public static String a(int field) {
        return Integer.toString(field, 36);
    }
}
