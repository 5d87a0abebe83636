package app.model

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.r6_2

/**
 * Realm object pairing an image URL with a target URL. Both start null and are stored as given,
 * with no URL check.
 */
open class Banner : RealmObject(), r6_2 {
    @JvmField
    var imageUrl: String? = null

    @JvmField
    var targetUrl: String? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    override fun U5(targetUrl: String?) {
        this.targetUrl = targetUrl
    }

    override fun Y2(): String? {
        return targetUrl
    }

    override fun s5(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    override fun t2(): String? {
        return imageUrl
    }
}
