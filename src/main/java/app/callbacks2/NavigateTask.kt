/*
 * Runnable that dismisses the given dialog and then, by kind, opens a category screen (kind 0) or
 * a product detail screen (any other kind) for handle. valid decides whether the handle is looked
 * up through RealmQueries; the dialog is dismissed on every path, even when nothing opens.
 */
package app.callbacks2

import android.app.AlertDialog
import android.content.Intent
import app.callbacks.RealmQueries
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.util.TextUtil

class NavigateTask(private val activity: BelritoBaseActivity, private val dialog: AlertDialog, private val valid: Boolean, private val handle: String?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                dialog.dismiss()
                if (valid) {
                    // Only when valid is the handle looked up, and the found category's id, not
                    // the handle itself, goes into the categoryId extra.
                    val categoryId = RealmQueries.findCategoryByHandle(io.realm.m0_2.a0(), handle).getCategoryId()
                    val intent = Intent(activity, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", categoryId)
                    activity.startActivity(intent)
                } else if ("all".equals(handle, ignoreCase = true)) {
                    val intent = Intent(activity, CommonCategoryActivity::class.java)
                    intent.putExtra("categoryId", "all")
                    activity.startActivity(intent)
                }
                return
            }
            else -> {
                dialog.dismiss()
                if (valid) {
                    val productId = RealmQueries.findProductByHandle(io.realm.m0_2.a0(), handle).getIdIfValid()
                    // The detail screen gets a one-element list holding the same id as productId.
                    val productIds = arrayOf(productId)
                    val activityClass = TextUtil.getActivityClass("productDetail", true)
                    val intent = Intent(activity.context(), activityClass)
                    intent.putExtra("productId", productId)
                    intent.putExtra("productIdList", productIds)
                    activity.startActivity(intent)
                }
                // With valid false the product branch opens nothing; the dialog is simply closed.
                return
            }
        }
    }
}
