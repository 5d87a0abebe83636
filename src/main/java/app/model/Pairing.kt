/*
 * Realm object joining a name with a primary and a secondary Contact.
 */
package app.model

import io.realm.RealmObject

open class Pairing : RealmObject() {

    var name: String? = null
    var primary: Contact? = null
    var secondary: Contact? = null
}
