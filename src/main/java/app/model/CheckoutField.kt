package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.internal.RealmObjectProxy
import io.realm.v5_2

/**
 * Realm object keyed by id, holding nested lists of ChannelItem options and PlaylistItem rules.
 */
open class CheckoutField : RealmObject(), v5_2 {
    @PrimaryKey
    @JvmField
    var id: String? = null

    @JvmField
    var label: String? = null

    @JvmField
    var placeholder: String? = null

    @JvmField
    var options: RealmList<ChannelItem>? = null

    @JvmField
    var enabled: Boolean? = null

    @JvmField
    var visibility: String? = null

    @JvmField
    var inputType: String? = null

    @JvmField
    var helpText: String? = null

    @JvmField
    var errorText: String? = null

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
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    /**
     * True only when visibility is exactly "OPTIONAL" or "DISABLED". Matching is case-sensitive,
     * and null or any other value gives false.
     */
    val isOptionalOrDisabled: Boolean
        get() = if (d6() == "OPTIONAL") {
            true
        } else d6() == "DISABLED"

    override fun B9(enabled: Boolean?) {
        this.enabled = enabled
    }

    override fun Bc(visibility: String?) {
        this.visibility = visibility
    }

    override fun C6(placeholder: String?) {
        this.placeholder = placeholder
    }

    override fun E9(helpText: String?) {
        this.helpText = helpText
    }

    override fun H8(): String? {
        return defaultValue
    }

    override fun H9(): Boolean? {
        return enabled
    }

    override fun R9(): String? {
        return validation
    }

    /**
     * Several setters use parameter names that differ from the field they write; here items sets
     * options.
     */
    override fun T9(items: RealmList<ChannelItem>?) {
        options = items
    }

    override fun Ua(): String? {
        return label
    }

    override fun V2(): String? {
        return inputType
    }

    override fun Vb(errorText: String?) {
        this.errorText = errorText
    }

    override fun Vd(defaultValue: String?) {
        this.defaultValue = defaultValue
    }

    override fun ba(): String? {
        return errorText
    }

    override fun d6(): String? {
        return visibility
    }

    /**
     * i5 writes label, despite its parameter being named title.
     */
    override fun i5(title: String?) {
        label = title
    }

    override fun l5(): String? {
        return helpText
    }

    /**
     * ne writes inputType from a parameter named note.
     */
    override fun ne(note: String?) {
        inputType = note
    }

    override fun q(): String? {
        return id
    }

    /**
     * r writes the primary key id from a parameter named kind.
     */
    override fun r(kind: String?) {
        id = kind
    }

    /**
     * r6 writes validation, and t5 below writes rules from a parameter named sections.
     */
    override fun r6(hint: String?) {
        validation = hint
    }

    override fun t5(sections: RealmList<PlaylistItem>?) {
        rules = sections
    }

    override fun t6(): String? {
        return placeholder
    }

    override fun vb(): RealmList<ChannelItem>? {
        return options
    }

    override fun ve(): RealmList<PlaylistItem>? {
        return rules
    }
}
