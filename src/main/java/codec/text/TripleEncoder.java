package codec.text;

import encoding.EncoderContext;
import triplet.TripletEncoder;

public final class TripleEncoder extends TripletEncoder {
    public TripleEncoder() {
        super(1);
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while(context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            ++context.pos;
            this.encodeChar(c, buffer);
            if(buffer.length() % 3 != 0) {
                continue;
            }

            TripletEncoder.writeNextTriplet(context, buffer);
            if(EncodingUtils.lookAheadMode(context.message, context.pos, 3) != 3) {
                context.newEncoding = 0;
                break;
            }
        }

        this.handleEnd(context, buffer);
    }


    @Override
    public int encodeChar(char c, StringBuilder buf) {
        if(c == '\r') {
            buf.append('\u0000');
        }
        else {
            if(c == ' ') {
                buf.append('\u0003');
            }
            else if(c >= 48 && c <= 57) {
                buf.append((char) (c - 48 + 4));
            }
            else if(c >= 65 && c <= 90) {
                buf.append((char) (c - 65 + 14));
            }
            else {
                switch(c) {
                    case '*': {
                        buf.append('\u0001');
                        return 1;
                    }
                    case '>': {
                        buf.append('\u0002');
                        return 1;
                    }
                    default: {
                        EncodingUtils.throwIllegalChar(c);
                    }
                }
            }
        }

        return 1;
    }


    @Override
    public void handleEnd(EncoderContext context, StringBuilder buffer) {
        context.updateSymbolInfo();
        int available = context.symbolInfo.dataCapacity - context.getCodewordCount();
        context.pos -= buffer.length();
        if(context.getRemainingCharacters() > 1 || available > 1 || context.getRemainingCharacters() != available) {
            context.writeCodeword(('\u00FE'));
        }

        if(context.newEncoding < 0) {
            context.newEncoding = 0;
        }
    }

    @Override
    public int getSize() {
        return 3;
    }
}
