/*
 * Declares paired accessors for ProductVariant's slug, title, currency, price and quantity. Price
 * and quantity use the boxed Double and Integer types, so unlike primitive fields they can hold
 * null.
 */
package io.realm;

/**
 * The accessors that ProductVariant overrides.
 */
public interface app_model_ProductVariantRealmProxyInterface {
    public void realmSet$price(Double price);
    public void realmSet$title(String title);
    public void realmSet$currency(String currency);
    public String realmGet$currency();
    public String realmGet$slug();
    public String realmGet$title();
    public Double realmGet$price();
    public void realmSet$slug(String slug);
    public void realmSet$quantity(Integer quantity);
    public Integer realmGet$quantity();
}
