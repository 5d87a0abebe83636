/*
 * Immutable pair of a frame's width and height, both set once in the constructor.
 */
package app.video;

/**
 * Size of a video frame, as a player reports it to its listeners.
 */
public final class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
