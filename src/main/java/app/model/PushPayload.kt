/*
 * Serializable holder for a push message's title, text, image URL and notification id, all null
 * until assigned.
 */
package app.model

import java.io.Serializable

class PushPayload : Serializable {
    @JvmField
    var title: String? = null

    @JvmField
    var message: String? = null

    @JvmField
    var imageUrl: String? = null

    @JvmField
    var notificationId: String? = null
}
