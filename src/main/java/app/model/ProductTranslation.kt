/*
 * Realm model holding one set of translated product text: title, description, label and hint
 * strings identified by key. Each realmGet$/realmSet$ pair reads or writes its field unchanged,
 * and every field starts null.
 */
package app.model

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.app_model_ProductTranslationRealmProxyInterface

open class ProductTranslation : RealmObject(), app_model_ProductTranslationRealmProxyInterface {
    @JvmField
    var key: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var description: String? = null

    @JvmField
    var label: String? = null

    @JvmField
    var hint: String? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    override fun `realmGet$label`(): String? {
        return label
    }

    override fun `realmSet$label`(label: String?) {
        this.label = label
    }

    override fun `realmGet$title`(): String? {
        return title
    }

    override fun `realmSet$title`(title: String?) {
        this.title = title
    }

    override fun `realmGet$description`(): String? {
        return description
    }

    override fun `realmGet$key`(): String? {
        return key
    }

    override fun `realmGet$hint`(): String? {
        return hint
    }

    override fun `realmSet$hint`(hint: String?) {
        this.hint = hint
    }

    override fun `realmSet$description`(description: String?) {
        this.description = description
    }

    override fun `realmSet$key`(key: String?) {
        this.key = key
    }
}
