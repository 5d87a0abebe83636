/*
 * Carries one encoding pass. Encoders read the message from pos onward, append codewords to one
 * shared buffer and refresh symbolInfo, so the caller learns both the output and the smallest
 * symbol that holds it. pos, newEncoding and symbolInfo are public and are moved by the encoders
 * themselves, while the codeword buffer only ever grows.
 */
package encoding;

import codec.text.SymbolInfo;

/**
 * The state an encoder works on: the message, the position of the next character to encode, the
 * codewords written so far and the smallest symbol known to hold them. For example,
 * {@code EncoderContext ctx = new EncoderContext("ABC"); new TripleEncoder().encode(ctx);} leaves
 * the codewords 89, 233, 254 in {@link #getCodewords()}.
 */
public final class EncoderContext {
    public final String message;
    /** Index in message of the next character to encode. */
    public int pos;
    /** Mode the caller continues in after encode returns; -1 until an encoder sets it. */
    public int newEncoding = -1;
    /** Smallest symbol holding the codewords, or null when it has to be looked up again. */
    public SymbolInfo symbolInfo;
    private final StringBuilder codewords;

    public EncoderContext(String message) {
        this.message = message;
        // Sized to the message length as a first guess; the buffer grows past that if more
        // codewords are written.
        this.codewords = new StringBuilder(message.length());
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    public char getCurrentChar() {
        // Call only while hasMoreCharacters is true; at pos equal to the message length, charAt
        // throws.
        return message.charAt(pos);
    }

    public int getRemainingCharacters() {
        return message.length() - pos;
    }

    public void writeCodewords(String codewords) {
        this.codewords.append(codewords);
    }

    public void writeCodeword(char codeword) {
        this.codewords.append(codeword);
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    /** The codewords written so far, one char (0..255) per codeword. */
    public String getCodewords() {
        return codewords.toString();
    }

    /** Makes symbolInfo a symbol that holds the codewords written so far. */
    public void updateSymbolInfo() {
        updateSymbolInfoForLength(getCodewordCount());
    }

    /** Makes symbolInfo a symbol that holds length codewords; a large enough one is kept. */
    public void updateSymbolInfoForLength(int length) {
        // For example, with a symbol of data capacity 8, a length of 5 keeps it and a length of 9
        // looks up a new one, so a shrinking length never swaps in a smaller symbol.
        if (symbolInfo == null || length > symbolInfo.dataCapacity) {
            symbolInfo = SymbolInfo.lookup(length);
        }
    }
}
