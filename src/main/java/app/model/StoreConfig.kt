/*
 * Realm model for a store's whole configuration, keyed by id. It holds descriptive and contact
 * text, social link URLs, a nested Theme, feature switches and display settings. Most switches are
 * nullable Booleans, so each can be on, off or unset, while guestCheckout, isDarkMode and
 * isVerified are primitive and start false. Every realmGet$/realmSet$ pair reads or writes its
 * field unchanged. The only logic is in init, which sets pageSize to 3 after any proxy context
 * injection.
 */
package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.RealmObjectProxy
import io.realm.app_model_StoreConfigRealmProxyInterface

open class StoreConfig : RealmObject(), app_model_StoreConfigRealmProxyInterface {
    /**
     * Realm keeps id values unique within this class: copyToRealm with an id already present
     * fails, while copyToRealmOrUpdate overwrites the stored object.
     */
    @PrimaryKey
    @JvmField
    var id: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    var description: String? = null

    @JvmField
    var logoUrl: String? = null

    /**
     * active and visible are separate nullable flags, and no code here ties one to the other. null
     * means the value was never set.
     */
    @JvmField
    var active: Boolean? = null

    @JvmField
    var visible: Boolean? = null

    @JvmField
    var title: String? = null

    @JvmField
    var subtitle: String? = null

    /**
     * address is free text stored exactly as given; no field in this class is parsed or validated.
     */
    @JvmField
    var address: String? = null

    /**
     * email, phone and contactPhone are three independent strings, and setting one does not fill
     * in the others.
     */
    @JvmField
    var email: String? = null

    @JvmField
    var phone: String? = null

    /**
     * website and the social URL fields below store whatever string is passed, with or without a
     * scheme, and stay null when unset.
     */
    @JvmField
    var website: String? = null

    /**
     * Each social URL field has its own getter and setter. An empty string and null are kept as
     * distinct values.
     */
    @JvmField
    var facebookUrl: String? = null

    @JvmField
    var twitterUrl: String? = null

    @JvmField
    var instagramUrl: String? = null

    @JvmField
    var youtubeUrl: String? = null

    @JvmField
    var linkedinUrl: String? = null

    @JvmField
    var tiktokUrl: String? = null

    @JvmField
    var pinterestUrl: String? = null

    /**
     * From here on the feature switches are Boolean?. A check such as codEnabled == true treats
     * null and false alike, while codEnabled != false treats null as on.
     */
    @JvmField
    var codEnabled: Boolean? = null

    @JvmField
    var walletEnabled: Boolean? = null

    /**
     * cityFilter is a single nullable string, not a list.
     */
    @JvmField
    var cityFilter: String? = null

    @JvmField
    var pickupEnabled: Boolean? = null

    @JvmField
    var shippingEnabled: Boolean? = null

    @JvmField
    var taxIncluded: Boolean? = null

    @JvmField
    var reviewsEnabled: Boolean? = null

    @JvmField
    var wishlistEnabled: Boolean? = null

    /**
     * searchHint, footerText and headerText are display strings, null until realmSet$ assigns
     * them.
     */
    @JvmField
    var searchHint: String? = null

    @JvmField
    var footerText: String? = null

    @JvmField
    var headerText: String? = null

    @JvmField
    var contactPhone: String? = null

    @JvmField
    var chatEnabled: Boolean? = null

    /**
     * newsletterEnabled and loyaltyEnabled start null, not false, on a new instance.
     */
    @JvmField
    var newsletterEnabled: Boolean? = null

    @JvmField
    var loyaltyEnabled: Boolean? = null

    @JvmField
    var guestCheckout = false

    /**
     * theme is a nested Theme object and starts null until realmSet$theme sets it.
     */
    @JvmField
    var theme: Theme? = null

    @JvmField
    var preorderEnabled: Boolean? = null

    /**
     * isDarkMode starts false and, being primitive, can only be true or false.
     */
    @JvmField
    var isDarkMode = false

    /**
     * This 0 never survives construction: the init block at the end of the class runs after all
     * property initializers and sets pageSize to 3.
     */
    @JvmField
    var pageSize = 0

    @JvmField
    var couponEnabled: Boolean? = null

    /**
     * currencyCode is stored as given, and nothing here checks it against a list of currencies.
     */
    @JvmField
    var currencyCode: String? = null

    @JvmField
    var isVerified = false
    override fun `realmSet$reviewsEnabled`(reviewsEnabled: Boolean?) {
        this.reviewsEnabled = reviewsEnabled
    }

    override fun `realmSet$headerText`(headerText: String?) {
        this.headerText = headerText
    }

    override fun `realmGet$email`(): String? {
        return email
    }

    override fun `realmSet$newsletterEnabled`(newsletterEnabled: Boolean?) {
        this.newsletterEnabled = newsletterEnabled
    }

    override fun `realmGet$codEnabled`(): Boolean? {
        return codEnabled
    }

    override fun `realmSet$pinterestUrl`(pinterestUrl: String?) {
        this.pinterestUrl = pinterestUrl
    }

    override fun `realmGet$preorderEnabled`(): Boolean? {
        return preorderEnabled
    }

    override fun `realmSet$subtitle`(subtitle: String?) {
        this.subtitle = subtitle
    }

    override fun `realmSet$visible`(visible: Boolean?) {
        this.visible = visible
    }

    override fun `realmSet$contactPhone`(contactPhone: String?) {
        this.contactPhone = contactPhone
    }

    override fun `realmGet$address`(): String? {
        return address
    }

    override fun `realmSet$address`(address: String?) {
        this.address = address
    }

    override fun `realmGet$reviewsEnabled`(): Boolean? {
        return reviewsEnabled
    }

    override fun `realmGet$pickupEnabled`(): Boolean? {
        return pickupEnabled
    }

    override fun `realmGet$tiktokUrl`(): String? {
        return tiktokUrl
    }

    /**
     * Replaces the whole linked Theme; passing null leaves theme null.
     */
    override fun `realmSet$theme`(theme: Theme?) {
        this.theme = theme
    }

    /**
     * realmSet$pageSize accepts any Int, so zero or negative page sizes are stored as given.
     */
    override fun `realmSet$pageSize`(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun `realmSet$pickupEnabled`(pickupEnabled: Boolean?) {
        this.pickupEnabled = pickupEnabled
    }

    override fun `realmGet$phone`(): String? {
        return phone
    }

    override fun `realmSet$codEnabled`(codEnabled: Boolean?) {
        this.codEnabled = codEnabled
    }

    override fun `realmGet$title`(): String? {
        return title
    }

    override fun `realmGet$instagramUrl`(): String? {
        return instagramUrl
    }

    override fun `realmSet$youtubeUrl`(youtubeUrl: String?) {
        this.youtubeUrl = youtubeUrl
    }

    override fun `realmGet$wishlistEnabled`(): Boolean? {
        return wishlistEnabled
    }

    override fun `realmGet$logoUrl`(): String? {
        return logoUrl
    }

    /**
     * taxIncluded can be null as well as false, so the two are separate states.
     */
    override fun `realmSet$taxIncluded`(taxIncluded: Boolean?) {
        this.taxIncluded = taxIncluded
    }

    override fun `realmSet$instagramUrl`(instagramUrl: String?) {
        this.instagramUrl = instagramUrl
    }

    override fun `realmGet$headerText`(): String? {
        return headerText
    }

    override fun `realmGet$name`(): String? {
        return name
    }

    /**
     * realmSet$active(null) is allowed and returns the value to unset.
     */
    override fun `realmSet$active`(active: Boolean?) {
        this.active = active
    }

    override fun `realmSet$linkedinUrl`(linkedinUrl: String?) {
        this.linkedinUrl = linkedinUrl
    }

    override fun `realmGet$footerText`(): String? {
        return footerText
    }

    override fun `realmGet$chatEnabled`(): Boolean? {
        return chatEnabled
    }

    override fun `realmSet$shippingEnabled`(shippingEnabled: Boolean?) {
        this.shippingEnabled = shippingEnabled
    }

    override fun `realmSet$name`(name: String?) {
        this.name = name
    }

    override fun `realmGet$currencyCode`(): String? {
        return currencyCode
    }

    override fun `realmGet$isDarkMode`(): Boolean {
        return isDarkMode
    }

    override fun `realmSet$loyaltyEnabled`(loyaltyEnabled: Boolean?) {
        this.loyaltyEnabled = loyaltyEnabled
    }

    override fun `realmGet$newsletterEnabled`(): Boolean? {
        return newsletterEnabled
    }

    override fun `realmSet$title`(title: String?) {
        this.title = title
    }

    /**
     * Writes phone only; contactPhone keeps its own value.
     */
    override fun `realmSet$phone`(phone: String?) {
        this.phone = phone
    }

    /**
     * isVerified is a plain Boolean, so realmSet$isVerified cannot clear it to null.
     */
    override fun `realmSet$isVerified`(verified: Boolean) {
        isVerified = verified
    }

    override fun `realmSet$email`(email: String?) {
        this.email = email
    }

    /**
     * guestCheckout is primitive too, so realmGet$guestCheckout returns false until realmSet$guestCheckout sets it.
     */
    override fun `realmSet$guestCheckout`(guestCheckout: Boolean) {
        this.guestCheckout = guestCheckout
    }

    override fun `realmGet$website`(): String? {
        return website
    }

    override fun `realmSet$couponEnabled`(couponEnabled: Boolean?) {
        this.couponEnabled = couponEnabled
    }

    override fun `realmSet$currencyCode`(currencyCode: String?) {
        this.currencyCode = currencyCode
    }

    /**
     * Returns the nested Theme, or null when none was set, so callers reaching into its layout or
     * sections must check for null first.
     */
    override fun `realmGet$theme`(): Theme? {
        return theme
    }

    override fun `realmSet$facebookUrl`(facebookUrl: String?) {
        this.facebookUrl = facebookUrl
    }

    override fun `realmSet$cityFilter`(cityFilter: String?) {
        this.cityFilter = cityFilter
    }

    override fun `realmGet$searchHint`(): String? {
        return searchHint
    }

    override fun `realmSet$isDarkMode`(darkMode: Boolean) {
        isDarkMode = darkMode
    }

    override fun `realmSet$preorderEnabled`(preorderEnabled: Boolean?) {
        this.preorderEnabled = preorderEnabled
    }

    override fun `realmGet$visible`(): Boolean? {
        return visible
    }

    override fun `realmGet$isVerified`(): Boolean {
        return isVerified
    }

    override fun `realmGet$loyaltyEnabled`(): Boolean? {
        return loyaltyEnabled
    }

    override fun `realmSet$chatEnabled`(chatEnabled: Boolean?) {
        this.chatEnabled = chatEnabled
    }

    override fun `realmGet$linkedinUrl`(): String? {
        return linkedinUrl
    }

    override fun `realmGet$walletEnabled`(): Boolean? {
        return walletEnabled
    }

    override fun `realmGet$pinterestUrl`(): String? {
        return pinterestUrl
    }

    /**
     * Example: StoreConfig().realmGet$pageSize() gives 3, and after realmSet$pageSize(10) it gives
     * 10.
     */
    override fun `realmGet$pageSize`(): Int {
        return pageSize
    }

    override fun `realmGet$facebookUrl`(): String? {
        return facebookUrl
    }

    override fun `realmGet$shippingEnabled`(): Boolean? {
        return shippingEnabled
    }

    override fun `realmGet$couponEnabled`(): Boolean? {
        return couponEnabled
    }

    override fun `realmGet$youtubeUrl`(): String? {
        return youtubeUrl
    }

    override fun `realmGet$id`(): String? {
        return id
    }

    override fun `realmSet$footerText`(footerText: String?) {
        this.footerText = footerText
    }

    override fun `realmGet$subtitle`(): String? {
        return subtitle
    }

    /**
     * Changing id on an object already stored in Realm is a primary key change, which Realm Java
     * rejects for managed objects.
     */
    override fun `realmSet$id`(id: String?) {
        this.id = id
    }

    override fun `realmGet$guestCheckout`(): Boolean {
        return guestCheckout
    }

    override fun `realmGet$contactPhone`(): String? {
        return contactPhone
    }

    override fun `realmGet$twitterUrl`(): String? {
        return twitterUrl
    }

    override fun `realmSet$tiktokUrl`(tiktokUrl: String?) {
        this.tiktokUrl = tiktokUrl
    }

    override fun `realmSet$searchHint`(searchHint: String?) {
        this.searchHint = searchHint
    }

    override fun `realmSet$walletEnabled`(walletEnabled: Boolean?) {
        this.walletEnabled = walletEnabled
    }

    override fun `realmGet$cityFilter`(): String? {
        return cityFilter
    }

    override fun `realmSet$website`(website: String?) {
        this.website = website
    }

    override fun `realmGet$taxIncluded`(): Boolean? {
        return taxIncluded
    }

    override fun `realmSet$logoUrl`(logoUrl: String?) {
        this.logoUrl = logoUrl
    }

    /**
     * This is the store's own description, separate from the title and subtitle strings.
     */
    override fun `realmGet$description`(): String? {
        return description
    }

    override fun `realmSet$wishlistEnabled`(wishlistEnabled: Boolean?) {
        this.wishlistEnabled = wishlistEnabled
    }

    override fun `realmSet$twitterUrl`(twitterUrl: String?) {
        this.twitterUrl = twitterUrl
    }

    override fun `realmGet$active`(): Boolean? {
        return active
    }

    override fun `realmSet$description`(description: String?) {
        this.description = description
    }

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
        // Called after the context injection, so a proxy already has its Realm context when the
        // setter runs. On an unmanaged object it simply overwrites the field's 0 with 3.
        `realmSet$pageSize`(3)
    }
}
