// Stand-in for the Shopify Buy SDK's RealQueryGraphCall (obfuscated o9.f_2): a query ready to send.
package o9;

import com.shopify.buy3.GraphClient;

import kotlin.jvm.functions.Function1;

public final class f_2 implements n9.k_2 {
    private final GraphClient client;
    private final String query;

    public f_2(GraphClient client, String query) {
        this.client = client;
        this.query = query;
    }

    /** Sends the query; callback gets its n9.b_2 result once, on a background thread. */
    public void e(Function1 callback) {
        // Unlike the SDK, a second send does not throw.
        client.a(query, callback);
    }
}
