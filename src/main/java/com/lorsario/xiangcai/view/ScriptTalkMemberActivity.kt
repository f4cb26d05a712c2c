/*
 * Runs the chat screen for one script, keyed by payScriptId. Messages live in the view model's
 * chatList and are drawn by TalkMsgMemberAdapter in a list that grows from the bottom and ends in
 * a footer with a loading indicator. initView builds the widgets and click handlers, initObservers
 * subscribes to LiveData and LiveBus events, and initData starts the loads, so most later screen
 * changes arrive through those observers. A global layout listener works out whether the keyboard
 * is up and reshapes the input box, tip panel and pull-to-refresh to match. Sending, regenerating,
 * rewriting and revoking are all passed to the view model with payScriptId.
 */
package com.lorsario.xiangcai.view

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bus.LiveBus as EventBus
import click.fastClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.hjq.shape.layout.ShapeFrameLayout
import com.jjaa.resource.R
import com.scwang.smart.refresh.header.ClassicsHeader
import com.lorsario.xiangcai.BaseAppBVMActivity
import com.lorsario.xiangcai.R as AppR
import com.lorsario.xiangcai.aop.annotations.SingleClick
import com.lorsario.xiangcai.databinding.ActivityScriptTalkMemberBinding
import com.lorsario.xiangcai.exts.bindInput
import com.lorsario.xiangcai.exts.collectUserInfo
import com.lorsario.xiangcai.exts.fadeIn
import com.lorsario.xiangcai.exts.fadeOut
import com.lorsario.xiangcai.exts.restoreLayout
import com.lorsario.xiangcai.exts.setTopCropMatrix
import com.lorsario.xiangcai.exts.setupAutoTopCrop
import com.lorsario.xiangcai.model.ScripLikeBean
import com.lorsario.xiangcai.model.ScriptBean
import com.lorsario.xiangcai.model.SpecialModeBean
import com.lorsario.xiangcai.utils.ARouterUtils
import com.lorsario.xiangcai.utils.manager.ScriptBgManager
import com.lorsario.xiangcai.utils.manager.playPag
import com.lorsario.xiangcai.view.adapter.TalkMsgMemberAdapter
import com.lorsario.xiangcai.viewmodel.ScriptTalkMemberViewModel
import com.lorsario.xiangcai.widget.FadeTopRecyclerView
import com.lorsario.xiangcai.widget.dialog.ScriptIntroDialog
import common.AppSettings
import common.CaptureConfig
import toast.ToastUtil
import config.AppConfig
import dialog.TipDialog as HintDialog
import dialog.MessageDialog
import eightbitlab.com.blurview.BlurView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lifecycle.ResumeHelper
import log.LogUtil
import mode.OnSpecialModeListener
import mode.SpecialModeDialog
import org.libpag.PAGImageView
import kotlin.math.abs

/**
 * viewModel comes from the base class and is nullable, so every call on it uses ?. and is skipped
 * when it is null.
 */
@Route(path = "/app/ScriptTalkMemberActivity")
class ScriptTalkMemberActivity :
    BaseAppBVMActivity<ActivityScriptTalkMemberBinding, ScriptTalkMemberViewModel>(
        ActivityScriptTalkMemberBinding::inflate
    ) {

    /**
     * The key for every view model load and the filter for script_refresh and like events.
     * initView finishes the activity at once when it is null or empty.
     */
    @JvmField
    var payScriptId: String? = null

    /**
     * Supplies the tip title, the fallback and cached background, the intro dialog and the drawer
     * info. Like-refresh events change isFollow in place. When it is null, these spots get null or
     * are skipped.
     */
    @JvmField
    var scriptBean: ScriptBean? = null

    /**
     * Created on first access with no locking, which assumes only the main thread touches it. It
     * shares lifecycleScope with the activity.
     */
    val talkMsgAdapter: TalkMsgMemberAdapter by lazy(LazyThreadSafetyMode.NONE) {
        TalkMsgMemberAdapter(this, lifecycleScope)
    }

    /**
     * The PAG animation inside the list footer, found and started in initView.
     */
    var loadingView: PAGImageView? = null

    /**
     * The footer's loading box. Its visibility is the busy flag passed to every
     * talkMsgAdapter.canOperate call: refresh state 1 shows it and state 2 fades it out.
     */
    var llBottomLoading: ShapeFrameLayout? = null

    /**
     * Vertical padding of the input box while the keyboard is up; setInputLayout applies these two
     * values.
     */
    private val inputPaddingTop: Int by lazy { 0 }
    private val inputPaddingBottom: Int by lazy { 0 }
    /**
     * inputMinHeight is the input box's minimum height while the keyboard is down. maskMaxHeight
     * and bottomMaxHeight are the maskLayer heights used while the adapter reports a touch and
     * when it does not.
     */
    private val inputMinHeight: Int by lazy { 0 }
    private val maskMaxHeight: Int by lazy { 0 }
    private val bottomMaxHeight: Int by lazy { 0 }

    /**
     * Reacts to viewModel.refreshState. In state 0 the adapter finishes, the list jumps to the
     * bottom and the keyboard layout is dropped. In state 1 the footer loader appears. In state 2
     * a reply is shown or cleared and the loader fades out.
     */
    private fun handleRefreshState(state: Int) {
        when (state) {
            0 -> {
                // A coroutine is used so the 20 ms delay can separate the scroll from keyboardHide
                // without blocking the main thread.
                lifecycleScope.launch(Dispatchers.Main) {
                    talkMsgAdapter.onRefreshComplete()
                    //滚动到底部
                    scrollToBottom()
                    delay(20L)
                    keyboardHide()
                }
            }

            1 -> {
                llBottomLoading?.visibility = View.VISIBLE
                llBottomLoading?.fadeIn()
                //滚动到底部
                scrollToBottom()
            }

            2 -> {
                // With no reply text, the adapter's reply is cleared only when userInput is true.
                // With reply text, msgReplayBean is shown and the list scrolls so it is visible.
                if (viewModel?.sendMsgReplay.isNullOrEmpty()) {
                    if (viewModel?.userInput == true) {
                        talkMsgAdapter.clearReplay()
                    }
                } else {
                    talkMsgAdapter.showMsgReplay(binding.rcv, viewModel?.msgReplayBean)
                    scrollToBottom()
                }
                // The fade runs in both branches, so the busy flag seen by canOperate clears
                // either way.
                llBottomLoading?.fadeOut(250L)
            }

        }
    }

    /**
     * Pull-to-refresh is turned back on at once, while rcv.onKeyboardHide waits 30 ms so the
     * window has time to finish resizing first.
     */
    private fun keyboardHide() {
        lifecycleScope.launch {
            delay(30L)
            binding.rcv.onKeyboardHide()
        }
        binding.refreshLayout.setEnableRefresh(true)
    }

    /**
     * Posting runs the scroll after any pending layout pass, so items just inserted are counted.
     */
    private fun scrollToBottom() {
        binding.rcv.post {
            scrollToLastItem()
        }
    }

    private fun scrollToLastItem() {
        // The target is chatList.size, one past the last message index. With 5 messages it scrolls
        // to position 5, which reaches past the last message toward the footer; with no view model
        // it goes to 0.
        binding.rcv.scrollToPosition(viewModel?.chatList?.size ?: 0)
    }

    /**
     * 键盘弹起
     */
    private fun keyboardShow(showBottom: Boolean? = false) {
        // Pull-to-refresh is off while typing so a downward drag is not taken as a history load.
        binding.rcv.onKeyboardShow()
        binding.refreshLayout.setEnableRefresh(false)
        // The tip panel passes true so it stays open; any other caller, including the default,
        // closes it.
        if (showBottom != true) {
            hideBottomPanel()
        }
        // The short delay lets the keyboard resize settle before the list is scrolled to the end.
        lifecycleScope.launch {
            delay(20L)
            scrollToBottom()
        }
    }

    /**
     * Does nothing unless the panel is visible, so it can be called freely from touches, gestures
     * and send actions.
     */
    fun hideBottomPanel() {
        if (binding.llBottom.visibility == View.VISIBLE) {
            binding.ivTipSwitch.setImageResource(R.mipmap.chat_ico_hint)
            binding.llBottom.visibility = View.GONE
            binding.rcv.onInputRestore()
            KeyboardUtils.hideSoftInput(this)
            binding.refreshLayout.setEnableRefresh(true)
        }
    }

    /**
     * Opens the panel in its waiting state: all three tip slots are hidden and llTipMore shows
     * until scriptTipList delivers. The keyboard is hidden, and the list is pushed up as if the
     * keyboard were there.
     */
    private fun showTipPanel() {
        binding.ivTipSwitch.setImageResource(R.mipmap.chat_ico_hint02)
        KeyboardUtils.hideSoftInput(this)
        binding.llBottom.visibility = View.VISIBLE

        binding.llContent1.visibility = View.GONE
        binding.llContent2.visibility = View.GONE
        binding.llContent3.visibility = View.GONE
        binding.llTipMore.visibility = View.VISIBLE
        binding.rcv.setInputPushed(true, true)
        // keyboardShow(true) runs after the panel is visible, so it does not close the panel it is
        // meant to keep.
        lifecycleScope.launch {
            delay(20L)
            keyboardShow(true)
        }
    }

    /**
     * Tips that arrive after the user has already closed the panel are ignored.
     */
    private fun showTipList(list: List<String>?) {
        if (binding.llBottom.visibility == View.VISIBLE) {
            // An empty or null result closes the panel and resets the switch icon instead of
            // showing empty slots.
            if (list.isNullOrEmpty()) {
                binding.ivTipSwitch.setImageResource(R.mipmap.chat_ico_hint)
                binding.llBottom.visibility = View.GONE
            } else {
                // Up to three tips fill the three slots in order. A list of 2 fills slots 1 and 2
                // and leaves slot 3 hidden, as showTipPanel left it; tips past the third are
                // dropped.
                val tip1 = list.getOrNull(0)
                if (tip1 != null) {
                    binding.llContent1.visibility = View.VISIBLE
                    binding.tvTipContent1.text = tip1
                }

                val tip2 = list.getOrNull(1)
                if (tip2 != null) {
                    binding.llContent2.visibility = View.VISIBLE
                    binding.tvTipContent2.text = tip2
                }
                val tip3 = list.getOrNull(2)
                if (tip3 != null) {
                    binding.llContent3.visibility = View.VISIBLE
                    binding.tvTipContent3.text = tip3
                }

                // Hides the waiting indicator once real tips are in place.
                binding.llTipMore.visibility = View.GONE
            }
        }
    }

    /**
     * Besides tips, this also registers the refresh-state observer and the regenerate event. All
     * three are set up once, from initObservers.
     */
    private fun observeTipList() {
        viewModel?.scriptTipList?.observe(this) {
            showTipList(it)
            if (binding.llBottom.visibility == View.VISIBLE) {
                keyboardShow(true)
            }
        }

        viewModel?.refreshState?.observe(this) {
            handleRefreshState(it!!)
        }
        // Regenerate asks the server to rebuild the adapter's last message. A toast asks the user
        // to choose again when there is no last message, and nothing happens while the adapter
        // says it is busy.
        EventBus.of(AppConfig.script_msg_rebuild, String::class.java).observe(this) {
            val lastBean = talkMsgAdapter.lastBean
            if (lastBean == null) {
                ToastUtil.show("请重新选择")
            } else {
                if (talkMsgAdapter.canOperate(llBottomLoading?.visibility == View.VISIBLE)) {
                    viewModel?.postMsgRebuild(payScriptId, lastBean.id, lastBean)
                }
            }
        }
    }

    private fun setupBottomViews() {
        binding.llRewrite.fastClick {
        }

        // 发送改写
        binding.ivRewriteSend.fastClick {
            // Text is trimmed before the empty check, so input made only of spaces is rejected.
            val msg = binding.etRewrite.text?.trim().toString()
            if (msg.isEmpty()) {
                ToastUtil.show("请输入您要改写后的内容")
                return@fastClick
            }
            val lastBean = talkMsgAdapter.lastBean
            // With no last message to rewrite, the list is reloaded instead of sending a rewrite.
            if (lastBean == null) {
                viewModel?.loadTalkMsgList(payScriptId)
                return@fastClick
            }
            // The rewrite is only requested here. The local change waits for rewriteState to
            // report 1.
            viewModel?.rewriteLastMsg(lastBean.id, msg)
        }
        // 关闭输入栏
        binding.ivCloseRewrite.fastClick {
            binding.llRewrite.visibility = View.INVISIBLE
            binding.rcv.restoreLayout()
            KeyboardUtils.hideSoftInput(binding.etRewrite)
        }

        // On success the edit box is read again and its text is written into the adapter's last
        // message, then the rewrite bar closes. Any other state value leaves the bar open.
        viewModel?.rewriteState?.observe(this) {
            if (it == 1) {
                val msg = binding.etRewrite.text?.trim().toString()
                binding.llRewrite.visibility = View.INVISIBLE
                talkMsgAdapter.setRewriteLastMsg(msg)
                KeyboardUtils.hideSoftInput(binding.etRewrite)
                binding.rcv.restoreLayout()
            }
        }

        viewModel?.rebuildBean?.observe(this) {
            if (talkMsgAdapter.canOperate(llBottomLoading?.visibility == View.VISIBLE)) {
                // The old message is removed before resending. A rebuilt message with no text
                // triggers a send without content. One with text is sent again through sendMsg.
                talkMsgAdapter.removeItem(it!!)
                if (it.msg.isNullOrEmpty()) {
                    EventBus.get(AppConfig.script_msg_send).post(viewModel?.sendMsgReplay ?: "")
                    viewModel?.sendMsg(payScriptId, null, false)
                } else {
                    sendMsg(it.msg)
                }
            }
        }

        // Opens the rewrite bar filled with the adapter's last message, with the cursor at the end
        // and the keyboard shown for editing.
        EventBus.of(AppConfig.script_msg_rewrite, String::class.java).observe(this) {
            val original = talkMsgAdapter.lastMsg
            binding.llRewrite.visibility = View.VISIBLE
            binding.etRewrite.setText(original)
            binding.etRewrite.setSelection(original.length)
            binding.etRewrite.requestFocus()
            KeyboardUtils.showSoftInput(binding.etRewrite)
        }
        // The revoke request is handed to ResumeHelper.runOnResume instead of being posted
        // directly.
        EventBus.of(AppConfig.script_msg_revoke, String::class.java).observe(this) { msgId ->
            ResumeHelper.runOnResume(this) {
                viewModel?.postMsgRevoke(payScriptId, msgId)
            }
        }
        // Reloads role contacts with the same flag used at start-up.
        EventBus.get(AppConfig.double_card_refresh).observe(this) {
            viewModel?.loadRoleContact(payScriptId, true)
        }
    }

    private fun observeScriptRefresh() {
        EventBus.of(AppConfig.script_refresh, String::class.java).observe(this) {
            // Events for other scripts are ignored; only a matching id reloads this chat.
            if (it == payScriptId) {
                viewModel?.loadTalkMsgList(payScriptId)
            }
        }
        EventBus.of(AppConfig.script_script_like_refresh, ScripLikeBean::class.java).observe(this) {
            if (payScriptId == it.scriptId) {
                // Keeps the local follow flag in step with like changes made on other screens, as
                // 1 for liked and 0 otherwise.
                scriptBean?.isFollow = if (it.isLike) 1 else 0
            }
        }
    }

    /**
     * The last background passed to Glide, so setScriptBg can skip loading the same image twice.
     */
    private var curUserBg: String? = null
    private fun observeHalfScreenMode() {
        // Half-screen changes made elsewhere are applied to the list while this screen is open.
        EventBus.of(AppConfig.half_screen_mode_refresh, Boolean::class.java).observe(this) {
            setHalfScreenMode(it!!)
        }
        // The drawer shows the user's mode name, or a placeholder label when none is set.
        collectUserInfo(this) {
            binding.drawer.updateModelInfo(it?.modelName ?: "请选择模式")
        }
    }

    private fun observeSendAction() {
        // The next-script action posts the current reply on script_msg_send and then sends with no
        // text, passing false where typed sends pass true.
        talkMsgAdapter.setNextScriptClick {
            if (talkMsgAdapter.canOperate(llBottomLoading?.visibility == View.VISIBLE)) {
                EventBus.get(AppConfig.script_msg_send).post(viewModel?.sendMsgReplay ?: "")
                talkMsgAdapter.stopLoading()
                viewModel?.sendMsg(payScriptId, null, false)
            }
        }
        binding.ivTipSwitch.fastClick {
            // Tips are requested for the adapter's last message, and the panel opens in its
            // waiting state until they arrive.
            viewModel?.loadScriptTipList(talkMsgAdapter.lastMsg)
            showTipPanel()
        }
        binding.ivPunct.setOnClickListener {
            insertPunct()
        }
    }

    private fun insertPunct() {
        val editable = binding.etContent.text ?: return
        // Selection ends can be reversed, so min and max give a forward range.
        val start = minOf(binding.etContent.selectionStart, binding.etContent.selectionEnd)
        val end = maxOf(binding.etContent.selectionStart, binding.etContent.selectionEnd)
        // Replaces the selection with a pair of full-width brackets and puts the cursor between
        // them. With text selected from 3 to 5, both characters are replaced and the cursor ends
        // at 4.
        editable.replace(start, end, "（）")
        binding.etContent.setSelection(start + 1)
    }

    private fun observeUserInfo() {
        EventBus.get(AppConfig.script_user_info_refresh).observe(this) {
            ResumeHelper.runOnResume(this) {
                viewModel?.loadScriptUserSetting(payScriptId)
            }
        }
        viewModel?.scriptUserInfoBean?.observe(this) {
            // The user's own background comes first, then the script's image. The choice is cached
            // in ScriptBgManager so bindTipTitle can show it at once the next time.
            val scriptBg = it?.userBg ?: scriptBean?.img_url
            ScriptBgManager.saveBg(
                scriptBean?.id,
                scriptBg
            )
            setScriptBg(scriptBg, true)
            // Sets up the top-anchored crop for the background image; onGlobalLayout applies the
            // crop again on every layout pass.
            binding.ivScriptBg.setupAutoTopCrop()

            talkMsgAdapter.bindUserInfo(it)
            binding.drawer.updateInfo(scriptBean, it)
        }
        viewModel?.historyChatList?.observe(this) { list ->
            binding.refreshLayout.finishRefresh()
            list?.let {
                // Older messages are added to the front of the shared list, then reported as an
                // insert at the top. With 10 messages loaded, positions 0 to 9 are inserted and
                // existing rows shift down by 10.
                viewModel?.chatList?.addAll(0, list)
                talkMsgAdapter.refreshHistory()
                talkMsgAdapter.notifyItemRangeInserted(0, list.size)
            }
        }
    }

    /**
     * The last keyboard state and height seen by onGlobalLayout, used to skip layout passes that
     * change nothing.
     */
    private var keyboardVisible = false
    private var keyboardHeight = 0

    private fun listenKeyboard() {
        // The listener stays on for the activity's whole life and runs on every layout pass of the
        // window.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            onGlobalLayout()
        }
    }

    private fun onGlobalLayout() {
        // The background crop is applied again on each pass, since a keyboard resize changes the
        // image view's size.
        binding.ivScriptBg.setTopCropMatrix()
        val rect = Rect()
        binding.root.getWindowVisibleDisplayFrame(rect)
        val screenHeight = binding.root.rootView.height
        // The keyboard height is taken as the part of the root view that lies below the visible
        // window frame.
        val heightDiff = screenHeight - rect.bottom
        // The keyboard counts as up when it covers more than 15% of the height. On a 2400 px
        // screen with the frame ending at 1500, the 900 px gap is above 360, so the keyboard is
        // up.
        val isKeyboardVisible = heightDiff > screenHeight * 0.15f
        // Work is done only when the state flips or the height moves by 20 px or more, so the many
        // small layout passes do not rerun keyboardShow or keyboardHide.
        if (isKeyboardVisible != keyboardVisible || abs(keyboardHeight - heightDiff) >= 20) {
            keyboardVisible = isKeyboardVisible
            keyboardHeight = heightDiff
            // The list stays pushed up while either the keyboard or the tip panel takes the bottom
            // of the screen.
            binding.rcv.setInputPushed(
                isKeyboardVisible || binding.llBottom.visibility == View.VISIBLE
            )
            setInputLayout(keyboardVisible)
        }
    }

    /**
     * Tapping a tip slot copies its text into the input box, replacing what was typed.
     */
    private fun bindContentClick(contentView: View, textView: TextView) {
        contentView.fastClick {
            fillInput(textView)
        }
    }

    private fun fillInput(textView: TextView) {
        binding.etContent.setText(textView.text)
    }

    /**
     * Copies the tip text to the system clipboard.
     */
    private fun bindCopy(copyBtn: View, textView: TextView) {
        copyBtn.fastClick {
            copyText(textView)
        }
    }

    private fun copyText(textView: TextView) {
        ClipboardUtils.copyText(textView.text)
    }

    /**
     * Shows the full tip text in a dialog, since a slot may not show it all.
     */
    private fun bindDetail(detailBtn: View, textView: TextView) {
        detailBtn.fastClick {
            showDetail(textView)
        }
    }

    private fun showDetail(textView: TextView) {
        MessageDialog(this)
            .setMessage(textView.text.toString())
            .show()
    }

    /**
     * Selecting a package in the special-mode dialog starts payOrder; a null package id or a
     * cancel does nothing.
     */
    private fun showSpecialMode(specialModeBean: SpecialModeBean?) {
        SpecialModeDialog(this)
            .setBean(specialModeBean)
            .setListener(
                object : OnSpecialModeListener {
                    override fun onSelect(payPackageId: String?) {
                        payPackageId?.let {
                            payOrder(it)
                        }
                    }

                    override fun cancel() {
                    }
                }
            )
            .show()
    }

    /**
     * Switches the input box between a compact form (keyboard down: rewrite bar shown, up to 2
     * lines) and a typing form (keyboard up: punctuation button shown, up to 4 lines). Then it
     * runs the matching keyboard handler.
     */
    private fun setInputLayout(isKeyboardVisible: Boolean) {
        val et = binding.etContent
        if (isKeyboardVisible) {
            binding.llRewriteBar.visibility = View.GONE
            binding.ivPunct.visibility = View.VISIBLE
            // minHeight is cleared while typing so the box can shrink to a single line.
            et.minHeight = 0
            et.maxLines = 4
            et.minLines = 1
            et.setPadding(et.paddingLeft, inputPaddingTop, et.paddingRight, inputPaddingBottom)
            keyboardShow()
        } else {
            binding.llRewriteBar.visibility = View.VISIBLE
            binding.ivPunct.visibility = View.GONE
            et.minHeight = inputMinHeight
            et.maxLines = 2
            et.minLines = 1
            et.setPadding(et.paddingLeft, 0, et.paddingRight, 0)
            keyboardHide()
        }
    }

    /**
     * The package id is stored on the view model first, because observeUnPay reads it back when
     * the unpaid-order answer has code "0".
     */
    private fun payOrder(payPackageId: String) {
        viewModel?.payPackageId = payPackageId
        viewModel?.getUnPayInfo2()
    }

    /**
     * Starts all loads for payScriptId and hands the adapter the view model's chatList, the same
     * list that later insert and notify calls refer to.
     */
    override fun initData() {
        this.bindTipViews()
        this.bindTipTitle()
        this.viewModel?.loadNightModeConfig { }
        viewModel?.loadTalkMsgList(payScriptId)
        viewModel?.loadRoleContact(payScriptId, true)
        viewModel?.loadScriptDetailInfo(payScriptId, false)
        viewModel?.loadScriptUserSetting(payScriptId)
        this.talkMsgAdapter.setData(viewModel?.chatList)
    }

    /**
     * Every observer and bus subscription is registered here, and each is tied to this activity's
     * lifecycle.
     */
    override fun initObservers() {
        this.observeHalfScreenMode()
        this.observeScriptRefresh()
        this.observeNightMode()
        this.observeUnPay()
        this.observeSendAction()
        this.observeTipList()
        this.setupBottomViews()
        this.observeUserInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without a script id there is nothing to load, so the activity shows a toast and closes
        // before any view is set up.
        if (payScriptId.isNullOrEmpty()) {
            ToastUtil.show("剧本不存在，请稍后重试")
            this.finish()
            return
        }
        binding.clTop.fastClick {
            viewModel?.loadNightModeConfig { }
        }
        binding.drawer.updateMemberModel(true)
        // Starts from the saved half-screen setting; later changes arrive through
        // half_screen_mode_refresh.
        this.setHalfScreenMode(AppSettings.isHalfScreenMode())

        binding.ivMore.setRightClick {
            openDrawer()
        }
        // Pull-to-refresh loads older history only; loading more at the bottom is turned off.
        binding.refreshLayout.apply {
            setRefreshHeader(ClassicsHeader(this.context))
            setOnRefreshListener {
                refreshHistory()
            }
            setEnableLoadMore(false)
        }

        binding.drawer.setMaskAndBlur(
            binding.maskView,
            binding.drawer.findViewById<BlurView>(AppR.id.blurView),
            binding.root
        )
        binding.ivIntro.fastClick {
            ARouterUtils.jumpToScriptDetail(payScriptId, scriptBean?.img_url)
        }
        this.listenKeyboard()
        this.initRecycler()
        binding.ivSend.fastClick {
            if (talkMsgAdapter.canOperate(llBottomLoading?.visibility == View.VISIBLE)) {
                hideBottomPanel()
                sendMsg()
            }
        }
        binding.ivVoice.fastClick {
            hideBottomPanel()
            ARouterUtils.jumpToVoiceChat(payScriptId, true)
        }
        binding.etContent.bindInput(binding.ivSend, binding.ivVoice)
        // The footer holds the loading box used as the busy flag and its PAG animation, so both
        // are found in the footer and not in the main binding.
        val footer =
            binding.rcv.addFooterView(AppR.layout.item_msg_bottom_member)
        llBottomLoading = footer?.findViewById<ShapeFrameLayout>(AppR.id.ll_bottom_loading)
        loadingView = footer?.findViewById<PAGImageView>(AppR.id.iv_loading)?.apply {
            playPag("loading_script2.pag")
        }
        binding.tipLoadingA.playPag("loading_script_tip.pag")
        binding.tipLoadingB.playPag("loading_script_tip.pag")
        binding.tipLoadingC.playPag("loading_script_tip.pag")

        // The adapter reports touches, and maskLayer grows to maskMaxHeight during a touch and
        // returns to bottomMaxHeight after it.
        talkMsgAdapter.setMaskLayerListener { isTouching ->
            binding.maskLayer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = if (isTouching) maskMaxHeight else bottomMaxHeight
            }
        }
        talkMsgAdapter.setUserInfoSetClick {
            val scriptUserInfoBean = viewModel?.scriptUserInfoBean?.value
            ARouterUtils.jumpToUserInfoSet(payScriptId, scriptUserInfoBean, scriptBean)
        }
        // A failed message is sent again with its own text, unless the adapter says it is busy.
        talkMsgAdapter.setErrorReSend {
            if (talkMsgAdapter.canOperate(llBottomLoading?.visibility == View.VISIBLE)) {
                sendMsg(it)
            }
        }
        talkMsgAdapter.setIntroClick {
            scriptBean?.let { bean ->
                ScriptIntroDialog.Builder(this)
                    .setName(bean.name)
                    .setIntro(bean.intro)
                    .show()
            }
        }
    }

    private fun initRecycler() {
        val recyclerView: FadeTopRecyclerView = binding.rcv

        val layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false).apply {
                // stackFromEnd keeps short chats pinned to the bottom, next to the input box.
                stackFromEnd = true
            }
        // While the tip panel is open, a touch on the list only closes the panel and is consumed,
        // so it does not scroll or tap a row.
        recyclerView.setOnTouchListener { _, _ ->
            if (binding.llBottom.visibility == View.VISIBLE) {
                hideBottomPanel()
                true
            } else {
                false
            }
        }

        // A gesture starting on the list also closes the panel, covering gestures the touch
        // listener above does not consume.
        recyclerView.setOnGestureStarted {
            hideBottomPanel()
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = talkMsgAdapter
    }

    private fun openDrawer() {
        KeyboardUtils.hideSoftInput(this)
        binding.drawer.open()
    }

    /**
     * Pull-to-refresh results come back through historyChatList, which prepends them and stops the
     * spinner.
     */
    private fun refreshHistory() {
        viewModel?.loadHistoryMsg(payScriptId)
    }

    fun observeNightMode() {
        //夜间模式
        EventBus.get(AppConfig.night_mode_pop_show).observe(this) {
            viewModel?.loadNightModeConfig { bean ->
                showSpecialMode(bean)
            }
        }
        // The event's string becomes the dialog message, and confirming opens the special-mode
        // dialog.
        EventBus.of(AppConfig.night_mode_exit, String::class.java).observe(this) {
            MessageDialog(this)
                .setTitle("温馨提示")
                .setCancel("关闭")
                .setConfirm("查看详情")
                .setMessage(it)
                .setListener {
                    viewModel?.loadNightModeConfig { bean ->
                        showSpecialMode(bean)
                    }
                }
                .show()
        }
    }

    fun observeUnPay() {
        viewModel?.unPayInfo?.observe(this) {
            // The answer is handled by its code: "40022" shows a notice only, "0" opens the
            // payment popup for the stored package, and any other code shows a message and closes
            // this screen when confirmed.
            if (it.code == "40022") {
                HintDialog(this)
                    .setTitle("温馨提示")
                    .setMessage(it.msg)
                    .show()
            } else if (it.code == "0") {
                ARouterUtils.jumpToPayPop(
                    viewModel?.payPackageId,
                    false,
                    null
                )
            } else {
                MessageDialog(this)
                    .setTitle("温馨提示")
                    .setMessage(it.msg)
                    .setListener {
                        finish()
                    }
                    .show()
            }
        }
    }

    /**
     * Each of the three tip slots gets copy, fill-input and detail actions tied to its own text
     * view.
     */
    fun bindTipViews() {
        bindCopy(binding.ivTipCopy1, binding.tvTipContent1)
        bindCopy(binding.ivTipCopy2, binding.tvTipContent2)
        bindCopy(binding.ivTipCopy3, binding.tvTipContent3)
        bindContentClick(binding.llContent1, binding.tvTipContent1)
        bindContentClick(binding.llContent2, binding.tvTipContent2)
        bindContentClick(binding.llContent3, binding.tvTipContent3)

        bindDetail(binding.ivTipDetail1, binding.tvTipContent1)
        bindDetail(binding.ivTipDetail2, binding.tvTipContent2)
        bindDetail(binding.ivTipDetail3, binding.tvTipContent3)
    }

    /**
     * Shows the cached background with isNet false, so a missing cache entry leaves the current
     * image unchanged.
     */
    private fun bindTipTitle() {
        binding.tvTipTitle.text = scriptBean?.name
        binding.tvTipSub.text = scriptBean?.msg_num
        scriptBean?.let {
            setScriptBg(ScriptBgManager.getBg(it.id), false)
        }
    }

    override fun onBackPressed() {
        // Back closes one layer at a time: first the rewrite bar, then the drawer, then the tip
        // panel. Only when none is open does it leave the chat.
        if (binding.llRewrite.visibility == View.VISIBLE) {// 收回
            binding.llRewrite.visibility = View.INVISIBLE
            return
        }
        if (binding.drawer.isOpened) {
            binding.drawer.close()
            return
        }
        if (binding.llBottom.visibility == View.VISIBLE) {
            hideBottomPanel()
            return
        }

        // onChatBack runs before the activity finishes.
        ARouterUtils.onChatBack(this, payScriptId, scriptBean)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of this window whenever
        // CaptureConfig.canCrop is false.
        if (!CaptureConfig.canCrop) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Instead of reusing this screen, a new launch closes it and starts a fresh instance with
        // the new intent.
        finish()
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // Loading in the adapter stops whenever the screen leaves the foreground.
        talkMsgAdapter.stopLoading()
    }

    fun setHalfScreenMode(isHalfScreenMode: Boolean) {
        binding.rcv.setHalfScreenModeEnabled(isHalfScreenMode)
        LogUtil.debug("dev--------设置半屏模式 $isHalfScreenMode")
    }

    fun setScriptBg(userBg: String?, isNet: Boolean) {
        // A null background from cache is ignored, but a null from the network still goes on to
        // the load. An unchanged value is skipped so the image does not reload.
        if (userBg == null && !isNet) return
        if (userBg == curUserBg) return
        curUserBg = userBg
        // Glide is started on the main dispatcher because it writes to ivScriptBg.
        lifecycleScope.launch(Dispatchers.Main) {
            Glide.with(this@ScriptTalkMemberActivity).load(userBg).into(binding.ivScriptBg)
        }
    }

    @SingleClick
    fun sendMsg(text: String? = null) {
        // Text passed in (for a resend or regenerate) takes priority. Otherwise the input box is
        // used, so a null or empty argument sends whatever is typed.
        val msg = if (text.isNullOrEmpty()) {
            binding.etContent.text.toString()
        } else {
            text
        }
        if (msg.isEmpty()) {
            ToastUtil.show("请输入内容")
            return
        }
        // The current reply is posted on script_msg_send before the new message is added.
        EventBus.get(AppConfig.script_msg_send).post(viewModel?.sendMsgReplay ?: "")
        binding.etContent.setText("")
        talkMsgAdapter.stopLoading()
        viewModel?.addLocalMessage(msg)
        // addLocalMessage appends the message, so the insert is reported at the new last index.
        // The network send follows with true, where adapter-triggered sends pass false.
        talkMsgAdapter.notifyItemInserted(viewModel?.chatList?.lastIndex ?: 0)
        viewModel?.sendMsg(payScriptId, msg, true)
    }

    override fun createViewModel(): ScriptTalkMemberViewModel {
        return ScriptTalkMemberViewModel()
    }
}
