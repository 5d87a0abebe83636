// Stand-in for the Shopify Buy SDK's QueryGraphCall (obfuscated n9.k_2): a query call, sent with
// o9.f_2.e(callback).
package n9;

/**
 * Declares no methods, unlike the SDK's QueryGraphCall.
 */
public interface k_2 {
}
