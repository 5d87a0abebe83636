package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.c2_2
import io.realm.internal.RealmObjectProxy

/**
 * Realm object holding an optional FeatureFlag, a list of OptionValue entries and an enabled bit
 * that starts false. Each override reads or writes one of these fields.
 */
open class FilterGroup : RealmObject(), c2_2 {
    @JvmField
    var flag: FeatureFlag? = null

    @JvmField
    var options: RealmList<OptionValue>? = null

    @JvmField
    var isEnabled = false

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    override fun Cd(): FeatureFlag? {
        return flag
    }

    override fun Ib(): RealmList<OptionValue>? {
        return options
    }

    override fun Lb(flag: FeatureFlag?) {
        this.flag = flag
    }

    override fun M0(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun k8(options: RealmList<OptionValue>?) {
        this.options = options
    }

    override fun s0(): Boolean {
        return isEnabled
    }
}
