/*
 * Builds a list dialog from the stored bean: setModeBean just forwards to setBean, and show()
 * turns the bean's packages into rows, reporting the tapped package's id or a cancel to the
 * listener.
 */
package mode

import android.app.AlertDialog
import android.content.Context
import com.lorsario.xiangcai.model.SpecialModeBean

/** The special mode ("深夜私语") offer: lists its packages; tapping one selects it. */
class SpecialModeDialog(private val context: Context) {
    private var bean: SpecialModeBean? = null
    private var listener: OnSpecialModeListener? = null

    fun setBean(bean: SpecialModeBean?): SpecialModeDialog = apply { this.bean = bean }

    fun setModeBean(bean: SpecialModeBean?): SpecialModeDialog = setBean(bean)

    fun setListener(listener: OnSpecialModeListener): SpecialModeDialog = apply { this.listener = listener }

    fun show(): AlertDialog {
        // A null bean or a null package list gives a dialog with no rows, and a package with a
        // null name shows as a blank row; the tap index points into this same list.
        val packages = bean?.packages.orEmpty()
        return AlertDialog.Builder(context).setTitle("深夜私语")
            .setItems(packages.map { it.name.orEmpty() }.toTypedArray()) { _, which -> listener?.onSelect(packages[which].id) }
            .setNegativeButton("取消") { _, _ -> listener?.cancel() }
            .show()
    }
}
