/*
 * Robolectric tests of the member chat screen, opened with the payScriptId and scriptBean extras.
 * It runs over the shared replies plus a role detail whose uid becomes the view model's authorId.
 * The tests cover opening and closing, sending and failed sends, regenerating, revoking,
 * rewriting, tips, older history, the special-mode exit flow, and the input, route and back
 * behaviour.
 */
package com.lorsario.xiangcai.view

import android.view.View
import android.view.WindowManager
import bus.LiveBus
import com.lorsario.xiangcai.R
import com.lorsario.xiangcai.awaitUntil
import com.lorsario.xiangcai.model.ScriptBean
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScriptTalkMemberActivityTest : ScreenTest<ScriptTalkMemberActivity>(ScriptTalkMemberActivity::class.java) {

    private val b get() = screen.binding

    @Before
    fun replies() = api.reply("home/getRoleDetail", """{"id":"5","uid":"a5"}""")

    private fun open(id: String? = "5") {
        start("payScriptId" to id, "scriptBean" to ScriptBean().apply { this.id = "5"; name = "私语5"; msg_num = "8" })
        // Waits for the history to be listed and laid out, except when no id is given and the
        // screen closes.
        if (id != null) awaitUntil { vm.chatList.isNotEmpty() && b.rcv.childCount > 1 }
    }

    @Test
    fun opensTheChatOrClosesWithoutAScript() {
        open()
        assertEquals("私语5", b.tvTipTitle.text.toString())
        assertEquals("8", b.tvTipSub.text.toString())
        assertEquals("欢迎", text(row(0), R.id.tv_reply))
        assertEquals("阿青", text(row(0), R.id.tv_user_name))
        assertEquals("a5", vm.authorId)
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        // Reopening without an id replaces the first screen. The toast is checked only after
        // idling.
        open(null)
        assertTrue(screen.isFinishing)
        idle()
        assertEquals("剧本不存在，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendsShowsTheReplyAndMarksAFailure() {
        open()
        // The send key is hidden while the input is empty.
        assertEquals(View.GONE, b.ivSend.visibility)
        send("在吗")
        assertEquals("好的", text(row(1), R.id.tv_reply))
        api.reply("ai/chatV2", code = 500)
        send("还在吗")
        // A 500 from chatV2 marks the second sent message, at row 2, for resend.
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.tv_resend).visibility)
    }

    @Test
    fun regeneratesWithoutLeavingTheOldMessage() {
        open()
        click(row(0), R.id.tv_rebuild)
        awaitUntil { vm.refreshState.value == 2 }
        idle(2000)
        assertEquals(listOf("你好"), vm.chatList.map { it.msg })
        assertEquals("好的", text(row(0), R.id.tv_reply))
    }

    @Test
    fun revokesOnceResumedAndRewritesTheLastReply() {
        open()
        api.reply("ai/chatList", """[{"id":"4","msg":"新","reply":"新的"}]""")
        // Revoke is tapped while paused, and the list is reloaded only after resume. It then
        // starts with id 4 from the changed chatList reply, and the rewrite panel opens with that
        // row's reply.
        controller.pause()
        click(row(0), R.id.tv_revoke)
        controller.resume()
        awaitUntil { vm.chatList.firstOrNull()?.id == "4" }
        assertEquals("role_id=5&id=1", api.take("ai/chatDel").requestUrl!!.query)
        idle(2000)
        api.reply("ai/editChatMsg")
        click(row(0), R.id.tv_rewrite)
        assertEquals("新的", b.etRewrite.text.toString())
        b.etRewrite.setText("改过")
        b.ivRewriteSend.performClick()
        awaitUntil { b.llRewrite.visibility == View.INVISIBLE }
        assertEquals("改过", text(row(0), R.id.tv_reply))
    }

    @Test
    fun tipsAndHistory() {
        open()
        api.reply("ai/chatReply", """["一","二"]""")
        b.ivTipSwitch.performClick()
        awaitUntil { b.llContent2.visibility == View.VISIBLE }
        b.llContent2.performClick()
        assertEquals("二", b.etContent.text.toString())
        b.ivTipDetail1.performClick()
        assertEquals("一", shadowOf(dialog()).message.toString())
        screen.onBackPressed()
        assertEquals(View.GONE, b.llBottom.visibility)
        api.reply("ai/chatList", """[{"id":"0","msg":"早","reply":"早安"}]""")
        b.refreshLayout.autoRefresh()
        awaitUntil { vm.chatList.size == 2 }
        // Older history is put above, so id 0 comes first.
        assertEquals("0", vm.chatList[0].id)
    }

    @Test
    fun specialModePopAndExitLeadToTheUnpaidOrderThatClosesTheScreen() {
        open()
        api.reply("order/unPayTotal2", """{"code":"1","msg":"有未支付订单"}""")
        // The exit event's text is shown in a dialog. Its positive button leads to a list dialog
        // whose first item asks for the unpaid order and shows its msg, and accepting that
        // finishes the screen. A pop event then shows the 深夜私语 dialog.
        LiveBus.of(AppConfig.night_mode_exit).post("深夜私语已结束")
        idle()
        assertEquals("深夜私语已结束", shadowOf(dialog()).message.toString())
        dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        shadowOf(dialog()).clickOnItem(0)
        awaitUntil { shadowOf(dialog()).message == "有未支付订单" }
        dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(screen.isFinishing)
        LiveBus.of(AppConfig.night_mode_pop_show).post(true)
        idle()
        assertEquals("深夜私语", shadowOf(dialog()).title.toString())
    }

    @Test
    fun inputLayoutRoutesAndBackOrder() {
        open()
        // setInputLayout is private, so it is called by reflection to raise and lower the input.
        val layout = ScriptTalkMemberActivity::class.java.getDeclaredMethod("setInputLayout", Boolean::class.java)
        layout.isAccessible = true
        layout.invoke(screen, true)
        assertEquals(4, b.etContent.maxLines)
        b.etContent.setText("ab")
        b.etContent.setSelection(2)
        b.ivPunct.performClick()
        // The pair goes in at the cursor: ab with the cursor at 2 gives ab（）. A backwards
        // selection from 2 to 0 covers ab, which the pair replaces, giving （）（）.
        assertEquals("ab（）", b.etContent.text.toString())
        b.etContent.setSelection(2, 0)
        b.ivPunct.performClick()
        assertEquals("（）（）", b.etContent.text.toString())
        layout.invoke(screen, false)
        assertEquals(2, b.etContent.maxLines)
        b.etContent.setText("")
        b.ivVoice.performClick()
        b.ivIntro.performClick()
        idle()
        assertTrue(routed("/app/VoiceChatActivity") && routed("/app/ScriptDetailActivity"))
        click(row(0), R.id.tv_rewrite)
        b.ivMore.getChildAt(0).performClick()
        // The first back closes the rewrite panel, so the drawer opened after it stays open. The
        // second back closes the drawer, and the third finishes the screen.
        screen.onBackPressed()
        assertTrue(b.drawer.isOpened)
        screen.onBackPressed()
        assertFalse(b.drawer.isOpened)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
