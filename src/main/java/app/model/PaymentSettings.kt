package app.model

import android.text.TextUtils
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.w3_2

/**
 * enabled is a nullable Boolean, so an unset value stays null rather than false.
 */
open class PaymentSettings : RealmObject(), w3_2 {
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
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    // Value of the last entry with the given key, or an empty string.
    open fun findValue(key: String): String? {
        var output: String? = ""
        if (G() != null) {
            for (entry in G()!!) {
                if (key == entry.key) {
                    // A matching entry without a value gives null.
                    output = entry.value
                }
            }
        }
        return output
    }

    /**
     * Null when entries are null or the value is missing or empty. Otherwise the value is parsed,
     * so "25.5" gives 25.5 and non-numeric text throws NumberFormatException.
     */
    val minOrder: Double?
        get() =
            if (G() == null) null else if (TextUtils.isEmpty(findValue("minOrder"))) null else findValue("minOrder")?.toDouble()
    /**
     * Parsed as a Double, then truncated toward zero, so "3.9" gives 3.
     */
    val instalment: Int?
        get() =
            if (G() == null) null else if (TextUtils.isEmpty(findValue("instalment"))) null else findValue("instalment")?.toDouble()
                ?.toInt()

    override fun G(): RealmList<Preference2>? {
        return entries
    }

    override fun I0(enabled: Boolean?) {
        this.enabled = enabled
    }

    override fun L(): Boolean? {
        return enabled
    }

    override fun V(entries: RealmList<Preference2>?) {
        this.entries = entries
    }

    override fun Z0(): String? {
        return hint
    }

    override fun c(): String? {
        return label
    }

    override fun d(label: String?) {
        this.label = label
    }

    override fun n(): String? {
        return note
    }

    override fun p(note: String?) {
        this.note = note
    }

    override fun p1(hint: String?) {
        this.hint = hint
    }
}
