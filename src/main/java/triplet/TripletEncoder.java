/*
 * Provides the shared base of triplet encoders: abstract hooks for a character, for the end of the
 * data and for the mode number. writeNextTriplet turns three buffered values into two codewords
 * and consumes them.
 */
package triplet;

import codec.text.Encoder;
import encoding.EncoderContext;

/**
 * Base of the modes that pack three character values (0..39) into two codewords.
 */
public abstract class TripletEncoder implements Encoder {
    /** Which triplet mode the subclass is; TripleEncoder passes 1. Nothing here reads it. */
    protected final int kind;

    protected TripletEncoder(int kind) {
        this.kind = kind;
    }

    /** Appends the values for c to buf and returns how many were appended. */
    public abstract int encodeChar(char c, StringBuilder buf);

    /** Writes what the end of the message or a mode switch needs, with buffer still pending. */
    public abstract void handleEnd(EncoderContext context, StringBuilder buffer);

    /** The mode number of this encoder. */
    public abstract int getSize();

    /**
     * Writes the first three values of buffer as two codewords, 1600*v1 + 40*v2 + v3 + 1 split
     * into its high and low byte, and removes them from buffer. For example 14, 15, 16 gives 89,
     * 233.
     */
    public static void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
        // buffer must hold at least three values, or charAt throws. With each value in 0..39 the
        // largest sum is 1600*39 + 40*39 + 39 + 1 = 64000, so both codewords fit in a byte and the
        // high one is at most 250.
        int value = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        context.writeCodewords(new String(new char[] {(char) (value / 256), (char) (value % 256)}));
        buffer.delete(0, 3);
    }
}
