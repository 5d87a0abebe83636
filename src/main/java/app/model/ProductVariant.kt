package app.model

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.p6_2

/**
 * Realm object for one variant. price and quantity are boxed and nullable, so a missing price
 * stays null instead of 0.
 */
open class ProductVariant : RealmObject(), p6_2 {
    @JvmField
    var title: String? = null

    @JvmField
    var slug: String? = null

    @JvmField
    var price: Double? = null

    @JvmField
    var currency: String? = null

    @JvmField
    var quantity: Int? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    /**
     * price carries no currency of its own; M9/O8 store that separately.
     */
    override fun Id(price: Double?) {
        this.price = price
    }

    override fun K9(title: String?) {
        this.title = title
    }

    override fun M9(currency: String?) {
        this.currency = currency
    }

    override fun O8(): String? {
        return currency
    }

    override fun Pc(): String? {
        return slug
    }

    override fun Va(): String? {
        return title
    }

    override fun o9(): Double? {
        return price
    }

    override fun qb(slug: String?) {
        this.slug = slug
    }

    override fun u1(quantity: Int?) {
        this.quantity = quantity
    }

    override fun zb(): Int? {
        return quantity
    }
}
