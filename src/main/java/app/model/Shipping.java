/*
 * Stores one shipping address as a Realm object keyed by shippingId: recipient name, email,
 * company, phone, street, region, city, country code, postal code and a timestamp. CatalogItem
 * also uses this type for its images and documents lists. On a plain instance each accessor pair
 * only reads or writes its field, while on a managed object the proxy takes those accessors over.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_model_ShippingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Shipping extends RealmObject implements app_model_ShippingRealmProxyInterface {

    /**
     * shippingId is the primary key, so Realm keeps at most one stored Shipping per id.
     */
    @PrimaryKey
    public String shippingId;
    public String name;
    public String email;
    public String company;
    public String phone;
    public String street;
    public String region;
    public String city;
    public String countryCode;
    public String postalCode;
    /**
     * timestamp is a nullable Long; nothing in this class sets it or gives it a unit.
     */
    public Long timestamp;

    /**
     * A Shipping made with new is a plain object that is not stored until it is copied into a
     * Realm.
     */
    public Shipping()
    {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$company() {
        return company;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$postalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$shippingId() {
        return shippingId;
    }

    @Override
    public void realmSet$shippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    @Override
    public String realmGet$postalCode() {
        return postalCode;
    }

    @Override
    public void realmSet$region(String region) {
        this.region = region;
    }

    @Override
    public String realmGet$region() {
        return region;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$timestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$company(String company) {
        this.company = company;
    }

    @Override
    public void realmSet$street(String street) {
        this.street = street;
    }

    @Override
    public Long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public String realmGet$street() {
        return street;
    }
}
