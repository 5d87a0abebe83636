/*
 * Realm model for one configuration entry keyed by id: a label, title and description, two lists
 * of linked GroupName and ProductGroup objects, and enabled, visible and tab-scroll switches. The
 * init block injects the Realm context when the instance is a managed proxy. On an unmanaged
 * instance each realmGet$/realmSet$ pair reads or writes the matching field directly. The Boolean
 * switches start false, and the strings and lists start null until set.
 */
package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.app_model_AppConfigRealmProxyInterface
import io.realm.internal.RealmObjectProxy

open class AppConfig : RealmObject(), app_model_AppConfigRealmProxyInterface {
    /**
     * Realm keeps primary key values unique within this class, so two AppConfig objects with the
     * same id cannot both be stored.
     */
    @PrimaryKey
    @JvmField
    var id: String? = null

    @JvmField
    var label: String? = null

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

    /**
     * Returns the field as stored, so a new AppConfig reports false.
     */
    fun isTabScrollable(): Boolean = tabScrollable

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    override fun `realmSet$isEnabled`(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun `realmSet$description`(description: String?) {
        this.description = description
    }

    override fun `realmGet$description`(): String? {
        return description
    }

    override fun `realmSet$groups`(groups: RealmList<ProductGroup>?) {
        this.groups = groups
    }

    override fun `realmSet$title`(title: String?) {
        this.title = title
    }

    override fun `realmGet$isEnabled`(): Boolean {
        return isEnabled
    }

    override fun `realmGet$groups`(): RealmList<ProductGroup>? {
        return groups
    }

    override fun `realmGet$id`(): String? {
        return id
    }

    override fun `realmGet$isVisible`(): Boolean {
        return isVisible
    }

    override fun `realmSet$id`(id: String?) {
        this.id = id
    }

    override fun `realmGet$label`(): String? {
        return label
    }

    override fun `realmSet$label`(label: String?) {
        this.label = label
    }

    override fun `realmSet$isVisible`(visible: Boolean) {
        isVisible = visible
    }

    override fun `realmGet$title`(): String? {
        return title
    }

    override fun `realmSet$names`(names: RealmList<GroupName>?) {
        this.names = names
    }

    override fun `realmGet$names`(): RealmList<GroupName>? {
        return names
    }
}
