package app.model

import io.realm.RealmObject
import io.realm.a2_2
import io.realm.internal.RealmObjectProxy

/**
 * Realm object with one enabled bit, false until I8 sets it. D2 reads it back.
 */
open class FeatureFlag : RealmObject(), a2_2 {
    @JvmField
    var isEnabled = false

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    override fun D2(): Boolean {
        return isEnabled
    }

    override fun I8(enabled: Boolean) {
        isEnabled = enabled
    }
}
