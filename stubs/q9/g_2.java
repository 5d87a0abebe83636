// Stand-in for the Shopify GraphQL support library's Query (obfuscated q9.g_2): the base of every
// selection writer. All writers of one query share a single text buffer.
package q9;

public abstract class g_2<T extends g_2<T>> {
    /** The query text being built. */
    public final StringBuilder a;
    private boolean firstSelection = true;

    protected g_2(StringBuilder query) {
        this.a = query;
    }

    private void separate() {
        if (!firstSelection) {
            a.append(',');
        }
        firstSelection = false;
    }

    /** Writes a field name, after a comma unless it is this writer's first selection. */
    public void b(String field) {
        separate();
        a.append(field);
    }

    /** Opens an inline fragment "... on Type{"; the caller writes its fields and closes it. */
    public void c(String typeName) {
        separate();
        a.append("... on ").append(typeName).append('{');
    }

    /** Appends text as a quoted GraphQL string literal. */
    public static void a(StringBuilder query, String text) {
        query.append('"');
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '"': query.append("\\\""); break;
                case '\\': query.append("\\\\"); break;
                case '\n': query.append("\\n"); break;
                case '\r': query.append("\\r"); break;
                case '\t': query.append("\\t"); break;
                default:
                    if (ch < 0x20) {
                        query.append(String.format("\\u%04x", (int) ch));
                    } else {
                        query.append(ch);
                    }
            }
        }
        query.append('"');
    }
}
