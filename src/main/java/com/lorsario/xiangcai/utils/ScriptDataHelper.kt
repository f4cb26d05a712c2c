package com.lorsario.xiangcai.utils

import android.content.Context
import com.jjaa.base.AppContext

/** Per-script flags kept across restarts. */
object ScriptDataHelper {

    private val prefs by lazy { AppContext.context.getSharedPreferences("script_data", Context.MODE_PRIVATE) }

    /** True the first time it is asked for a script: its first reply shows the tip. */
    fun getShowTip(scriptId: String?): Boolean {
        val key = "show_tip_$scriptId"
        if (prefs.getBoolean(key, false)) return false
        prefs.edit().putBoolean(key, true).apply()
        return true
    }
}
