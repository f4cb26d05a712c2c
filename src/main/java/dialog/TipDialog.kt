package dialog

import android.app.AlertDialog
import android.content.Context

/** A notice with a single "知道了" button. */
class TipDialog(private val context: Context) {
    private var title: String? = null
    private var message: String? = null

    fun setTitle(title: String?): TipDialog = apply { this.title = title }

    fun setMessage(message: String?): TipDialog = apply { this.message = message }

    fun show(): AlertDialog = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton("知道了", null).show()
}
