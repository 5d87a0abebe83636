package app.model

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.l5_2

open class ProductTranslation : RealmObject(), l5_2 {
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
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    override fun C(): String? {
        return label
    }

    override fun F(label: String?) {
        this.label = label
    }

    override fun H3(): String? {
        return title
    }

    override fun Mb(title: String?) {
        this.title = title
    }

    override fun N0(): String? {
        return description
    }

    override fun b8(): String? {
        return key
    }

    /**
     * c/d read and write hint, while F/C handle label and xd/b8 handle the key.
     */
    override fun c(): String? {
        return hint
    }

    override fun d(hint: String?) {
        this.hint = hint
    }

    override fun r0(description: String?) {
        this.description = description
    }

    override fun xd(key: String?) {
        this.key = key
    }
}
