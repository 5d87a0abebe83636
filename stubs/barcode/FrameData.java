// Stands in for zxing-android-embedded's SourceData (relocated as barcode.FrameData): one camera
// preview frame a barcode was decoded from.
package barcode;

/** A camera frame: its raw image, its ImageFormat and how far it is rotated. */
public class FrameData {
    /** The frame's pixels. */
    public final RawImage source;
    /** android.graphics.ImageFormat of the pixels (NV21 from the camera preview). */
    public final int format;
    /** Clockwise rotation of the frame in degrees. */
    public final int rotation;

    public FrameData(RawImage source, int format, int rotation) {
        this.source = source;
        this.format = format;
        this.rotation = rotation;
    }

    /** Raw pixel data with its size (RawImageData). */
    public static class RawImage {
        public final byte[] data;
        private final int width;
        private final int height;

        public RawImage(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        public int width() {
            return width;
        }

        public int height() {
            return height;
        }
    }
}
