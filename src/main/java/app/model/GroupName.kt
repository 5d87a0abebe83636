package app.model

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.app_model_GroupNameRealmProxyInterface

/**
 * Realm object wrapping one nullable name. realmGet$name reads it and realmSet$name replaces it.
 */
open class GroupName : RealmObject(), app_model_GroupNameRealmProxyInterface {
    @JvmField
    var name: String? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    override fun `realmGet$name`(): String? {
        return name
    }

    override fun `realmSet$name`(name: String?) {
        this.name = name
    }
}
