// Stand-in for the Shopify Buy SDK's MutationGraphCall (obfuscated n9.j_2): a mutation call, sent with
// o9.e_2.d(callback).
package n9;

/**
 * Declares no methods, unlike the SDK's MutationGraphCall.
 */
public interface j_2 {
}
