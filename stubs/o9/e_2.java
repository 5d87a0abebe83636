// Stand-in for the Shopify Buy SDK's RealMutationGraphCall (obfuscated o9.e_2): a mutation ready to send.
package o9;

import com.shopify.buy3.GraphClient;

import kotlin.jvm.functions.Function1;

public final class e_2 implements n9.j_2 {
    private final GraphClient client;
    private final String mutation;

    public e_2(GraphClient client, String mutation) {
        this.client = client;
        this.mutation = mutation;
    }

    /** Sends the mutation; callback gets its n9.b_2 result once, on a background thread. */
    public void d(Function1 callback) {
        // Unlike the SDK, a second send does not throw.
        client.a(mutation, callback);
    }
}
