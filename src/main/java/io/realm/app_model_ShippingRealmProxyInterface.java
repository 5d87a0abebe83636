/*
 * Declares paired get and set accessors for every field of a Shipping record. These are
 * shippingId, name, company, email, phone, street, city, region, postalCode and countryCode, all
 * strings, plus timestamp as a boxed Long. The members appear in no set order, but each getter has
 * a matching setter of the same type.
 */
package io.realm;

/**
 * The accessors of Shipping.
 */
public interface app_model_ShippingRealmProxyInterface {
    public String realmGet$company();
    public String realmGet$countryCode();
    public String realmGet$phone();
    public String realmGet$name();
    public void realmSet$phone(String phone);
    public void realmSet$name(String name);
    public void realmSet$postalCode(String postalCode);
    public String realmGet$city();
    public String realmGet$shippingId();
    public void realmSet$shippingId(String shippingId);
    public String realmGet$postalCode();
    public void realmSet$region(String region);
    public String realmGet$region();
    public String realmGet$email();
    /**
     * timestamp is a boxed Long, so it can hold null where a primitive long could not.
     */
    public void realmSet$timestamp(Long timestamp);
    public void realmSet$email(String email);
    public void realmSet$company(String company);
    public void realmSet$street(String street);
    public Long realmGet$timestamp();
    public void realmSet$countryCode(String countryCode);
    public void realmSet$city(String city);
    public String realmGet$street();
}
