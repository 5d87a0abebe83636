/*
 * Realm model for one selectable option: a key and value string pair plus an isSelected mark.
 * isSelected starts false and changes only through realmSet$isSelected; key and value start null.
 */
package app.model

import io.realm.RealmObject
import io.realm.app_model_OptionValueRealmProxyInterface
import io.realm.internal.RealmObjectProxy

open class OptionValue : RealmObject(), app_model_OptionValueRealmProxyInterface {
    @JvmField
    var isSelected = false

    @JvmField
    var key: String? = null

    @JvmField
    var value: String? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    override fun `realmSet$isSelected`(selected: Boolean) {
        isSelected = selected
    }

    override fun `realmGet$value`(): String? {
        return value
    }

    override fun `realmSet$value`(value: String?) {
        this.value = value
    }

    override fun `realmGet$key`(): String? {
        return key
    }

    override fun `realmSet$key`(key: String?) {
        this.key = key
    }

    override fun `realmGet$isSelected`(): Boolean {
        return isSelected
    }
}
