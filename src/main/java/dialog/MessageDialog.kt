/*
 * Builds a platform AlertDialog with two buttons. Each setter stores one value and returns the
 * same instance, so calls can be chained, and show() reads the values only when it runs. Setters
 * called after show() do not change a dialog already on screen.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/** A question with a confirm and a cancel button; the listener runs on confirm. */
class MessageDialog(private val context: Context) {
    private var title: String? = null
    private var message: String? = null
    private var cancel = "取消"
    private var confirm = "确定"
    private var listener: (() -> Unit)? = null

    fun setTitle(title: String?): MessageDialog = apply { this.title = title }

    fun setMessage(message: String?): MessageDialog = apply { this.message = message }

    fun setCancel(text: String): MessageDialog = apply { cancel = text }

    fun setConfirm(text: String): MessageDialog = apply { confirm = text }

    fun setListener(listener: () -> Unit): MessageDialog = apply { this.listener = listener }

    /**
     * Cancel has a null listener, so it only closes the dialog; confirm runs the listener, if one
     * was set, and the dialog then closes.
     */
    fun show(): AlertDialog = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton(confirm) { _, _ -> listener?.invoke() }
        .setNegativeButton(cancel, null).show()
}
