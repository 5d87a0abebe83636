package app.model

import io.realm.RealmList
import io.realm.RealmObject

open class Properties : RealmObject() {

    var icon: String? = null
    @JvmField
    var title: String? = null
    var url: String? = "DISABLE" // default status
    var caption: String? = null
    @JvmField
    var description: String? = null
    var subtitle: String? = null
    var config: RealmList<Preference2>? = null
    @JvmField
    var items: RealmList<Preference2>? = null

    /**
     * A notification's tag and summary. type marks the welcome and abandoned-cart messages
     * ("WELCOME", "ABANDONED") that RealmQueries looks up.
     */
    @JvmField
    var tag: String? = null
    @JvmField
    var summary: String? = null
    var type: String? = null


    /**
     * Returns the last matching entry's value, which may be null. Returns "" when items is null or
     * no key matches.
     */
    open fun lookupValue(key: String) : String? {

        var output: String? = ""
        if (items != null) {
            for (entry in items!!) {
                if (key == entry.key) output = entry.value
            }
        }
        return output
    }


    /**
     * Returns null when config is null or has no non-empty "frequency" entry. The last such entry
     * wins, and non-numeric text throws NumberFormatException.
     */
    fun parseFrequency() : Double? {

        var output: Double? = null

        if (config != null) {

            var value: String? = ""

            for (entry in config!!) {
                if ("frequency" == entry.key) value = entry.value
            }
            if (!value.isNullOrEmpty()) output = java.lang.Double.parseDouble(value)

        }
        return output
    }

}
