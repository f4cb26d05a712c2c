package com.lorsario.xiangcai.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import bus.LiveBus
import com.blankj.utilcode.util.ClipboardUtils
import com.jjaa.base.bean.UserInfo
import com.lorsario.xiangcai.ApiServer
import com.lorsario.xiangcai.R
import com.lorsario.xiangcai.awaitUntil
import com.lorsario.xiangcai.model.GiftBean
import com.lorsario.xiangcai.model.ScripLikeBean
import com.lorsario.xiangcai.model.ScriptBean
import com.lorsario.xiangcai.utils.UserInfoStore
import common.CaptureConfig
import config.AppConfig
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScriptTalkActivityTest {

    @get:Rule
    val api = ApiServer()
    private lateinit var controller: ActivityController<ScriptTalkActivity>
    private lateinit var screen: ScriptTalkActivity
    private val b get() = screen.binding

    @Before
    fun replies() {
        api.reply("ai/chatList", """[{"id":"1","msg":"你好","reply":"欢迎"}]""")
        api.reply("member/getRoleSetting", """{"role_id":"3","nickname":"阿青"}""")
        api.reply("role/getMemberRole", """{"intimacy":20,"remainTime":0}""")
        api.reply("role/getGift", """[{"id":"1","name":"玫瑰"}]""")
        api.reply("ai/getRoleConfig", "{}")
        api.reply("ai/getSyStatus", """{"status":1,"inviteRemainingTime":600,"packages":[{"id":"p1","name":"月卡"}]}""")
        api.reply("ai/chatV2", """{"id":"2","reply":"好的","user_coin":9.5,"intimacy":120}""")
        api.reply("ai/chatDel")
        UserInfoStore.save(UserInfo().apply { token = "t"; modelCode = "m3"; modelName = "模型三" })
    }

    private fun open(id: String? = "3") {
        val script = ScriptBean().apply { this.id = "3"; name = "角色3"; msg_num = "12"; follow = 0 }
        val intent = Intent(RuntimeEnvironment.getApplication(), ScriptTalkActivity::class.java)
            .putExtra("scriptId", id).putExtra("script", script)
        controller = Robolectric.buildActivity(ScriptTalkActivity::class.java, intent).setup()
        screen = controller.get()
        if (id != null) awaitUntil { screen.viewModel!!.chatList.isNotEmpty() && b.rcv.childCount > 1 }
    }

    @After
    fun close() = controller.pause().stop().destroy().let { }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun row(position: Int) = b.rcv.findViewHolderForAdapterPosition(position)!!.itemView

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        idle()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    private fun routed(path: String) = ShadowLog.getLogsForTag("xiangcai").any { it.msg.startsWith("no screen for $path") }

    private fun send(text: String) {
        idle(600)
        b.etContent.setText(text)
        b.ivSend.performClick()
        awaitUntil { screen.viewModel!!.refreshState.value == 2 }
        idle(2000)
    }

    @Test
    fun opensWithTheScriptItsHistoryAndTheUsersSetting() {
        open()
        assertEquals("角色3", b.tvScriptName.text.toString())
        assertEquals("12", b.tvMsgNum.text.toString())
        assertEquals("欢迎", text(row(0), R.id.tv_reply))
        assertEquals("阿青", text(row(0), R.id.tv_user_name))
        assertEquals(View.VISIBLE, b.clNightEntry.visibility)
        listOf("role/getGift", "ai/getRoleConfig", "ai/getSyStatus").forEach { api.take(it) }
        assertEquals("L3", b.dragModelView.text.toString())
    }

    @Test
    fun closesWithoutAScript() {
        open(null)
        assertTrue(screen.isFinishing)
        assertEquals("剧本不存在，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendsAMessageAndTypesTheReply() {
        open()
        b.ivSend.performClick()
        idle()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        send("在吗")
        assertEquals("在吗", text(row(1), R.id.tv_user_msg))
        assertEquals("好的", text(row(1), R.id.tv_reply))
        assertEquals("9.5", UserInfoStore.userInfo.value?.coin)
        assertEquals(View.GONE, screen.llBottomLoading!!.visibility)
        assertTrue(api.take("ai/chatV2").body.readUtf8().contains("msg=%E5%9C%A8%E5%90%97&model_name=m3&go=0"))
    }

    @Test
    fun aFailedSendOffersAResend() {
        open()
        api.reply("ai/chatV2", code = 40021)
        LiveBus.with<Any?>(AppConfig.pay_coin_pop_show).value = null
        send("在吗")
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.tv_resend).visibility)
        assertEquals(true, LiveBus.with<Boolean>(AppConfig.pay_coin_pop_show).value)
        api.reply("ai/chatV2", """{"id":"2","reply":"在的"}""")
        click(row(1), R.id.tv_resend)
        awaitUntil { screen.viewModel!!.sendMsgReplay == "在的" }
        idle(2000)
        assertEquals(2, screen.viewModel!!.chatList.size)
    }

    @Test
    fun nextStepSendsWithoutInput() {
        open()
        click(row(0), R.id.tv_next)
        awaitUntil { screen.viewModel!!.refreshState.value == 2 }
        assertTrue(api.take("ai/chatV2").body.readUtf8().contains("msg=&model_name=m3&go=1"))
        assertFalse(screen.viewModel!!.userInput)
    }

    @Test
    fun pullingLoadsOlderHistoryAbove() {
        open()
        api.reply("ai/chatList", """[{"id":"0","msg":"早","reply":"早安"}]""")
        b.refreshLayout.autoRefresh()
        awaitUntil { screen.viewModel!!.chatList.size == 2 }
        assertEquals("早安", screen.viewModel!!.chatList[0].reply)
        api.reply("ai/chatList", "[]")
        b.refreshLayout.autoRefresh()
        awaitUntil { !b.refreshLayout.isRefreshing }
    }

    @Test
    fun rewritesTheLastReply() {
        open()
        click(row(0), R.id.tv_rewrite)
        assertEquals(View.VISIBLE, b.llRewrite.visibility)
        assertEquals("欢迎", b.etRewrite.text.toString())
        b.etRewrite.setText(" ")
        b.ivRewriteConfirm.performClick()
        idle()
        assertEquals("请输入您要改写后的内容", ShadowToast.getTextOfLatestToast())
        api.reply("ai/editChatMsg")
        b.etRewrite.setText("欢迎回来")
        idle(1000)
        b.ivRewriteConfirm.performClick()
        awaitUntil { b.llRewrite.visibility == View.INVISIBLE }
        assertEquals("欢迎回来", text(row(0), R.id.tv_reply))
    }

    @Test
    fun regeneratesTheLastReply() {
        open()
        click(row(0), R.id.tv_rebuild)
        awaitUntil { screen.viewModel!!.refreshState.value == 2 }
        idle(2000)
        assertEquals("role_id=3&id=1", api.take("ai/chatDel").requestUrl!!.query)
        assertEquals(listOf("你好"), screen.viewModel!!.chatList.map { it.msg })
        assertEquals("好的", text(row(0), R.id.tv_reply))
    }

    @Test
    fun revokesAMessage() {
        open()
        api.reply("ai/chatList", """[{"id":"4","msg":"新","reply":"新的"}]""")
        click(row(0), R.id.tv_revoke)
        awaitUntil { screen.viewModel!!.chatList.firstOrNull()?.id == "4" }
        assertEquals("role_id=3&id=1", api.take("ai/chatDel").requestUrl!!.query)
        assertEquals("消息撤回成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tipsFillTheInputAndCloseWhenEmpty() {
        open()
        api.reply("ai/chatReply", """["一","二","三","四"]""")
        b.ivTip.performClick()
        awaitUntil { b.llContent3.visibility == View.VISIBLE }
        assertEquals("msg=%E6%AC%A2%E8%BF%8E", api.take("ai/chatReply").body.readUtf8())
        b.llContent2.performClick()
        assertEquals("二", b.etContent.text.toString())
        b.ivTipCopy3.performClick()
        assertEquals("三", ClipboardUtils.getText().toString())
        b.ivTipDetail1.performClick()
        assertEquals("一", shadowOf(dialog()).message.toString())
        screen.onBackPressed()
        assertEquals(View.GONE, b.llBottom.visibility)
        api.reply("ai/chatReply", "[]")
        idle(1000)
        b.ivTip.performClick()
        awaitUntil { b.llBottom.visibility == View.GONE }
    }

    @Test
    fun likesAndFollowsLikesFromElsewhere() {
        open()
        api.reply("member/roleFollow")
        b.ivLike.performClick()
        awaitUntil { b.ivLiked.visibility == View.VISIBLE }
        assertEquals("role_id=3&status=1", api.take("member/roleFollow").body.readUtf8())
        LiveBus.of(AppConfig.script_script_like_refresh).post(ScripLikeBean("3", false))
        idle()
        assertEquals(View.VISIBLE, b.ivLike.visibility)
    }
}
