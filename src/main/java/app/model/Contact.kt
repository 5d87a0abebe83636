/*
 * Realm object holding nullable phone, email and postal address fields, with no primary key.
 */
package app.model

import io.realm.RealmObject

open class Contact : RealmObject() {

    var phone: String? = null
    var email: String? = null
    var city: String? = null
    var country: String? = null
    var street: String? = null
    var zip: String? = null
}
