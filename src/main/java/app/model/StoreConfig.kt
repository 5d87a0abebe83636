package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.RealmObjectProxy
import io.realm.n6_2

/**
 * Realm object keyed by id. Most flags are nullable Booleans, so an unset flag stays null.
 * guestCheckout, isDarkMode, isVerified and pageSize are primitives that start at false or 0.
 */
open class StoreConfig : RealmObject(), n6_2 {
    @PrimaryKey
    @JvmField
    var id: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    var description: String? = null

    @JvmField
    var logoUrl: String? = null

    @JvmField
    var active: Boolean? = null

    @JvmField
    var visible: Boolean? = null

    /**
     * title, subtitle, name, headerText and footerText are stored separately, with no fallback
     * between them.
     */
    @JvmField
    var title: String? = null

    @JvmField
    var subtitle: String? = null

    /**
     * address, phone, email and contactPhone are independent fields. Writing phone leaves
     * contactPhone as it was.
     */
    @JvmField
    var address: String? = null

    @JvmField
    var email: String? = null

    @JvmField
    var phone: String? = null

    @JvmField
    var website: String? = null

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

    @JvmField
    var codEnabled: Boolean? = null

    @JvmField
    var walletEnabled: Boolean? = null

    /**
     * cityFilter is a single string, not a list.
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

    @JvmField
    var newsletterEnabled: Boolean? = null

    @JvmField
    var loyaltyEnabled: Boolean? = null

    @JvmField
    var guestCheckout = false

    /**
     * theme is a nested Theme object and starts null until J9 sets it.
     */
    @JvmField
    var theme: Theme? = null

    @JvmField
    var preorderEnabled: Boolean? = null

    @JvmField
    var isDarkMode = false

    /**
     * This 0 is overwritten by the init block at the end of the class, which sets 3.
     */
    @JvmField
    var pageSize = 0

    @JvmField
    var couponEnabled: Boolean? = null

    /**
     * currencyCode is stored as given, with no format check.
     */
    @JvmField
    var currencyCode: String? = null

    @JvmField
    var isVerified = false
    /**
     * Each field has exactly one getter and one setter among these overrides. Setters store the
     * argument unchanged.
     */
    override fun A6(reviewsEnabled: Boolean?) {
        this.reviewsEnabled = reviewsEnabled
    }

    override fun B8(headerText: String?) {
        this.headerText = headerText
    }

    override fun C3(): String? {
        return email
    }

    override fun Ca(newsletterEnabled: Boolean?) {
        this.newsletterEnabled = newsletterEnabled
    }

    override fun D3(): Boolean? {
        return codEnabled
    }

    override fun D5(pinterestUrl: String?) {
        this.pinterestUrl = pinterestUrl
    }

    override fun Dd(): Boolean? {
        return preorderEnabled
    }

    override fun Ea(subtitle: String?) {
        this.subtitle = subtitle
    }

    override fun F3(visible: Boolean?) {
        this.visible = visible
    }

    override fun F4(contactPhone: String?) {
        this.contactPhone = contactPhone
    }

    override fun F6(): String? {
        return address
    }

    override fun F8(address: String?) {
        this.address = address
    }

    override fun H2(): Boolean? {
        return reviewsEnabled
    }

    override fun I3(): Boolean? {
        return pickupEnabled
    }

    override fun I7(): String? {
        return tiktokUrl
    }

    override fun J9(theme: Theme?) {
        this.theme = theme
    }

    /**
     * Jc accepts any Int, so zero or negative page sizes are stored as given.
     */
    override fun Jc(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun K5(pickupEnabled: Boolean?) {
        this.pickupEnabled = pickupEnabled
    }

    override fun K7(): String? {
        return phone
    }

    override fun Kc(codEnabled: Boolean?) {
        this.codEnabled = codEnabled
    }

    override fun L1(): String? {
        return title
    }

    override fun L3(): String? {
        return instagramUrl
    }

    override fun L8(youtubeUrl: String?) {
        this.youtubeUrl = youtubeUrl
    }

    override fun Ld(): Boolean? {
        return wishlistEnabled
    }

    override fun N9(): String? {
        return logoUrl
    }

    override fun O1(taxIncluded: Boolean?) {
        this.taxIncluded = taxIncluded
    }

    override fun O6(instagramUrl: String?) {
        this.instagramUrl = instagramUrl
    }

    override fun P2(): String? {
        return headerText
    }

    override fun Q2(): String? {
        return name
    }

    override fun Q4(active: Boolean?) {
        this.active = active
    }

    override fun R3(linkedinUrl: String?) {
        this.linkedinUrl = linkedinUrl
    }

    override fun Ra(): String? {
        return footerText
    }

    override fun Rb(): Boolean? {
        return chatEnabled
    }

    override fun S1(shippingEnabled: Boolean?) {
        this.shippingEnabled = shippingEnabled
    }

    override fun S4(name: String?) {
        this.name = name
    }

    override fun S6(): String? {
        return currencyCode
    }

    override fun Sa(): Boolean {
        return isDarkMode
    }

    override fun Sc(loyaltyEnabled: Boolean?) {
        this.loyaltyEnabled = loyaltyEnabled
    }

    override fun T3(): Boolean? {
        return newsletterEnabled
    }

    override fun T8(title: String?) {
        this.title = title
    }

    override fun U1(phone: String?) {
        this.phone = phone
    }

    /**
     * isVerified is a plain Boolean, so V5 cannot clear it to null.
     */
    override fun V5(verified: Boolean) {
        isVerified = verified
    }

    override fun Wa(email: String?) {
        this.email = email
    }

    /**
     * guestCheckout is primitive too, so r2 returns false until X3 sets it.
     */
    override fun X3(guestCheckout: Boolean) {
        this.guestCheckout = guestCheckout
    }

    override fun X9(): String? {
        return website
    }

    override fun Y1(couponEnabled: Boolean?) {
        this.couponEnabled = couponEnabled
    }

    override fun a5(currencyCode: String?) {
        this.currencyCode = currencyCode
    }

    override fun ab(): Theme? {
        return theme
    }

    override fun ae(facebookUrl: String?) {
        this.facebookUrl = facebookUrl
    }

    override fun b3(cityFilter: String?) {
        this.cityFilter = cityFilter
    }

    override fun bb(): String? {
        return searchHint
    }

    override fun g4(darkMode: Boolean) {
        isDarkMode = darkMode
    }

    override fun gc(preorderEnabled: Boolean?) {
        this.preorderEnabled = preorderEnabled
    }

    override fun h6(): Boolean? {
        return visible
    }

    override fun h8(): Boolean {
        return isVerified
    }

    override fun hc(): Boolean? {
        return loyaltyEnabled
    }

    override fun i3(chatEnabled: Boolean?) {
        this.chatEnabled = chatEnabled
    }

    override fun ja(): String? {
        return linkedinUrl
    }

    override fun l2(): Boolean? {
        return walletEnabled
    }

    override fun l8(): String? {
        return pinterestUrl
    }

    override fun la(): Int {
        return pageSize
    }

    override fun ld(): String? {
        return facebookUrl
    }

    override fun le(): Boolean? {
        return shippingEnabled
    }

    override fun m2(): Boolean? {
        return couponEnabled
    }

    override fun o3(): String? {
        return youtubeUrl
    }

    /**
     * q and r read and write the primary key id.
     */
    override fun q(): String? {
        return id
    }

    override fun q7(footerText: String?) {
        this.footerText = footerText
    }

    override fun qc(): String? {
        return subtitle
    }

    override fun r(id: String?) {
        this.id = id
    }

    override fun r2(): Boolean {
        return guestCheckout
    }

    override fun r8(): String? {
        return contactPhone
    }

    override fun rb(): String? {
        return twitterUrl
    }

    override fun re(tiktokUrl: String?) {
        this.tiktokUrl = tiktokUrl
    }

    override fun s2(searchHint: String?) {
        this.searchHint = searchHint
    }

    override fun s6(walletEnabled: Boolean?) {
        this.walletEnabled = walletEnabled
    }

    override fun s9(): String? {
        return cityFilter
    }

    override fun se(website: String?) {
        this.website = website
    }

    override fun t3(): Boolean? {
        return taxIncluded
    }

    override fun ua(logoUrl: String?) {
        this.logoUrl = logoUrl
    }

    override fun vc(): String? {
        return description
    }

    override fun x5(wishlistEnabled: Boolean?) {
        this.wishlistEnabled = wishlistEnabled
    }

    override fun x6(twitterUrl: String?) {
        this.twitterUrl = twitterUrl
    }

    override fun xc(): Boolean? {
        return active
    }

    override fun y3(description: String?) {
        this.description = description
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block, placed
     * after every property, runs last, so its pageSize wins.
     */
    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
        // New instances start with a pageSize of 3. Moving this call above the pageSize
        // declaration would let the 0 initializer overwrite it.
        Jc(3)
    }
}
