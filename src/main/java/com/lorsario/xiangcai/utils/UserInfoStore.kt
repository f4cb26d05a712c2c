/*
 * Keeps the user info as Gson JSON under the key "user" and mirrors it in a StateFlow seeded
 * lazily from that JSON. save writes the preference first and then the flow value. Saving null
 * puts a null string, which removes the entry.
 */
package com.lorsario.xiangcai.utils

import android.content.Context
import com.google.gson.Gson
import com.jjaa.base.AppContext
import com.jjaa.base.bean.UserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The user info with its token, kept across restarts; [userInfo] gives it and each change. */
object UserInfoStore {

    private val prefs by lazy { AppContext.context.getSharedPreferences("user_info", Context.MODE_PRIVATE) }

    private val state: MutableStateFlow<UserInfo?> by lazy {
        MutableStateFlow(prefs.getString("user", null)?.let { Gson().fromJson(it, UserInfo::class.java) })
    }

    val userInfo: StateFlow<UserInfo?> get() = state

    fun save(info: UserInfo?) {
        prefs.edit().putString("user", info?.let { Gson().toJson(it) }).apply()
        state.value = info
    }
}
