/*
 * Robolectric tests of the script chat screen. Each test opens the screen over the shared canned
 * replies plus a gift list and an empty role config. It then drives views and checks what the
 * screen shows, which paths it requests and with which fields, what it posts on LiveBus, and which
 * routes it logs. Some tests change a reply before an action so that the next call gets different
 * data. Several tests post LiveBus events the way other screens would.
 */
package com.lorsario.xiangcai.view

import android.app.AlertDialog
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import bus.LiveBus
import com.blankj.utilcode.util.ClipboardUtils
import com.lorsario.xiangcai.R
import com.lorsario.xiangcai.awaitUntil
import com.jjaa.base.bean.UserInfo
import com.lorsario.xiangcai.model.GiftBean
import com.lorsario.xiangcai.model.ScripLikeBean
import com.lorsario.xiangcai.model.ScriptBean
import com.lorsario.xiangcai.utils.UserInfoStore
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import common.CaptureConfig
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScriptTalkActivityTest : ScreenTest<ScriptTalkActivity>(ScriptTalkActivity::class.java) {

    private val b get() = screen.binding

    @Before
    fun replies() {
        api.reply("role/getGift", """[{"id":"1","name":"玫瑰"}]""")
        api.reply("ai/getRoleConfig", "{}")
    }

    private fun open(id: String? = "3") {
        start("scriptId" to id, "script" to ScriptBean().apply { this.id = "3"; name = "角色3"; msg_num = "12"; follow = 0 })
        // With a null id the screen finishes at once, so there is nothing to wait for. Otherwise
        // this waits until the history is in the list and the recycler has more than one child.
        if (id != null) awaitUntil { vm.chatList.isNotEmpty() && b.rcv.childCount > 1 }
    }

    /**
     * Reads SmartRefreshLayout's private mEnableRefresh flag by reflection to see whether
     * pull-to-refresh is on.
     */
    private fun refreshEnabled() = SmartRefreshLayout::class.java.getDeclaredField("mEnableRefresh")
        .apply { isAccessible = true }.getBoolean(b.refreshLayout)

    @Test
    fun opensWithTheScriptItsHistoryAndTheUsersSetting() {
        open()
        assertEquals("角色3", b.tvScriptName.text.toString())
        assertEquals("12", b.tvMsgNum.text.toString())
        assertEquals("欢迎", text(row(0), R.id.tv_reply))
        assertEquals("阿青", text(row(0), R.id.tv_user_name))
        assertEquals(View.VISIBLE, b.clNightEntry.visibility)
        // Each of these paths must have been requested while the screen opened; take pulls its
        // recorded request.
        listOf("role/getGift", "ai/getRoleConfig", "ai/getSyStatus").forEach { api.take(it) }
        // The stored model code m3 is shown as L3.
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
        // Typed text is sent with go=0, while the next-step button sends an empty msg with go=1.
        // The reply's user_coin of 9.5 is stored on the user as the string 9.5.
        send("在吗")
        assertEquals("在吗", text(row(1), R.id.tv_user_msg))
        assertEquals("好的", text(row(1), R.id.tv_reply))
        assertEquals("9.5", UserInfoStore.userInfo.value?.coin)
        assertEquals(View.GONE, screen.llBottomLoading!!.visibility)
        // msg holds the UTF-8 form encoding of the typed text.
        assertTrue(api.take("ai/chatV2").body.readUtf8().contains("msg=%E5%9C%A8%E5%90%97&model_name=m3&go=0"))
    }

    @Test
    fun aFailedSendOffersAResendThatWaitsForTheLoadingReply() {
        open()
        api.reply("ai/chatV2", code = 40021)
        // Clears the bus value so that the true asserted below can only come from this failed
        // send.
        LiveBus.with<Any?>(AppConfig.pay_coin_pop_show).value = null
        send("在吗")
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.tv_resend).visibility)
        assertEquals(true, LiveBus.with<Boolean>(AppConfig.pay_coin_pop_show).value)
        // While the loading bar shows, resend does nothing and the resend mark stays. Once the bar
        // is hidden, a resend with the new reply goes through.
        screen.llBottomLoading!!.visibility = View.VISIBLE
        click(row(1), R.id.tv_resend)
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.tv_resend).visibility)
        screen.llBottomLoading!!.visibility = View.GONE
        api.reply("ai/chatV2", """{"id":"2","reply":"在的"}""")
        click(row(1), R.id.tv_resend)
        awaitUntil { vm.sendMsgReplay == "在的" }
        idle(2000)
        // There are still two entries: the resent message takes the failed one's place rather than
        // adding a row.
        assertEquals(2, vm.chatList.size)
    }

    @Test
    fun nextStepSendsWithoutInput() {
        open()
        click(row(0), R.id.tv_next)
        awaitUntil { vm.refreshState.value == 2 }
        assertTrue(api.take("ai/chatV2").body.readUtf8().contains("msg=&model_name=m3&go=1"))
        assertFalse(vm.userInput)
    }

    @Test
    fun pullingLoadsOlderHistoryAbove() {
        open()
        api.reply("ai/chatList", """[{"id":"0","msg":"早","reply":"早安"}]""")
        b.refreshLayout.autoRefresh()
        awaitUntil { vm.chatList.size == 2 }
        // Older history is put above the loaded message, at index 0. The second page is empty and
        // only ends the refresh.
        assertEquals("早安", vm.chatList[0].reply)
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
        // A blank rewrite counts as empty: a single space is refused with a toast and the panel
        // stays open.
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
        awaitUntil { vm.refreshState.value == 2 }
        idle(2000)
        // Regenerating first deletes the last message by role id and message id, then sends its
        // text again. The list therefore keeps one entry, now with the new reply.
        assertEquals("role_id=3&id=1", api.take("ai/chatDel").requestUrl!!.query)
        assertEquals(listOf("你好"), vm.chatList.map { it.msg })
        assertEquals("好的", text(row(0), R.id.tv_reply))
    }

    @Test
    fun revokingTheOnlyMessageEmptiesTheChatAndSendingGoesOn() {
        open()
        // This reply is set before revoking so that the list reloaded after the delete comes back
        // empty. One child is left in the recycler, and a new send then lands at row 0.
        api.reply("ai/chatList", "[]")
        click(row(0), R.id.tv_revoke)
        awaitUntil { ShadowToast.getTextOfLatestToast() == "消息撤回成功" }
        assertEquals("role_id=3&id=1", api.take("ai/chatDel").requestUrl!!.query)
        idle()
        assertEquals(1, b.rcv.childCount)
        send("在吗")
        assertEquals("好的", text(row(0), R.id.tv_reply))
    }

    @Test
    fun tipsFillTheInputAndCloseWhenEmpty() {
        open()
        api.reply("ai/chatReply", """["一","二","三","四"]""")
        b.ivTip.performClick()
        awaitUntil { b.llContent3.visibility == View.VISIBLE }
        // The tips request sends the last reply as msg.
        assertEquals("msg=%E6%AC%A2%E8%BF%8E", api.take("ai/chatReply").body.readUtf8())
        b.llContent2.performClick()
        assertEquals("二", b.etContent.text.toString())
        b.ivTipCopy3.performClick()
        assertEquals("三", ClipboardUtils.getText().toString())
        b.ivTipDetail1.performClick()
        // Tips fill the input on tap, copy to the clipboard, and open their full text in a dialog.
        // Back hides the tip panel, and an empty tip list leaves it hidden.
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
        // status=1 marks a like for role 3. A ScripLikeBean for the same id posted with false
        // shows the like icon again.
        assertEquals("role_id=3&status=1", api.take("member/roleFollow").body.readUtf8())
        LiveBus.of(AppConfig.script_script_like_refresh).post(ScripLikeBean("3", false))
        idle()
        assertEquals(View.VISIBLE, b.ivLike.visibility)
    }
    @Test
    fun specialModeEntryLeadsToTheUnpaidOrderFlow() {
        open()
        // Code 0 leads straight to the coin pay route. Code 1 shows the reply's msg in a dialog
        // whose positive button takes that route. ShadowLog is cleared in between so the second
        // check sees only new log lines.
        api.reply("order/unPayTotal2", """{"code":"0"}""")
        b.clNightEntry.performClick()
        idle()
        shadowOf(dialog()).clickOnItem(0)
        awaitUntil { routed("/app/PayCoinPopActivity") }
        ShadowLog.clear()
        api.reply("order/unPayTotal2", """{"code":"1","msg":"去支付"}""")
        idle(600)
        b.clNightEntry.performClick()
        idle()
        shadowOf(dialog()).clickOnItem(0)
        awaitUntil { shadowOf(dialog()).message == "去支付" }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(routed("/app/PayCoinPopActivity"))
    }

    @Test
    fun aReloadedRunningSpecialModeCountsDown() {
        open()
        api.reply("ai/getSyStatus", """{"status":2,"inviteRemainingTime":3725}""")
        UserInfoStore.save(UserInfo().apply { token = "t" })
        // 3725 s is 1 h, 2 min and 5 s, hence 01:02:05. Saving a user makes the screen load the
        // status again, and the running mode then shows the countdown instead of the entry.
        awaitUntil { b.tvCountdown.text.toString() == "01:02:05" }
        assertEquals(View.VISIBLE, b.countDownView.visibility)
        assertEquals(View.GONE, b.clNightEntry.visibility)
    }

    @Test
    fun theRoleContactIsFetchedAgainAfterRemainTimeAndOnADoubleCard() {
        api.reply("role/getMemberRole", """{"intimacy":20,"remainTime":60000}""")
        open()
        awaitUntil { b.viewRemainProgress.visibility == View.VISIBLE }
        api.take("role/getMemberRole")
        // remainTime 60000 leads to a second contact request once 60000 ms of looper time pass. A
        // double-card event then leads to a third.
        idle(60000)
        api.take("role/getMemberRole")
        LiveBus.of(AppConfig.double_card_refresh).post(true)
        api.take("role/getMemberRole")
    }

    @Test
    fun intimacyRisesWithRepliesAndGiftsAndLevelsUp() {
        open()
        send("在吗")
        // Intimacy 120 from the reply shows as Lv 2 with the level-up animation. A gift that
        // brings it to 300 routes to the gift show on resume and shows Lv 4 after the next resume.
        assertEquals("亲密度 120 · Lv 2", (b.viewIntimacyShow.getChildAt(0) as TextView).text.toString())
        assertEquals(View.VISIBLE, b.pagUpdateSuccess.visibility)
        LiveBus.of(AppConfig.gift_send_success).post(GiftBean().apply { scriptFinalIntimacy = 300.0 })
        controller.pause().resume()
        idle(300)
        assertTrue(routed("/app/GiftShowActivity"))
        controller.pause().resume()
        assertEquals("亲密度 300 · Lv 4", (b.viewIntimacyShow.getChildAt(0) as TextView).text.toString())
        api.reply("ai/chatReply", """["一"]""")
        b.ivTip.performClick()
        awaitUntil { b.llContent1.visibility == View.VISIBLE }
        // Opening the gift panel, which also hides the tips, and opening the contact view must not
        // add requests, because the gift list loaded on open is reused.
        val requests = api.server.requestCount
        b.viewIntimacyShow.getChildAt(1).performClick()
        assertEquals("玫瑰", screen.viewModel!!.giftList.value!![0].name)
        assertEquals(View.GONE, b.llBottom.visibility)
        b.viewIntimacyShow.getChildAt(0).performClick()
        idle()
        assertEquals("gifts and contact come from what was loaded", requests, api.server.requestCount)
    }

    @Test
    fun darkAndHalfScreenModesFollowSettingsAndEvents() {
        // The dark mode setting is written before open so the screen reads it when it starts.
        // Events then turn the mask off and pad the list's top by half its height.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).edit()
            .putBoolean("dark_mode", true).commit()
        open()
        assertEquals(View.VISIBLE, b.viewDarkMask.visibility)
        LiveBus.of(AppConfig.dark_mode_refresh).post(false)
        LiveBus.of(AppConfig.half_screen_mode_refresh).post(true)
        idle()
        assertEquals(View.INVISIBLE, b.viewDarkMask.visibility)
        assertEquals(b.rcv.height / 2, b.rcv.paddingTop)
    }

    @Test
    fun theDrawerOpensFromTheTitleBarAndTheRoutesLeadOut() {
        open()
        b.titleBar.getChildAt(0).performClick()
        assertTrue(b.drawerView.isOpened)
        assertEquals(View.VISIBLE, b.viewDrawerMask.visibility)
        assertEquals("模式：模型三", text(b.drawerView, R.id.tvDrawerModel))
        b.viewDrawerMask.performClick()
        assertFalse(b.drawerView.isOpened)
        // The drawer's model label comes from the stored model name. The four clicks after closing
        // the drawer each log one route.
        b.clScriptInfo.performClick()
        b.ivMore.performClick()
        click(row(0), R.id.tv_user_name)
        b.countDownView.performClick()
        listOf("ScriptDetail", "ScriptMoreFunction", "UserInfoSetting", "ScriptModel")
            .forEach { assertTrue(it, routed("/app/${it}Activity")) }
    }

    @Test
    fun theInputGrowsWithTheKeyboardAndTakesBrackets() {
        open()
        screen.applyKeyboardLayout(true)
        assertEquals(4, b.etContent.maxLines)
        assertTrue(b.rcv.inputPushed && !refreshEnabled())
        b.etContent.setText("ab")
        b.etContent.setSelection(1)
        // The bracket pair goes in at the cursor and the cursor lands between the brackets: ab
        // with the cursor at 1 gives a（）b with the cursor at 2.
        b.tvBracket.performClick()
        assertEquals("a（）b", b.etContent.text.toString())
        assertEquals(2, b.etContent.selectionStart)
        // A selection set backwards, from 4 to 1, still covers （）b, which the pair replaces,
        // giving a（）.
        b.etContent.setSelection(4, 1)
        b.tvBracket.performClick()
        assertEquals("a（）", b.etContent.text.toString())
        // Closing the keyboard undoes each change: two lines, no bracket key, and pull-to-refresh
        // back on.
        screen.applyKeyboardLayout(false)
        idle(100)
        assertEquals(2, b.etContent.maxLines)
        assertEquals(View.GONE, b.tvBracket.visibility)
        assertTrue(refreshEnabled())
    }

    @Test
    fun backClosesRewriteThenDrawerThenTipsThenTheScreen() {
        open()
        api.reply("ai/chatReply", """["一"]""")
        b.ivTip.performClick()
        b.titleBar.getChildAt(0).performClick()
        click(row(0), R.id.tv_rewrite)
        // Back closes one layer at a time: first the rewrite panel, then the drawer, then the tip
        // panel. Only the fourth back finishes the screen.
        screen.onBackPressed()
        assertEquals(View.INVISIBLE, b.llRewrite.visibility)
        assertTrue(b.drawerView.isOpened)
        screen.onBackPressed()
        assertFalse(b.drawerView.isOpened)
        assertEquals(View.VISIBLE, b.llBottom.visibility)
        screen.onBackPressed()
        assertEquals(View.GONE, b.llBottom.visibility)
        assertFalse(screen.isFinishing)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun screenshotsAreBlockedUnlessCaptureIsAllowed() {
        open()
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        CaptureConfig.canCrop = true
        open()
        // The flag is reset right after the second open because it is global. With it on as the
        // screen opens, FLAG_SECURE is not set.
        CaptureConfig.canCrop = false
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
