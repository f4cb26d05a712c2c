package common

import android.content.Context
import com.jjaa.base.AppContext

/** The user's display settings for the chat, kept across restarts. */
object AppSettings {

    private val prefs get() = AppContext.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun isDarkMode(): Boolean = prefs.getBoolean("dark_mode", false)

    fun isHalfScreenMode(): Boolean = prefs.getBoolean("half_screen_mode", false)
}
