package app.model

import io.realm.RealmObject
import io.realm.e2_2
import io.realm.internal.RealmObjectProxy

/**
 * Realm object holding one key/value pair and a selection flag. Key and value start null, and
 * isSelected starts false.
 */
open class OptionValue : RealmObject(), e2_2 {
    @JvmField
    var isSelected = false

    @JvmField
    var key: String? = null

    @JvmField
    var value: String? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    override fun Q3(selected: Boolean) {
        isSelected = selected
    }

    override fun R1(): String? {
        return value
    }

    override fun e3(value: String?) {
        this.value = value
    }

    /**
     * f/g handle key, and R1/e3 handle value.
     */
    override fun f(): String? {
        return key
    }

    override fun g(key: String?) {
        this.key = key
    }

    override fun l(): Boolean {
        return isSelected
    }
}
