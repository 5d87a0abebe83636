/*
 * Realm-stored login record keyed by uid; equality and hashing use only uid and ignore login and
 * token.
 */
package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Objects

open class Credential : RealmObject() {
    @PrimaryKey
    @JvmField
    var uid: String? = null
    @JvmField
    var login: String? = null
    @JvmField
    var token: String? = null

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Credential

        return uid == that.uid
    }

    override fun hashCode() : Int {
        // Objects.hash over the single uid keeps hashCode consistent with equals, including when
        // uid is null.
        return Objects.hash(uid)
    }
}
