/*
 * Holds string constants used as event keys; each value is spelled exactly like its constant's
 * name, so code that posts an event and code that listens for it meet only when both use the same
 * constant.
 */
package config

/** Keys of the app's bus events. */
object AppConfig {
    /**
     * All sixteen values here are distinct, and each matches its name; a new key should keep both
     * rules so that no two events share one string.
     */
    const val script_msg_send = "script_msg_send"
    const val script_msg_rewrite = "script_msg_rewrite"
    const val script_msg_rebuild = "script_msg_rebuild"
    const val script_msg_revoke = "script_msg_revoke"
    const val script_refresh = "script_refresh"
    const val script_script_like_refresh = "script_script_like_refresh"
    const val script_user_info_refresh = "script_user_info_refresh"
    const val pay_coin_pop_show = "pay_coin_pop_show"
    const val pay_wechat_tip = "pay_wechat_tip"
    const val night_mode_pop_show = "night_mode_pop_show"
    const val night_mode_exit = "night_mode_exit"
    const val double_card_refresh = "double_card_refresh"
    const val gift_wall_open = "gift_wall_open"
    const val gift_send_success = "gift_send_success"
    const val dark_mode_refresh = "dark_mode_refresh"
    const val half_screen_mode_refresh = "half_screen_mode_refresh"
}
