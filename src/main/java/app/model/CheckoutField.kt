/*
 * Realm model for one checkout form field, keyed by id. It holds text for the label, placeholder,
 * help and error messages, a default value and a validation string, a list of ChannelItem options
 * and a list of PlaylistItem rules. visibility is a free string, and isOptionalOrDisabled reduces
 * it to a single yes or no. Every realmGet$/realmSet$ pair reads or writes its field unchanged, so
 * no value is checked or trimmed on the way in.
 */
package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.RealmObjectProxy
import io.realm.app_model_CheckoutFieldRealmProxyInterface

open class CheckoutField : RealmObject(), app_model_CheckoutFieldRealmProxyInterface {
    @PrimaryKey
    @JvmField
    var id: String? = null

    @JvmField
    var label: String? = null

    @JvmField
    var placeholder: String? = null

    @JvmField
    var options: RealmList<ChannelItem>? = null

    /**
     * enabled is a nullable Boolean, so a field can be on, off or unset. Callers testing enabled
     * == true treat null the same as false.
     */
    @JvmField
    var enabled: Boolean? = null

    /**
     * Only the exact strings "OPTIONAL" and "DISABLED" mean anything to isOptionalOrDisabled; any
     * other string, or null, counts as neither.
     */
    @JvmField
    var visibility: String? = null

    @JvmField
    var inputType: String? = null

    @JvmField
    var helpText: String? = null

    @JvmField
    var errorText: String? = null

    /**
     * rules and options are independent lists, and either can be null while the other is set.
     */
    @JvmField
    var rules: RealmList<PlaylistItem>? = null

    @JvmField
    var defaultValue: String? = null

    @JvmField
    var validation: String? = null

    /**
     * The shop's domain, without scheme; callers prefix "https://" for the cart URL and page base
     * URLs.
     */
    @JvmField
    var domain: String? = null

    fun getDomain(): String? = domain

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    /**
     * True when visibility is exactly "OPTIONAL" or "DISABLED". The match is case sensitive, so
     * "optional" or null gives false. The getter goes through realmGet$visibility, so on a managed
     * proxy it reads the stored value rather than the field.
     */
    val isOptionalOrDisabled: Boolean
        get() = if (`realmGet$visibility`() == "OPTIONAL") {
            true
        } else `realmGet$visibility`() == "DISABLED"

    override fun `realmSet$enabled`(enabled: Boolean?) {
        this.enabled = enabled
    }

    override fun `realmSet$visibility`(visibility: String?) {
        this.visibility = visibility
    }

    override fun `realmSet$placeholder`(placeholder: String?) {
        this.placeholder = placeholder
    }

    override fun `realmSet$helpText`(helpText: String?) {
        this.helpText = helpText
    }

    override fun `realmGet$defaultValue`(): String? {
        return defaultValue
    }

    override fun `realmGet$enabled`(): Boolean? {
        return enabled
    }

    override fun `realmGet$validation`(): String? {
        return validation
    }

    override fun `realmSet$options`(options: RealmList<ChannelItem>?) {
        this.options = options
    }

    override fun `realmGet$label`(): String? {
        return label
    }

    override fun `realmGet$inputType`(): String? {
        return inputType
    }

    override fun `realmSet$errorText`(errorText: String?) {
        this.errorText = errorText
    }

    override fun `realmSet$defaultValue`(defaultValue: String?) {
        this.defaultValue = defaultValue
    }

    override fun `realmGet$errorText`(): String? {
        return errorText
    }

    override fun `realmGet$visibility`(): String? {
        return visibility
    }

    override fun `realmSet$label`(label: String?) {
        this.label = label
    }

    override fun `realmGet$helpText`(): String? {
        return helpText
    }

    override fun `realmSet$inputType`(inputType: String?) {
        this.inputType = inputType
    }

    override fun `realmGet$id`(): String? {
        return id
    }

    override fun `realmSet$id`(id: String?) {
        this.id = id
    }

    override fun `realmSet$validation`(validation: String?) {
        this.validation = validation
    }

    override fun `realmSet$rules`(rules: RealmList<PlaylistItem>?) {
        this.rules = rules
    }

    override fun `realmGet$placeholder`(): String? {
        return placeholder
    }

    override fun `realmGet$options`(): RealmList<ChannelItem>? {
        return options
    }

    override fun `realmGet$rules`(): RealmList<PlaylistItem>? {
        return rules
    }
}
