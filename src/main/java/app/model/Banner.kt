/*
 * Realm model for one banner: an image URL and the URL it links to, both null until set. The
 * realmSet$ accessors store each value as given and do not check its format.
 */
package app.model

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.app_model_BannerRealmProxyInterface

open class Banner : RealmObject(), app_model_BannerRealmProxyInterface {
    @JvmField
    var imageUrl: String? = null

    /**
     * targetUrl can stay null while imageUrl is set, and the reverse.
     */
    @JvmField
    var targetUrl: String? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    override fun `realmSet$targetUrl`(targetUrl: String?) {
        this.targetUrl = targetUrl
    }

    override fun `realmGet$targetUrl`(): String? {
        return targetUrl
    }

    override fun `realmSet$imageUrl`(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    override fun `realmGet$imageUrl`(): String? {
        return imageUrl
    }
}
