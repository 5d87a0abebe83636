/*
 * Runs one of two chat jobs as a Runnable, chosen by a code that its typed constructors set:
 * reporting an API error and telling the user, or loading an image into a notification target.
 * Each constructor packs its inputs into the slots arg1 to arg6, and run() passes control to a
 * method that reads them back in the same order.
 */
package app.chat.task

import android.app.Activity
import app.callbacks.AlertHelper
import app.callbacks.NotificationImageTarget
import app.callbacks.PushNotificationHelper
import app.graphql.ErrorReporter
import app.util.PublicKeyResult
import com.belrito.base.R
import com.belrito.base.activity.chat.ChatApiCallback
import com.belrito.base.util.TextUtil
import io.swagger.client.ApiException
import io.swagger.client.model.Message
import java.util.Locale
import imageloader.ImageLoader

/**
 * The primary constructor is private; arg2 and arg5 are typed String and arg6 Int, so those slots
 * are read without casts.
 */
class ChatTaskRunnable private constructor(
    val task: Int,
    val arg1: Any?,
    val arg2: String?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: String?,
    val arg6: Int
) : Runnable {

    constructor(
        callback: ChatApiCallback,
        chatId: String?,
        message: Message?,
        exception: ApiException?,
        requestUrl: String?,
        statusCode: Int
    ) : this(ChatTask.HANDLE_ERROR, callback, chatId, message, exception, requestUrl, statusCode)

    /**
     * Slots are filled out of parameter order: connection goes to arg2, requestUrl to arg3,
     * response to arg4 and chatId to arg5.
     */
    constructor(
        helper: PushNotificationHelper,
        chatId: String?,
        connection: String?,
        requestUrl: String?,
        response: PublicKeyResult,
        statusCode: Int
    ) : this( ChatTask.PROCESS_RESPONSE, helper, connection, requestUrl, response,
        chatId, statusCode)

    override fun run() {
        when (task) {
            ChatTask.HANDLE_ERROR -> handleError()
            ChatTask.PROCESS_RESPONSE -> processResponse()
        }
    }

    /**
     * Reports the chat id, message and exception first, then shows the outcome. A 404 status goes
     * to TextUtil.handleNotFound, and any other status shows a warning dialog with an upper-cased
     * OK button.
     */
    private fun handleError() {
        val callback = arg1 as ChatApiCallback
        val chatId = arg2
        val message = arg3 as Message?
        val exception = arg4 as ApiException?
        val requestUrl = arg5
        val statusCode = arg6
        ErrorReporter.report("chatId:" + chatId + ", message:" + message, exception,
            "ExampleApp", "/api/chat", requestUrl)

        // chatScreen must be non-null; if it is null, the report has already been sent when this
        // throws.
        val chatScreen = callback.chatScreen!!
        if (statusCode == 404) {
            // The chat screen's context must be an Activity for this cast to succeed.
            TextUtil.handleNotFound(chatScreen.context as Activity)
        } else {
            val alertHelper = AlertHelper(chatScreen.context)
            alertHelper.showWarningDialog(
                chatScreen.getString(R.string.ann_error_has_occured),
                callback.chatScreen!!.getString(R.string.button_title_ok)
                    .uppercase(Locale.getDefault()), null, false)
        }
    }

    private fun processResponse() {
        val helper = arg1 as PushNotificationHelper
        val connection = arg2
        val requestUrl = arg3 as String?
        val response = arg4 as PublicKeyResult
        val chatId = arg5
        val statusCode = arg6
        // The chat id from arg5 is the URL loaded; the other inputs pass through to
        // NotificationImageTarget.
        ImageLoader.with(helper.context).load(chatId as String?).into(
            NotificationImageTarget(helper, connection, requestUrl, response, statusCode)
        )
    }

    private object ChatTask {
        const val HANDLE_ERROR = 0
        const val PROCESS_RESPONSE = 1
    }
}
