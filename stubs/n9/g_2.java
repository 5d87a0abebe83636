// Stand-in for the Shopify Buy SDK's GraphResponse (obfuscated n9.g_2): the data and errors of one
// GraphQL response.
package n9;

import java.util.List;

public final class g_2 {
    /** Whether the response carries GraphQL errors. */
    public final boolean a;
    /** The data: the QueryRoot (b_2.aa_2) of a query, the Mutation (b_2.v7_2) of a mutation; null if none. */
    public final q9.a_2 b;
    /** The GraphQL errors, empty when there are none. */
    public final List<q9.d_2> c;

    public g_2(q9.a_2 data, List<q9.d_2> errors) {
        this.a = !errors.isEmpty();
        this.b = data;
        this.c = errors;
    }
}
