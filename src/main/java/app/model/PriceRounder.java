/*
 * Each rounding overwrites the shared instance, so read its fields before the next call.
 */
package app.model;

/**
 * The result of AppPlugin.roundPrice: the rounded price and the decimals to show it with. One
 * shared instance is reused by every call.
 */
public class PriceRounder {
    public static PriceRounder instance;
    public int decimals;
    public double value;
}
