/*
 * Realm object with three flags that default to false and a mode string that starts as "DEFAULT".
 */
package app.model

import io.realm.RealmObject

open class Settings : RealmObject() {

    var enabled: Boolean = false
    var visible: Boolean = false
    var active: Boolean = false
    var mode = "DEFAULT"

}
