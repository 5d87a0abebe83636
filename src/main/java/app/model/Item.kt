/*
 * Realm-stored record keyed by uid that combines links to other Realm objects and lists with many
 * nullable flags, counts and text fields. Equality and hashing read only uid, so two copies with
 * the same key compare equal whatever their other fields hold.
 */
package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Item : RealmObject() {

    var tags: RealmList<Tag>? = null
    var attributes: RealmList<Properties>? = null
    var preference: Preference? = null
    var location: PaymentSettings? = null
    var owner: Owner? = null


    var rank: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var summary: String? = null
    var notes: String? = null
    var verified: Boolean? = null
    var hidden: Boolean? = null
    var enabled: Boolean? = null
    var pinned: Boolean? = null
    var flagged: Boolean? = null
    var starred: Boolean? = null
    var favorite: Boolean? = null
    var archived: Boolean? = null
    var deleted: Boolean? = null
    var published: Boolean? = null
    var reviewed: Boolean? = null
    var approved: Boolean? = null
    var expired: Boolean? = null
    var locked: Boolean? = null

    var checked: Boolean? = null
    var priority: Int? = null
    var featured: Boolean? = null
    var visited: Boolean? = null

    var comment: String? = null
    var label: String? = null
    var count: Int? = null

    var timestamp: Long? = null
    var region: String? = null
    var author: String? = null
    var code: String? = null
    var kind: String? = null
    var status: String? = null
    var shared: Boolean? = null


    /**
     * These flags have non-null defaults: ready, imported and exported start false and dirty
     * starts true, so a new Item is dirty until code clears it.
     */
    var ready: Boolean = false
    var cached: Boolean? = null
    var synced: Boolean? = null
    var imported: Boolean = false
    var exported: Boolean = false
    var dirty: Boolean = true

    var labels: RealmList<String>? = null
    var details: FilterGroup? = null
    var schedule: ProductTranslation? = null
    var category: Category? = null
    var group: Group? = null
    var relations: RealmList<Link>? = null
    /**
     * Primary key, so each stored Item has a distinct uid; equals and hashCode read this field
     * alone.
     */
    @PrimaryKey
    var uid: String? = null

    /**
     * Starts at 0 for a new Item and is non-null, unlike most numeric fields here.
     */
    var version: Long = 0L

    /**
     * App switches read from the first Item record (RealmQueries.findFirstAppConfig): checkout
     * events, the element the checkout page scrolls to (".class" or "#id"), opening product and
     * collection links natively, the search filter, and whether every message type is listed.
     */
    var isCheckoutEventEnabled: Boolean = false
    var checkoutScrollElement: String? = null
    var isAllMessagesVisible: Boolean = false
    var configFlag: Boolean? = null
    var firstValue: String? = null
    var secondValue: String? = null

    @JvmField
    var appId: String? = null

    @JvmField
    var linkInterceptEnabled: Boolean = false

    @JvmField
    var filterEnabled: Boolean = false

    fun getAppId(): String? = appId

    fun isLinkInterceptEnabled(): Boolean = linkInterceptEnabled

    fun isFilterEnabled(): Boolean = filterEnabled

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val item = other as Item
        return uid == item.uid
    }

    override fun hashCode() : Int {
        // A null uid hashes to 0 through Kotlin's hashCode on nullable values, which matches
        // equals, where two null uids are equal.
        return uid.hashCode()
    }
}
