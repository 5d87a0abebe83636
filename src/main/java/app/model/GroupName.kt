package app.model

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.z5_2

/**
 * Realm object wrapping one nullable name. a reads it and b replaces it.
 */
open class GroupName : RealmObject(), z5_2 {
    @JvmField
    var name: String? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    override fun a(): String? {
        return name
    }

    override fun b(name: String?) {
        this.name = name
    }
}
