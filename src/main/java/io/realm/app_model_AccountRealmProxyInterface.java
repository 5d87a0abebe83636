/*
 * Declares a realmGet$ and realmSet$ pair for each persisted Account field: strings for profile,
 * token and address text, Dates for birth and expiry, a Location value and a Boolean flag. Realm's
 * generated proxy implements these so that every field access goes through the stored row.
 */
package io.realm;

import app.model.Location;
import java.util.Date;

/**
 * The accessors of Account.
 */
public interface app_model_AccountRealmProxyInterface {
    public void realmSet$phone(String phone);
    public void realmSet$state(String state);
    public String realmGet$token();
    public String realmGet$email();
    public void realmSet$refreshToken(String refreshToken);
    public void realmSet$token(String token);
    /**
     * The address is a Location object, separate from the flat street, city, state, zip and
     * country strings also declared here.
     */
    public void realmSet$address(Location address);
    public void realmSet$street(String street);
    public String realmGet$accountId();
    public void realmSet$accountId(String accountId);
    public String realmGet$country();
    public void realmSet$country(String country);
    public void realmSet$city(String city);
    public String realmGet$lastName();
    public Date realmGet$birthDate();
    public String realmGet$phone();
    public Date realmGet$expiryDate();
    public String realmGet$state();
    public void realmSet$expiryDate(Date expiryDate);
    /**
     * A Boolean object, so verified may be null as well as true or false.
     */
    public Boolean realmGet$verified();
    public void realmSet$birthDate(Date birthDate);
    public void realmSet$email(String email);
    public void realmSet$verified(Boolean verified);
    public Location realmGet$address();
    public String realmGet$avatarUrl();
    public String realmGet$refreshToken();
    public String realmGet$street();
    public String realmGet$zip();
    public String realmGet$firstName();
    public void realmSet$zip(String zip);
    public void realmSet$firstName(String firstName);
    public String realmGet$city();
    public void realmSet$lastName(String lastName);
    public void realmSet$avatarUrl(String avatarUrl);
}
