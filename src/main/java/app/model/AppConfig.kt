package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.f6_2
import io.realm.internal.RealmObjectProxy

/**
 * Realm object keyed by id, so id identifies one stored row. Strings and lists start null, and
 * both booleans start false.
 */
open class AppConfig : RealmObject(), f6_2 {
    @PrimaryKey
    @JvmField
    var id: String? = null

    @JvmField
    var label: String? = null

    /**
     * names and groups are separate lists with separate accessors: tc/w5 for names and M5/Wc for
     * groups.
     */
    @JvmField
    var names: RealmList<GroupName>? = null

    @JvmField
    var groups: RealmList<ProductGroup>? = null

    @JvmField
    var isEnabled = false

    @JvmField
    var isVisible = false

    @JvmField
    var title: String? = null

    @JvmField
    var description: String? = null

    /**
     * Whether the tabs of a showcase with three or fewer groups scroll rather than stay fixed.
     */
    @JvmField
    var tabScrollable = false

    fun isTabScrollable(): Boolean = tabScrollable

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    override fun B3(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun D0(description: String?) {
        this.description = description
    }

    override fun E0(): String? {
        return description
    }

    override fun M5(groups: RealmList<ProductGroup>?) {
        this.groups = groups
    }

    override fun T0(title: String?) {
        this.title = title
    }

    override fun Td(): Boolean {
        return isEnabled
    }

    override fun Wc(): RealmList<ProductGroup>? {
        return groups
    }

    /**
     * a/b read and write the primary key id, and c/d the label.
     */
    override fun a(): String? {
        return id
    }

    override fun a7(): Boolean {
        return isVisible
    }

    override fun b(id: String?) {
        this.id = id
    }

    override fun c(): String? {
        return label
    }

    override fun d(label: String?) {
        this.label = label
    }

    override fun e4(visible: Boolean) {
        isVisible = visible
    }

    override fun l0(): String? {
        return title
    }

    override fun tc(names: RealmList<GroupName>?) {
        this.names = names
    }

    override fun w5(): RealmList<GroupName>? {
        return names
    }
}
