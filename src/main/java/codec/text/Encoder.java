/*
 * Strategy interface: each implementation encodes through the shared EncoderContext and reports
 * the next mode back through it.
 */
package codec.text;

import encoding.EncoderContext;

/**
 * One text mode of the two-dimensional barcode encoder. encode reads the message from the
 * context's position, writes codewords into the context and sets newEncoding to the mode to
 * continue in.
 */
public interface Encoder {
    void encode(EncoderContext context);
}
