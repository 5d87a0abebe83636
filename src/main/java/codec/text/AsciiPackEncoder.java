/*
 * Encodes the message from the context's position by packing characters four at a time into three
 * codewords, six bits each. After each full group it asks lookAheadMode whether mode 4 is still
 * best and stops if not. The leftovers plus an end marker are then packed, dropped when they fit,
 * or rewound so another encoding can take them. Once the tail step starts, newEncoding is reset to
 * 0 however it exits.
 */
package codec.text;

import encoding.EncoderContext;

public final class AsciiPackEncoder implements Encoder {
    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while(true) {
            if(!context.hasMoreCharacters()) {
                break;
            }

            char c = context.getCurrentChar();
            // Values 32–63 are kept as they are, and 64–94 are shifted down by 64, so every value
            // fits in six bits. For example '@' (64) becomes 0 and 'A' (65) becomes 1. Anything
            // else throws.
            if(c < 32 || c > 63) {
                if(c < 64 || c > 94) {
                    EncodingUtils.throwIllegalChar(c);
                }

                c -= 64;
            }

            buffer.append(c);
            ++context.pos;
            // A group is written only after four six-bit values have been collected.
            if(buffer.length() < 4) {
                continue;
            }

            context.writeCodewords(AsciiPackEncoder.packGroup(buffer));
            buffer.delete(0, 4);
            // After each full group, the next encoding is reassessed from the new position, with
            // mode 4 as the current mode.
            if(EncodingUtils.lookAheadMode(context.message, context.pos, 4) != 4) {
                context.newEncoding = 0;
                break;
            }
        }

        // end-of-data marker
        buffer.append('\u001F');
        // Because the marker was just appended, count is at least 1.
        try {
            int count = buffer.length();
            if(count != 0) {
                // count == 1 means only the marker is pending. If the symbol, grown by one
                // codeword when needed, can hold the remaining characters in at most two spare
                // codewords, nothing more is written.
                if(count == 1) {
                    context.updateSymbolInfo();
                    int available = context.symbolInfo.dataCapacity - context.getCodewordCount();
                    int remaining = context.getRemainingCharacters();
                    if(remaining > available) {
                        context.updateSymbolInfoForLength(context.getCodewordCount() + 1);
                        available = context.symbolInfo.dataCapacity - context.getCodewordCount();
                    }

                    if(remaining <= available && available <= 2) {
                        return;
                    }
                }

                // Full groups were written in the loop, so at most three characters plus the
                // marker remain here.
                if(count > 4) {
                    throw new IllegalStateException("Count must not exceed 4");
                }

                // restChars counts the real characters left, not including the marker.
                int restChars = count - 1;
                String encoded = AsciiPackEncoder.packGroup(buffer);
                // the rest stays plain only at the end of the message
                boolean restInAscii = !context.hasMoreCharacters() && restChars <= 2;
                // With two or fewer leftovers, packing is still used if the symbol sized for them
                // leaves at least three spare codewords. In that case the symbol is resized for
                // the packed form.
                if(restChars <= 2) {
                    context.updateSymbolInfoForLength(context.getCodewordCount() + restChars);
                    if(context.symbolInfo.dataCapacity - context.getCodewordCount() >= 3) {
                        context.updateSymbolInfoForLength(context.getCodewordCount() + encoded.length());
                        restInAscii = false;
                    }
                }

                if(restInAscii) {
                    // Moving pos back lets encoding 0 re-encode the leftover characters; clearing
                    // symbolInfo forces it to be recomputed.
                    context.symbolInfo = null;
                    context.pos -= restChars;
                }
                else {
                    context.writeCodewords(encoded);
                }
            }
        }
        finally {
            context.newEncoding = 0;
        }
    }


    /**
     * Packs one to four six-bit values into a 24-bit number, with the first value in the top bits,
     * and returns its bytes as chars. Short input drops trailing bytes: one value gives one char,
     * two give two, and three or four give three. Example: 1, 2, 3, 4 gives 0x420C4, which becomes
     * the chars 0x04, 0x20 and 0xC4.
     */
    public static String packGroup(CharSequence sequence) {
        int length = sequence.length();
        if(length == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }

        int value = (sequence.charAt(0) << 18) + ((length < 2 ? 0 : sequence.charAt(1)) << 12) + ((length < 3 ? 0 : sequence.charAt(2)) << 6) + (length < 4 ? 0 : sequence.charAt(3));
        char first = ((char)(value >> 16 & 0xFF));
        char second = ((char)(value >> 8 & 0xFF));
        char third = ((char)(value & 0xFF));
        StringBuilder builder = new StringBuilder(3);
        builder.append(first);
        if(length >= 2) {
            builder.append(second);
        }

        if(length >= 3) {
            builder.append(third);
        }

        return builder.toString();
    }
}
