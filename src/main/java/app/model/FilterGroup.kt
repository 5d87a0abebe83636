/*
 * Realm model for a filter group: one linked FeatureFlag, a list of OptionValue choices and its
 * own isEnabled switch. That switch starts false and is separate from the flag's bit. The
 * realmGet$/realmSet$ pairs read and write the fields as given.
 */
package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.app_model_FilterGroupRealmProxyInterface
import io.realm.internal.RealmObjectProxy

open class FilterGroup : RealmObject(), app_model_FilterGroupRealmProxyInterface {
    @JvmField
    var flag: FeatureFlag? = null

    @JvmField
    var options: RealmList<OptionValue>? = null

    @JvmField
    var isEnabled = false

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    override fun `realmGet$flag`(): FeatureFlag? {
        return flag
    }

    override fun `realmGet$options`(): RealmList<OptionValue>? {
        return options
    }

    override fun `realmSet$flag`(flag: FeatureFlag?) {
        this.flag = flag
    }

    override fun `realmSet$isEnabled`(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun `realmSet$options`(options: RealmList<OptionValue>?) {
        this.options = options
    }

    override fun `realmGet$isEnabled`(): Boolean {
        return isEnabled
    }
}
