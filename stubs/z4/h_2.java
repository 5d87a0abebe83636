// Stands in for ExoPlayer's VideoFrameReleaseHelper (obfuscated z4.h_2; served only by Google's
// Maven): the display's frame period that frame release times are snapped to.
package z4;

public class h_2 {
    /** Frame period of the display in nanoseconds, or unset. */
    public long k = -9223372036854775807L;
    /** Offset of frame release before the vsync, in nanoseconds, or unset. */
    public long l = -9223372036854775807L;

    /** Watches the default display (DisplayHelper). */
    public static final class b_2 {

        private b_2() {
        }

        /** Told when the default display changes (Listener). */
        public interface a_2 {
            void h(android.view.Display display);
        }
    }
}
