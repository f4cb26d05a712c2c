package dialog

import android.app.AlertDialog
import android.content.Context

/** A notice with a single button, "知道了" unless another word is given. */
class TipDialog(private val context: Context, private val button: String = "知道了") {
    private var title: String? = null
    private var message: String? = null

    fun setTitle(title: String?): TipDialog = apply { this.title = title }

    fun setMessage(message: String?): TipDialog = apply { this.message = message }

    fun show(): AlertDialog = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton(button, null).show()
}
