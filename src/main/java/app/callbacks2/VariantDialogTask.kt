/*
 * Runs when a variant dialog is answered. It closes the dialog and then either adds the variant to
 * the basket and opens the basket screen, or retries loading the product. Mode 0 hands the retry
 * to the product-detail activity with the count unchanged. Mode 1 increments the count itself,
 * refetches the product behind a progress dialog, and stops with an error dialog once the count
 * passes three.
 */
package app.callbacks2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import app.callbacks.AlertHelper
import app.callbacks.DialogButtonAction
import app.graphql.ShopifyRepository
import org.greenrobot.eventbus.EventBus
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.util.TextUtil
import events.BasketChangedEvent
import q9.e_2
import com.belrito.base.R

class VariantDialogTask(
    private val mode: Int,
    private val dialog: AlertDialog,
    private val openBasket: Boolean,
    private val variantId: String,
    private val context: Any,
    private val productId: String,
    private val retryCount: Int
) : Runnable {
    /**
     * Both constructors share one parameter order and differ only in the declared type of context,
     * so the static type at the call site picks the mode.
     */
    constructor(
        dlg: AlertDialog,
        openBasket: Boolean,
        variantId: String,
        context: BaseProductDetailActivity,
        productId: String,
        retryCount: Int
    ) : this(0, dlg, openBasket, variantId, context, productId, retryCount)

    constructor(
        dlg: AlertDialog,
        openBasket: Boolean,
        variantId: String,
        context: Activity,
        productId: String,
        retryCount: Int
    ) : this(1, dlg, openBasket, variantId, context, productId, retryCount)

    public override fun run() {
        when (mode) {
            0 -> {
                val activity = context as BaseProductDetailActivity
                dialog.dismiss()
                if (openBasket) {
                    // Adds quantity 1 of the encoded variant id, then posts BasketChangedEvent on
                    // the default EventBus before the basket screen starts.
                    BelritoApplication.instance.addToBasket(TextUtil.encodeVariantId(variantId), 1)
                    EventBus.getDefault().post(BasketChangedEvent())
                    activity.startActivity(Intent(activity.getActivityContext(), TextUtil.getActivityClass("basket", false)))
                } else {
                    // The retry count is passed through unchanged, because mode 0 does not
                    // increment it.
                    activity.addVariantToBasket(productId, variantId, retryCount)
                }
            }

            else -> {
                val activity = context as Activity
                // cancel rather than dismiss, which on Android also fires the dialog's cancel
                // listener if one is set.
                dialog.cancel()
                if (!openBasket) {
                    // With retryCount 2 the refetch goes out as attempt 3. With retryCount 3,
                    // retry becomes 4 and the warning is shown with no fetch.
                    var retry = retryCount + 1
                    // give up after three attempts
                    if (retry > 3) {
                        AlertHelper(activity).showWarningDialog(activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok), DialogButtonAction(activity, 1), false)
                        return
                    }
                    val loadingDialog: AlertDialog = TextUtil.createProgressDialog(activity)
                    loadingDialog.show()
                    // The incremented count travels to ProductRetryCallback together with the
                    // progress dialog just shown and both ids.
                    ShopifyRepository.fetchProduct(e_2(TextUtil.encodeProductId(productId)), ProductRetryCallback(activity, loadingDialog, variantId, productId, retry))
                } else {
                    BelritoApplication.instance.addToBasket(TextUtil.encodeVariantId(variantId), 1)
                    EventBus.getDefault().post(BasketChangedEvent())
                    // Follows the same basket path as mode 0, but the intent is built from the
                    // plain activity instead of getActivityContext.
                    activity.startActivity(Intent(activity, TextUtil.getActivityClass("basket", false)))
                }
                return
            }
        }
    }
}
