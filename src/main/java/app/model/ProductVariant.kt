/*
 * Realm model for one product variant: title, slug, price, currency and quantity. price and
 * quantity are nullable boxed numbers, so an unknown price or stock is null rather than 0. The
 * realmGet$/realmSet$ pairs pass values straight through.
 */
package app.model

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.app_model_ProductVariantRealmProxyInterface

open class ProductVariant : RealmObject(), app_model_ProductVariantRealmProxyInterface {
    @JvmField
    var title: String? = null

    @JvmField
    var slug: String? = null

    @JvmField
    var price: Double? = null

    @JvmField
    var currency: String? = null

    /**
     * quantity accepts any Int, including zero or negative values, and is null when unset.
     */
    @JvmField
    var quantity: Int? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    /**
     * price carries no currency of its own; realmSet$currency/realmGet$currency store that separately.
     */
    override fun `realmSet$price`(price: Double?) {
        this.price = price
    }

    override fun `realmSet$title`(title: String?) {
        this.title = title
    }

    override fun `realmSet$currency`(currency: String?) {
        this.currency = currency
    }

    override fun `realmGet$currency`(): String? {
        return currency
    }

    override fun `realmGet$slug`(): String? {
        return slug
    }

    override fun `realmGet$title`(): String? {
        return title
    }

    override fun `realmGet$price`(): Double? {
        return price
    }

    override fun `realmSet$slug`(slug: String?) {
        this.slug = slug
    }

    override fun `realmSet$quantity`(quantity: Int?) {
        this.quantity = quantity
    }

    override fun `realmGet$quantity`(): Int? {
        return quantity
    }
}
