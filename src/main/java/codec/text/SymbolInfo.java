/*
 * Picks a symbol size by scanning a fixed ascending capacity table and wraps the first capacity
 * large enough for the message.
 */
package codec.text;

/**
 * A symbol size, described by how many data codewords it holds.
 */
public final class SymbolInfo {
    /**
     * Data capacities of the symbol sizes in ascending order: the square symbols 10x10 to 144x144
     * and the rectangular ones 8x18 to 16x48 (5, 10, 16, 22, 32, 49).
     */
    private static final int[] CAPACITIES = {
        3, 5, 5, 8, 10, 12, 16, 18, 22, 22, 30, 32, 36, 44, 49, 62, 86, 114, 144, 174, 204, 280,
        368, 456, 576, 696, 816, 1050, 1304, 1558
    };

    public final int dataCapacity;

    private SymbolInfo(int dataCapacity) {
        this.dataCapacity = dataCapacity;
    }

    /**
     * Returns the smallest symbol that holds dataCodewords codewords. A message too long for the
     * largest symbol throws IllegalArgumentException.
     */
    public static SymbolInfo lookup(int dataCodewords) {
        // The scan is linear and the table ascending, so the first fit is the smallest. For
        // example, 23 codewords pass 3 through 22 and stop at 30, while 0 or a negative count
        // returns 3. Repeated capacities such as 5 and 22 give equal results.
        for (int capacity : CAPACITIES) {
            if (dataCodewords <= capacity) {
                return new SymbolInfo(capacity);
            }
        }
        // Reached only when the count exceeds 1558, the last table entry.
        throw new IllegalArgumentException(
                "Can't find a symbol arrangement that matches the message. Data codewords: " + dataCodewords);
    }
}
