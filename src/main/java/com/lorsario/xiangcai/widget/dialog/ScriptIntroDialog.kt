package com.lorsario.xiangcai.widget.dialog

import android.app.AlertDialog
import android.content.Context
import dialog.TipDialog

/** The script's introduction: its name as the title, the intro as the message. */
object ScriptIntroDialog {
    /** Collects the name and intro, then shows the dialog. */
    class Builder(private val context: Context) {
        private var name: String? = null
        private var intro: String? = null

        fun setName(name: String?): Builder = apply { this.name = name }

        fun setIntro(intro: String?): Builder = apply { this.intro = intro }

        fun show(): AlertDialog = TipDialog(context, "关闭").setTitle(name).setMessage(intro).show()
    }
}
