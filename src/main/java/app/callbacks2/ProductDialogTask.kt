/*
 * Closes a prompt dialog, then sends the product-detail activity to a product, a category or a
 * link. The choice depends on mode and on whether the target is resolved by handle through a
 * lookup in the default Realm.
 */
package app.callbacks2

import android.app.AlertDialog
import android.net.Uri
import app.callbacks.RealmQueries
import com.belrito.base.activity.BaseProductDetailActivity
import io.realm.Realm

// mode 0 opens a product, any other mode opens a category
class ProductDialogTask(
    private val mode: Int,
    private val dialog: AlertDialog,
    private val byHandle: Boolean,
    private val activity: BaseProductDetailActivity,
    private val handle: String?,
    private val uri: Uri
) : Runnable {
    /**
     * Mode 0 (product). This differs from the other secondary constructor only in whether activity
     * or handle comes first, and overload resolution relies on that order.
     */
    constructor(
        dlg: AlertDialog,
        byHandle: Boolean,
        activity: BaseProductDetailActivity,
        handle: String?,
        uri: Uri
    ) : this(0, dlg, byHandle, activity, handle, uri)

    /**
     * Mode 1 (category), with handle placed before activity.
     */
    constructor(
        dlg: AlertDialog,
        byHandle: Boolean,
        handle: String?,
        activity: BaseProductDetailActivity,
        uri: Uri
    ) : this(1, dlg, byHandle, activity, handle, uri)

    public override fun run() {
        when (mode) {
            0 -> {
                dialog.dismiss()
                if (byHandle) {
                    // The product found for the handle is passed to openProduct as returned.
                    val product = RealmQueries.findProductByHandle(Realm.getDefaultInstance(), handle)
                    activity.openProduct(product)
                } else {
                    activity.openLink(uri)
                }
            }

            else -> {
                dialog.dismiss()
                if (byHandle) {
                    // Only the found category's categoryID is passed on.
                    val categoryId: String = RealmQueries.findCategoryByHandle(Realm.getDefaultInstance(), handle).categoryID
                    activity.openCategory(categoryId)
                } else {
                    // handle must be non-null here, since !! throws otherwise. The literal handle
                    // all opens the category of that id, and any other handle opens the raw uri.
                    if (handle!! == "all") {
                        activity.openCategory("all")
                    } else {
                        activity.openLink(uri)
                    }
                }
            }
        }
    }
}
