/*
 * Realm model for a theme: one linked Settings object as layout and a list of Pairing objects as
 * sections, both null until set. StoreConfig holds one of these through its theme field.
 */
package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.app_model_ThemeRealmProxyInterface
import io.realm.internal.RealmObjectProxy

open class Theme : RealmObject(), app_model_ThemeRealmProxyInterface {
    @JvmField
    var layout: Settings? = null

    /**
     * sections may be null or an empty list, and the two are different states.
     */
    @JvmField
    var sections: RealmList<Pairing>? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    override fun `realmGet$layout`(): Settings? {
        return layout
    }

    override fun `realmSet$sections`(sections: RealmList<Pairing>?) {
        this.sections = sections
    }

    override fun `realmGet$sections`(): RealmList<Pairing>? {
        return sections
    }

    override fun `realmSet$layout`(layout: Settings?) {
        this.layout = layout
    }
}
