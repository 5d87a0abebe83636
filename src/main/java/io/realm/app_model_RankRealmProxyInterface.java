/*
 * Declares the accessors of Rank's single primitive int field, position.
 */
package io.realm;

/**
 * The accessors of Rank.
 */
public interface app_model_RankRealmProxyInterface {
    public int realmGet$position();
    public void realmSet$position(int intValue);
}
