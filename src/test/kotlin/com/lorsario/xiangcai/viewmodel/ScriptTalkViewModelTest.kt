package com.lorsario.xiangcai.viewmodel

import android.net.Uri
import android.os.Looper
import bus.LiveBus
import com.jjaa.base.bean.UserInfo
import com.lorsario.xiangcai.ApiServer
import com.lorsario.xiangcai.awaitUntil
import com.lorsario.xiangcai.model.ChatMessage
import com.lorsario.xiangcai.model.UserInfoUpdateBean
import com.lorsario.xiangcai.utils.UserInfoStore
import config.AppConfig
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScriptTalkViewModelTest {

    @get:Rule
    val api = ApiServer()
    private val vm = ScriptTalkViewModel()

    private fun <T> busValue(key: String): T? = LiveBus.with<T>(key).value

    private fun clearBus(vararg keys: String) = keys.forEach { LiveBus.with<Any?>(it).value = null }

    @Test
    fun aRefusedPaymentPostsThePayPopAndClearsTheReply() {
        clearBus(AppConfig.pay_coin_pop_show)
        api.reply("ai/chatV2", code = 40021)
        vm.msgReplayBean = ChatMessage()
        vm.sendMsg("3", "hi", true)
        awaitUntil { vm.refreshState.value == 2 }
        assertNull(vm.msgReplayBean)
        assertEquals(true, busValue<Boolean>(AppConfig.pay_coin_pop_show))
    }

    @Test
    fun historyIsNullWhenThereIsNothingToPageFromOrTheCallFails() {
        vm.loadHistoryMsg("3")
        awaitUntil { vm.historyChatList.isInitialized }
        vm.historyChatList.value = listOf(ChatMessage())
        vm.chatList += ChatMessage().apply { id = "5" }
        vm.loadHistoryMsg("3")
        awaitUntil { vm.historyChatList.value == null }
        assertEquals("role_id=3&type=1&id=5&is_sy=1", api.take("ai/chatList").body.readUtf8())
    }

    @Test
    fun theRoleContactIsFetchedAgainAfterItsRemainTime() {
        api.reply("role/getMemberRole", """{"intimacy":4,"remainTime":60000}""")
        vm.loadRoleContact("3", true)
        awaitUntil { vm.roleContact.value?.intimacy == 4 }
        api.take("role/getMemberRole")
        api.reply("role/getMemberRole", """{"intimacy":5,"remainTime":0}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000))
        awaitUntil { vm.roleContact.value?.intimacy == 5 }
    }

    @Test
    fun anExpiredSpecialModePostsTheExitAndAnOpenOneItsStatus() {
        clearBus(AppConfig.night_mode_exit)
        api.reply("ai/getSyStatus", """{"status":2,"inviteRemainingTime":-1}""")
        vm.loadSpecialMode()
        awaitUntil { busValue<String>(AppConfig.night_mode_exit) != null }
        assertNull(vm.nightModeStatus.value)
        api.reply("ai/getSyStatus", """{"status":2,"inviteRemainingTime":65}""")
        vm.loadSpecialMode(true) { vm.startNightModeCountdown() }
        awaitUntil { vm.nightModeCountdownSeconds.value == 65 }
        assertEquals(2, vm.nightModeStatus.value)
    }

    @Test
    fun theUnpaidOrderIsAskedForOnlyWithAToken() {
        api.reply("order/unPayTotal2", """{"code":"40022","msg":"m"}""")
        UserInfoStore.save(null)
        vm.getUnPayInfo2()
        UserInfoStore.save(UserInfo().apply { token = "t" })
        vm.getUnPayInfo2()
        awaitUntil { vm.unPayInfo.value?.code == "40022" }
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
        assertEquals("""{"role_id":"3","userBg":""}""", api.take("member/setRole").body.readUtf8())
        assertEquals(true, busValue<Boolean>(AppConfig.script_user_info_refresh))
        vm.updateUserBgInfo("3", 2, null, "u")
        assertEquals("""{"role_id":"3","userBg":"u"}""", api.take("member/setRole").body.readUtf8())
    }
    @Test
    fun aSentMessageGetsItsReplyAndStoresTheBalance() {
        UserInfoStore.save(UserInfo().apply { token = "t"; modelCode = "m2" })
        api.reply("ai/chatV2", """{"id":"8","reply":"r","user_coin":99.0}""")
        vm.sendMsg("3", "hi", true)
        awaitUntil { vm.refreshState.value == 2 }
        assertEquals("r", vm.sendMsgReplay)
        assertEquals("hi", vm.msgReplayBean?.msg)
        assertEquals("99", UserInfoStore.userInfo.value?.coin)
        assertEquals("role_id=3&msg=hi&model_name=m2&go=0&is_sy=1", api.take("ai/chatV2").body.readUtf8())
    }

    @Test
    fun rewriteRebuildRevokeAndTipsGoToTheServer() {
        api.reply("ai/editChatMsg")
        api.reply("ai/chatDel")
        api.reply("ai/chatList", """[{"id":"1","msg":"a","reply":"b"}]""")
        api.reply("ai/chatReply", "[]")
        vm.rewriteLastMsg("8", "new")
        awaitUntil { vm.rewriteState.value == 1 }
        assertEquals("msg_id=8&reply=new", api.take("ai/editChatMsg").body.readUtf8())
        val last = ChatMessage("msg", "hi", "r")
        vm.rebuildMsg("3", "8", last)
        awaitUntil { vm.rebuildBean.value === last }
        vm.revokeMsg("3", "7")
        awaitUntil { vm.chatList.size == 1 }
        assertEquals("role_id=3&id=8", api.take("ai/chatDel").requestUrl!!.query)
        assertEquals("role_id=3&id=7", api.take("ai/chatDel").requestUrl!!.query)
        assertEquals("消息撤回成功", ShadowToast.getTextOfLatestToast())
        vm.scriptTipList.value = listOf("x")
        vm.loadScriptTipList("r")
        awaitUntil { vm.scriptTipList.value == null }
    }
}
