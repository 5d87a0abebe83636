/*
 * Holds one account's profile as a Realm object: names, contact details, postal address parts, a
 * Location, a verified flag, two token strings and two dates. The public fields carry the data,
 * and the realmGet$/realmSet$ pairs satisfy the Realm proxy interface. On a plain instance each
 * accessor only reads or writes its field, while on a managed object the proxy subclass takes
 * those accessors over. The constructor is the only place where this class itself tells the two
 * kinds apart.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_model_AccountRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Account extends RealmObject implements app_model_AccountRealmProxyInterface {

    /**
     * accountId is the primary key, so Realm keeps at most one stored Account per id.
     */
    @PrimaryKey
    public String accountId;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String token;
    public String refreshToken;
    public String city;
    /**
     * birthDate and expiryDate may be null; nothing in this class compares, formats or checks
     * them.
     */
    public Date birthDate;
    public Date expiryDate;
    public String state;
    public Location address;
    /**
     * verified is a Boolean wrapper, so it has three states: true, false, and null when never set.
     */
    public Boolean verified;
    public String country;
    public String zip;
    public String street;
    public String avatarUrl;

    /**
     * Runs for plain and managed instances alike; an Account made with new is a plain object, not
     * stored in any Realm until it is copied into one.
     */
    public Account()
    {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each of the seventeen fields has exactly one getter and one setter below, in no particular
     * order, and on a plain instance each only reads or writes its field.
     */
    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$address(Location address) {
        this.address = address;
    }

    @Override
    public void realmSet$street(String street) {
        this.street = street;
    }

    @Override
    public String realmGet$accountId() {
        return accountId;
    }

    @Override
    public void realmSet$accountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public Date realmGet$birthDate() {
        return birthDate;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public Date realmGet$expiryDate() {
        return expiryDate;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$expiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public Boolean realmGet$verified() {
        return verified;
    }

    @Override
    public void realmSet$birthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$verified(Boolean verified) {
        this.verified = verified;
    }

    @Override
    public Location realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$avatarUrl() {
        return avatarUrl;
    }

    @Override
    public String realmGet$refreshToken() {
        return refreshToken;
    }

    @Override
    public String realmGet$street() {
        return street;
    }

    @Override
    public String realmGet$zip() {
        return zip;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public void realmSet$zip(String zip) {
        this.zip = zip;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$avatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
