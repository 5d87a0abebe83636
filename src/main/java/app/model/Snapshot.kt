/*
 * Plain Serializable holder, not stored in Realm, with owner and size exposed as Java fields.
 */
package app.model

import java.io.Serializable

class Snapshot : Serializable {
    @JvmField
    var owner: ProductGroup? = null
    var source: Source? = null
    var label: String? = null
    @JvmField
    var size: Int? = null
}
