// Stand-in for an ExoPlayer source interface (obfuscated source.k_2; served only by Google's Maven).
// The app's code only lists a_2 among the interfaces of a merged callback class and calls none of it.
package com.google.android.exoplayer2.source;

public interface k_2 {

    interface a_2 {
    }
}
