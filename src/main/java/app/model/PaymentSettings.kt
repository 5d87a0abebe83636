/*
 * Realm model for one payment method's settings: a nullable enabled switch, label, hint and note
 * text, and a list of Preference2 entries holding key/value pairs. findValue scans those entries.
 * minOrder and instalment parse two named entries into numbers, and they return null when the list
 * is missing or the entry is empty.
 */
package app.model

import android.text.TextUtils
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.app_model_PaymentSettingsRealmProxyInterface

open class PaymentSettings : RealmObject(), app_model_PaymentSettingsRealmProxyInterface {
    @JvmField
    var enabled: Boolean? = null

    @JvmField
    var label: String? = null

    @JvmField
    var hint: String? = null

    @JvmField
    var note: String? = null

    @JvmField
    var entries: RealmList<Preference2>? = null

    init {
        // Managed proxies need their Realm context injected on construction.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    // Value of the last entry with the given key, or an empty string.
    open fun findValue(key: String): String? {
        // Starting at "" makes a missing key come back as an empty string, which the numeric
        // getters treat like null through TextUtils.isEmpty.
        var output: String? = ""
        if (`realmGet$entries`() != null) {
            for (entry in `realmGet$entries`()!!) {
                if (key == entry.key) {
                    // A matching entry without a value gives null.
                    output = entry.value
                }
            }
        }
        return output
    }

    val minOrder: Double?
        get() =
            if (`realmGet$entries`() == null) null else if (TextUtils.isEmpty(findValue("minOrder"))) null else findValue("minOrder")?.toDouble()
    /**
     * The value is parsed as a Double first and then truncated toward zero, so "3" and "3.9" both
     * give 3.
     */
    val instalment: Int?
        get() =
            if (`realmGet$entries`() == null) null else if (TextUtils.isEmpty(findValue("instalment"))) null else findValue("instalment")?.toDouble()
                ?.toInt()

    override fun `realmGet$entries`(): RealmList<Preference2>? {
        return entries
    }

    override fun `realmSet$enabled`(enabled: Boolean?) {
        this.enabled = enabled
    }

    override fun `realmGet$enabled`(): Boolean? {
        return enabled
    }

    override fun `realmSet$entries`(entries: RealmList<Preference2>?) {
        this.entries = entries
    }

    override fun `realmGet$hint`(): String? {
        return hint
    }

    override fun `realmGet$label`(): String? {
        return label
    }

    override fun `realmSet$label`(label: String?) {
        this.label = label
    }

    override fun `realmGet$note`(): String? {
        return note
    }

    override fun `realmSet$note`(note: String?) {
        this.note = note
    }

    override fun `realmSet$hint`(hint: String?) {
        this.hint = hint
    }
}
