/*
 * Turns an incoming notification Intent into a new Intent that opens ScanActivity and starts a
 * fresh task. The new Intent gets ten string extras copied over, three of them under new keys.
 * getMessage and getTitle read their values back from the new Intent.
 */
package app.model

import android.content.Intent
import android.os.Bundle
import com.belrito.BelritoApplication
import com.belrito.base.activity.ScanActivity

class ScanNotificationIntent(intent: Intent) {
    @JvmField
    var intent: Intent =
        Intent(BelritoApplication.instance.applicationContext, ScanActivity::class.java)

    /**
     * Inside init, the name intent refers to the constructor parameter, which shadows the
     * property. So the reads come from the incoming Intent, and this.intent is needed to write to
     * the new one. getStringExtra gives null for a missing or non-String extra.
     */
    init {
        val bundle = Bundle()
        bundle.run {
            putString("title", intent.getStringExtra("title"))
            putString("message", intent.getStringExtra("message"))
            putString("notificationId", intent.getStringExtra("notificationId"))
            putString("imageUrl", intent.getStringExtra("imageUrl"))
            putString("notifierType", intent.getStringExtra("notifierType"))
            // The three incoming keys ending in UniqueId are stored under different keys, the
            // category one as categoryId, so readers of the new Intent must use the new names.
            putString("shopifyProductId", intent.getStringExtra("shopifyProductUniqueId"))
            putString("shopifyVariantId", intent.getStringExtra("shopifyVariantUniqueId"))
            putString("categoryId", intent.getStringExtra("shopifyCategoryUniqueId"))
            putString("groupId", intent.getStringExtra("groupId"))
            putString("silent", intent.getStringExtra("silent"))
        }
        this.intent.putExtras(bundle)
        this.intent.apply {
            // NEW_TASK is required because the Intent is built on the application context rather
            // than an Activity. CLEAR_TASK takes effect only together with NEW_TASK and clears the
            // existing task first.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
    }

    fun getMessage(): String? {
        return intent.getStringExtra("message")
    }

    fun getTitle(): String? {
        return intent.getStringExtra("title")
    }
}
