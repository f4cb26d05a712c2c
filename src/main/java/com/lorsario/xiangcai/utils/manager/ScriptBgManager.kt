package com.lorsario.xiangcai.utils.manager

import android.content.Context
import com.jjaa.base.AppContext

/** The last background shown for each script, so the next open shows it at once. */
object ScriptBgManager {

    private val prefs get() = AppContext.context.getSharedPreferences("script_bg", Context.MODE_PRIVATE)

    fun saveBg(scriptId: String?, bg: String?) {
        if (scriptId != null) prefs.edit().putString(scriptId, bg).apply()
    }

    fun getBg(scriptId: String?): String? = scriptId?.let { prefs.getString(it, null) }
}
