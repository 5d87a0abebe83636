package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.e3_2
import io.realm.internal.RealmObjectProxy

/**
 * Realm object linking one Settings layout to a list of Pairing sections.
 */
open class Theme : RealmObject(), e3_2 {
    @JvmField
    var layout: Settings? = null

    @JvmField
    var sections: RealmList<Pairing>? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    /**
     * G returns layout, not sections; p7 returns the list.
     */
    override fun G(): Settings? {
        return layout
    }

    override fun O2(sections: RealmList<Pairing>?) {
        this.sections = sections
    }

    override fun p7(): RealmList<Pairing>? {
        return sections
    }

    override fun y6(layout: Settings?) {
        this.layout = layout
    }
}
