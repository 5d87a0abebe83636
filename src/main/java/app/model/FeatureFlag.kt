package app.model

import io.realm.RealmObject
import io.realm.app_model_FeatureFlagRealmProxyInterface
import io.realm.internal.RealmObjectProxy

/**
 * Realm object with one enabled bit, false until realmSet$isEnabled sets it. realmGet$isEnabled reads it back.
 */
open class FeatureFlag : RealmObject(), app_model_FeatureFlagRealmProxyInterface {
    @JvmField
    var isEnabled = false

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    override fun `realmGet$isEnabled`(): Boolean {
        return isEnabled
    }

    override fun `realmSet$isEnabled`(enabled: Boolean) {
        isEnabled = enabled
    }
}
