/*
 * Realm object holding a title with nullable status and default boolean values.
 */
package app.model

import io.realm.RealmObject

open class Preference : RealmObject() {

    var title: String? = null
    var status: Boolean? = null
    var defaultValue: Boolean? = null

}
