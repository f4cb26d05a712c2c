/*
 * Robolectric tests that call ScriptTalkViewModel directly against the rule-managed server. They
 * check its LiveData, the bodies and queries of its requests, its LiveBus posts, and the stored
 * user. clearBus empties a bus key before a test so that a later non-null value can only come from
 * the call under test.
 */
package com.lorsario.xiangcai.viewmodel

import android.net.Uri
import bus.LiveBus
import com.jjaa.base.bean.UserInfo
import com.lorsario.xiangcai.ApiServer
import com.lorsario.xiangcai.awaitUntil
import com.lorsario.xiangcai.model.ChatMessage
import com.lorsario.xiangcai.model.UserInfoUpdateBean
import com.lorsario.xiangcai.utils.UserInfoStore
import config.AppConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScriptTalkViewModelTest {

    @get:Rule
    val api = ApiServer()
    private val vm = ScriptTalkViewModel()

    private fun <T> busValue(key: String): T? = LiveBus.with<T>(key).value

    private fun clearBus(vararg keys: String) = keys.forEach { LiveBus.with<Any?>(it).value = null }

    @Test
    fun historyIsNullWhenThereIsNothingToPageFromOrTheCallFails() {
        // Loading with an empty chat list still sets historyChatList. With the first listed
        // message id at 5, the next page request carries id=5, and the value it leaves is null.
        vm.loadHistoryMsg("3")
        awaitUntil { vm.historyChatList.isInitialized }
        // A non-null value is set first so the null awaited below is a new result.
        vm.historyChatList.value = listOf(ChatMessage())
        vm.chatList += ChatMessage().apply { id = "5" }
        vm.loadHistoryMsg("3")
        awaitUntil { vm.historyChatList.value == null }
        assertEquals("role_id=3&type=1&id=5&is_sy=1", api.take("ai/chatList").body.readUtf8())
    }

    @Test
    fun anExpiredSpecialModePostsTheExit() {
        clearBus(AppConfig.night_mode_exit)
        api.reply("ai/getSyStatus", """{"status":2,"inviteRemainingTime":-1}""")
        vm.loadSpecialMode()
        awaitUntil { busValue<String>(AppConfig.night_mode_exit) != null }
        // A running mode (status 2) with remaining time below zero posts the exit and leaves
        // nightModeStatus unset.
        assertNull(vm.nightModeStatus.value)
    }

    @Test
    fun theUnpaidOrderIsAskedForOnlyWithAToken() {
        api.reply("order/unPayTotal2", """{"code":"40022","msg":"m"}""")
        UserInfoStore.save(null)
        vm.getUnPayInfo2()
        UserInfoStore.save(UserInfo().apply { token = "t" })
        vm.getUnPayInfo2()
        awaitUntil { vm.unPayInfo.value?.code == "40022" }
        // Only the call made after a token was saved reaches the server, so there is one request
        // in total.
        assertEquals(1, api.server.requestCount)
        assertEquals("is_py=1", api.take("order/unPayTotal2").requestUrl!!.query)
    }

    @Test
    fun theProfileUploadsTheAvatarThenSavesAndStoresTheUser() {
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "a.png").apply { writeBytes(byteArrayOf(1, 2)) }
        api.reply("feedback/upload", """["http://img/a.png"]""")
        api.reply("member/setInfo", """{"nickname":"n","head_img":"http://img/a.png"}""")
        vm.updateUserInfo(Uri.fromFile(image), UserInfoUpdateBean().apply { nickname = "n" })
        awaitUntil { vm.updateInfoSuccess.value == true }
        // The file is sent base64-encoded inside JSON, where = appears escaped. The first upload
        // URL then goes into setInfo as head_img and onto the stored user.
        assertEquals("""{"name":"a.png","file":"AQI\u003d"}""", api.take("feedback/upload").body.readUtf8())
        assertEquals("""{"nickname":"n","head_img":"http://img/a.png"}""", api.take("member/setInfo").body.readUtf8())
        assertEquals("http://img/a.png", UserInfoStore.userInfo.value?.head_img)
    }

    @Test
    fun theBackgroundIsClearedOrSetAndTheSettingPosted() {
        clearBus(AppConfig.script_user_info_refresh)
        api.reply("member/setRole", """{"role_id":"3","userBg":"u"}""")
        vm.updateUserBgInfo("3", 0, null, "u")
        awaitUntil { vm.scriptUserInfoBean.value?.userBg == "u" }
        // Type 0 sends an empty userBg whatever is passed, while the stored bean takes the
        // server's reply and true is posted. Type 2 sends the given u.
        assertEquals("""{"role_id":"3","userBg":""}""", api.take("member/setRole").body.readUtf8())
        assertEquals(true, busValue<Boolean>(AppConfig.script_user_info_refresh))
        vm.updateUserBgInfo("3", 2, null, "u")
        assertEquals("""{"role_id":"3","userBg":"u"}""", api.take("member/setRole").body.readUtf8())
    }
}
