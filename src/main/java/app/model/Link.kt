/*
 * Realm-stored link entry keyed by uid, holding title, summary and body text and a pinned flag
 * that defaults to false.
 */
package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Link : RealmObject() {

    var title: String? = null
    var summary: String? = null
    var body: String? = null
    var pinned: Boolean = false

    @PrimaryKey
    var uid: String? = null


    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val link = other as Link

        // The comparison handles null: two Links that both lack a uid count as equal, and hashCode
        // returns 0 for both.
        return if (uid != null) uid == link.uid else link.uid == null
    }

    override fun hashCode() : Int {
        return if (uid == null) 0 else uid!!.hashCode()
    }
}
