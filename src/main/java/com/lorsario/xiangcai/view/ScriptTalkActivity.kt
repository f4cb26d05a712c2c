/*
 * Runs a chat screen for one script. It checks the id, wires the input, tip panel, rewrite panel,
 * drawer and gift controls, then asks ScriptTalkViewModel to load the script, history, user info,
 * gifts and special-mode data. Results arrive through view model LiveData and LiveBus events, and
 * observers turn them into view changes and calls on TalkMsgAdapter. The adapter is handed the
 * view model's chatList, so code mutates that list first and then calls the adapter's notify
 * methods. A global layout listener measures the soft keyboard and switches the input between
 * expanded and compact layouts, toggling the tip panel, pull-to-refresh and list scrolling
 * together, while lifecycle callbacks step through gift and pay flags and start or pause the
 * night-mode countdown.
 */
package com.lorsario.xiangcai.view

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import bus.LiveBus
import click.fastClick as clickAction
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.hjq.shape.layout.ShapeFrameLayout
import com.jjaa.base.AppContext as AppGlobal
import com.jjaa.resource.R as ResourceR
import com.scwang.smart.refresh.header.ClassicsHeader
import com.lorsario.xiangcai.BaseAppBVMActivity
import com.lorsario.xiangcai.R
import com.lorsario.xiangcai.aop.annotations.SingleClick
import com.lorsario.xiangcai.databinding.ActivityScriptTalkBinding
import com.lorsario.xiangcai.exts.bindSendEnable
import com.lorsario.xiangcai.exts.collectUserInfo
import com.lorsario.xiangcai.exts.collectUserInfoUpdate
import com.lorsario.xiangcai.exts.fadeIn
import com.lorsario.xiangcai.exts.fadeOut
import com.lorsario.xiangcai.exts.scrollToBottom
import com.lorsario.xiangcai.exts.setTopCropMatrix
import com.lorsario.xiangcai.exts.setupAutoTopCrop
import com.lorsario.xiangcai.model.GiftBean
import com.lorsario.xiangcai.model.ScripLikeBean
import com.lorsario.xiangcai.model.ScriptBean
import com.lorsario.xiangcai.model.SpecialModeBean
import com.lorsario.xiangcai.utils.ARouterUtils
import com.lorsario.xiangcai.utils.manager.PagCacheManager
import com.lorsario.xiangcai.utils.manager.ScriptBgManager
import com.lorsario.xiangcai.utils.manager.loadPag
import com.lorsario.xiangcai.utils.manager.playPag
import com.lorsario.xiangcai.view.adapter.TalkMsgAdapter
import com.lorsario.xiangcai.viewmodel.ScriptTalkViewModel
import com.lorsario.xiangcai.widget.dialog.ScriptIntroDialog
import config.AppConfig
import dialog.MessageDialog as ConfirmDialog
import dialog.TipDialog
import eightbitlab.com.blurview.BlurView
import common.CaptureConfig as AppSwitch
import common.AppSettings as ModeSettings
import toast.ToastUtil
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.LogUtil
import org.libpag.PAGImageView
import mode.SpecialModeDialog
import mode.OnSpecialModeListener as SpecialModeListener
import lifecycle.ResumeHelper.runOnResume as runSafely

/**
 * Screen state is kept in the mutable fields below and changed from click handlers, observers,
 * lifecycle callbacks and lifecycleScope coroutines; scriptId must be non-empty or initView
 * finishes at once.
 */
@Route(path = "/app/ScriptTalkActivity")
class ScriptTalkActivity :
    BaseAppBVMActivity<ActivityScriptTalkBinding, ScriptTalkViewModel>(ActivityScriptTalkBinding::inflate) {

    /**
     * Checked by initView and passed as the key to most view model requests and navigation calls
     * on this screen.
     */
    @JvmField
    var scriptId: String? = null

    /**
     * Supplies the header text, like state and default background; every read uses a safe call
     * because it can be null.
     */
    @JvmField
    var script: ScriptBean? = null
    /**
     * Loading animation inside the list footer; stays null if the footer could not be added.
     */
    var loadingView: PAGImageView? = null
    /**
     * Whether this footer container is visible is the argument given to canSendMsg before each
     * send, resend, rebuild and next-step action.
     */
    var llBottomLoading: ShapeFrameLayout? = null

    // 布局变化相关
    private var keyboardVisible = false
    /**
     * Last measured keyboard height in pixels; a new measurement within 20px of it, with the
     * visible state unchanged, is ignored.
     */
    private var keyboardHeight = 0
    /**
     * Set by the pay_coin_pop_show event and cleared on every onResume; showPayWechatTip shows its
     * dialog only while it is true.
     */
    private var payPopShown = false

    // 礼物墙状态
    private var giftWallPending = false

    // 礼物发送结果回调
    private var giftSendPending = false
    /**
     * Set by gift_send_success. The next onResume navigates to the gift send page with it and sets
     * giftSendPending; the resume after that applies its scriptFinalIntimacy and clears both
     * fields.
     */
    private var pendingGift: GiftBean? = null

    /**
     * NONE skips lazy synchronization, so first access must come from a single thread; the adapter
     * receives lifecycleScope, tying its coroutine work to this activity.
     */
    val talkMsgAdapter: TalkMsgAdapter by lazy(LazyThreadSafetyMode.NONE) {
        TalkMsgAdapter(this, lifecycleScope)
    }

    // 输入框与遮罩层尺寸
    val editTopPadding: Int by lazy { SizeUtils.dp2px(10f) }
    /**
     * Vertical padding of the input, applied only in the keyboard-up layout; the compact layout
     * sets it to 0.
     */
    val editBottomPadding: Int by lazy { SizeUtils.dp2px(10f) }
    /**
     * Minimum input height, used only in the keyboard-down layout; the keyboard-up layout sets
     * minHeight to 0.
     */
    val editMinHeight: Int by lazy { SizeUtils.dp2px(40f) }
    /**
     * MaskLayer height when the adapter reports it expanded; the collapsed value below is used
     * otherwise.
     */
    private val maskExpandedHeight: Int by lazy { SizeUtils.dp2px(200f) }
    private val maskCollapsedHeight: Int by lazy { SizeUtils.dp2px(120f) }

    /**
     * Last background string given to Glide; updateImg skips a load when the same string arrives
     * again.
     */
    private var currentUserBg: String? = null

    override fun createViewModel(): ScriptTalkViewModel {
        return ScriptTalkViewModel()
    }

    /**
     * Setup runs in a fixed order: scriptId guard, dark/half-screen mode and night entry
     * background, click handlers, refresh, drawer, keyboard listener, list, footer and adapter
     * callbacks.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // A null or empty id shows a toast and finishes; the return skips all remaining wiring.
        if (scriptId.isNullOrEmpty()) {
            ToastUtil.show("剧本不存在，请稍后重试")
            finish()
            return
        }

        // 初始化暗黑模式
        binding.drawerView.updateMemberModel(false)
        // needRefresh is false here, so only the adapter flag and the mask and background
        // visibility are set; refreshDarkMode runs only for later bus events.
        applyDarkMode(ModeSettings.isDarkMode(), false)
        setHalfScreenMode(ModeSettings.isHalfScreenMode())
        loadNightEntryBg()
        // Stays hidden until nightModeStatus delivers 2.
        binding.countDownView.visibility = View.GONE

        // 绑定UI事件
        binding.countDownView.apply {
            clickAction {
                ARouterUtils.toTalkModelPage(this@ScriptTalkActivity, script?.id, script)
            }
        }
        binding.clNightEntry.apply {
            clickAction {
                // Loads special-mode data on every tap and opens the dialog with the result; the
                // same load in initData starts the countdown instead.
                viewModel?.loadSpecialMode(onLoaded = { showSpecialModeDialog(it) })
            }
        }
        // 右侧抽屉按钮
        binding.titleBar.setRightClick(View.OnClickListener {
            openDrawerAndHideKeyboard()
        })
        binding.ivLike.apply {
            clickAction {
                // Like and unlike are two separate icons; which one is visible is driven by the
                // scriptLike observer and bindScriptInfo.
                viewModel?.updateScriptLike(scriptId, true)
            }
        }
        binding.ivLiked.apply {
            clickAction {
                viewModel?.updateScriptLike(scriptId, false)
            }
        }
        // 下拉刷新
        binding.refreshLayout.apply {
            setRefreshHeader(ClassicsHeader(context))
            // Pulling down loads older history; the history observer calls finishRefresh to end
            // the header animation.
            setOnRefreshListener { onRefreshRequested() }
            // Only pull-down is used; older messages are prepended, so there is nothing to load at
            // the end.
            setEnableLoadMore(false)
        }

        // 抽屉遮罩与模糊背景
        binding.drawerView.setMaskAndBlur(
            binding.viewDrawerMask,
            binding.drawerView.findViewById<BlurView>(R.id.blurView),
            binding.root
        )
        binding.clScriptInfo.apply {
            clickAction {
                ARouterUtils.toScriptInfo(
                    scriptId, script?.img_url
                )

            }
        }
        // The listener added here runs on every global layout pass of the root view.
        registerKeyboardListener()
        binding.rcv.apply {
            val manager = LinearLayoutManager(this@ScriptTalkActivity, LinearLayoutManager.VERTICAL, false).apply {
                // stackFromEnd keeps a short conversation anchored to the bottom next to the
                // input.
                stackFromEnd = true
            }
            // onListTouched consumes the touch only while the bottom panel is open.
            setOnTouchListener(View.OnTouchListener { view, event -> onListTouched(view, event) })

            // 滑动时收起底部面板
            setOnGestureStarted { hideBottomPanel() }

            layoutManager = manager
            adapter = talkMsgAdapter
        }
        binding.ivSend.apply {
            clickAction {
                // Only when canSendMsg, given whether the footer loading view is showing, returns
                // true is the panel closed and the input sent.
                if (talkMsgAdapter.canSendMsg(llBottomLoading?.visibility == View.VISIBLE)) {
                    hideBottomPanel()
                    sendMsg()
                }
            }
        }
        binding.ivMore.apply {
            clickAction {
                hideBottomPanel()
                ARouterUtils.toScriptMore(scriptId)
            }
        }
        binding.etContent.bindSendEnable(binding.ivSend)
        // 底部添加 item_msg_bottom 视图
        binding.rcv.addFooterView(R.layout.item_msg_bottom)?.let { view ->
            llBottomLoading = view.findViewById(R.id.ll_bottom_loading)
            // The footer's PAG view is kept in loadingView and starts playing immediately.
            view.findViewById<PAGImageView>(R.id.iv_loading)?.apply {
                loadingView = this
                playPag("loading_script.pag")
            }
        }
        binding.pagTipLoading1.playPag("loading_script_tip.pag")
        binding.pagTipLoading2.playPag("loading_script_tip.pag")
        binding.pagTipLoading3.playPag("loading_script_tip.pag")

        // The boolean from the adapter picks 200dp for true and 120dp for false; reassigning
        // layoutParams makes the view lay out again with the new height.
        talkMsgAdapter.setMaskLayerListener {
            // MaskLayer 展开/收起时，动态调整 MaskLayer 高度
            val layoutParams = binding.viewMaskLayer.layoutParams as ConstraintLayout.LayoutParams
            if (it) {
                layoutParams.height = maskExpandedHeight
            } else {
                layoutParams.height = maskCollapsedHeight
            }
            binding.viewMaskLayer.layoutParams = layoutParams
        }
        talkMsgAdapter.setUserInfoSetClick {
            // Passes the current user info value, which may be null if it has not loaded yet.
            val scriptUserBean = viewModel?.scriptUserInfoBean?.value
            ARouterUtils.toUserInfoSetting(scriptId, scriptUserBean, script)
        }
        talkMsgAdapter.setErrorReSend {
            // A failed message is resent with its own text through the same gate, so sendMsg uses
            // that text rather than the input field.
            if (talkMsgAdapter.canSendMsg(llBottomLoading?.visibility == View.VISIBLE)) {
                sendMsg(it)
            }
        }
        talkMsgAdapter.setIntroClick {
            // Does nothing until a script is present.
            script?.let { it1 ->
                ScriptIntroDialog.Builder(this)
                    .setName(it1.name)
                    .setIntro(it1.intro)
                    .show()
            }
        }
    }

    /**
     * Binds static script info, then fires independent view model loads whose results arrive
     * through the observers registered in initObservers.
     */
    override fun initData() {
        bindTipCopyButtons()
        bindScriptInfo()
        // 获取礼物列表数据
        viewModel?.loadGiftList(true)
        viewModel?.refreshScript(scriptId)
        viewModel?.loadRoleContact(scriptId, true)
        viewModel?.loadScriptUserInfo(scriptId, false)
        viewModel?.loadScriptConfig(scriptId)
        // The night-mode countdown starts only after special-mode data has loaded.
        viewModel?.loadSpecialMode(onLoaded = {
            viewModel?.startNightModeCountdown()
        })
        // The adapter holds the view model's chatList; the history observer and sendMsg change
        // that list and then notify the adapter.
        talkMsgAdapter.setData(viewModel?.chatList)
        // Preloads both gift animations; gift_all_1.pag is later played by setupIntimacyShow.
        PagCacheManager.apply {
            preload(AppGlobal.context, "gift_all_1.pag")
            preload(AppGlobal.context, "gift_all_2.pag")
        }
    }

    override fun initObservers() {
        observeDarkModeEvents()
        observePayAndLike()
        setupAdapterClicks()
        observeScriptState()
        observeGiftEvents()
        observeRewriteEvents()
        observeUserInfo()
        observeNightMode()
        // Any user info update reloads special-mode data with true.
        collectUserInfoUpdate(this) {
            viewModel?.loadSpecialMode(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 不允许截屏时开启安全标记
        if (!AppSwitch.canCrop) {
            // FLAG_SECURE blocks screenshots and blanks the window in screen recordings and the
            // recent-apps preview while canCrop is false.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Instead of reusing this instance for the new intent, it finishes and starts a fresh one,
        // so initView's guard and initData's loads run again.
        finish()
        startActivity(intent)
    }

    private fun openDrawerAndHideKeyboard() {
        // The keyboard is hidden before the drawer opens so it does not stay over the drawer.
        KeyboardUtils.hideSoftInput(this)
        binding.drawerView.open()
    }

    private fun onRefreshRequested() {
        viewModel?.loadHistoryChat(scriptId)
    }

    private fun onListTouched(view: View, event: MotionEvent): Boolean {
        // 只有底部面板显示时，才拦截触摸
        if (binding.llBottom.visibility != View.VISIBLE) return false
        // Returning true means the list neither scrolls nor clicks for this gesture; with the
        // panel closed it returns false and normal scrolling proceeds.
        hideBottomPanel()
        // 返回 true 表示消费了该事件
        return true
    }

    // 礼物墙打开
    fun observeGiftEvents() {
        LiveBus.of(AppConfig.gift_wall_open).observe(this) {
            // Only raises a flag; onResume acts on it through handleGiftWallOpen.
            giftWallPending = true
        }
        // 礼物发送结果回调
        LiveBus.ofType(
            AppConfig.gift_send_success,
            GiftBean::class.java
        ).observe(this) {
            // Held until onResume starts the gift send sequence.
            pendingGift = it
        }
    }

    fun observeScriptState() {
        //显示tips
        viewModel?.scriptTipList?.apply {
            observe(this@ScriptTalkActivity) {
                // Fills the tips; if the panel is still open, onKeyboardShow(true) scrolls to the
                // bottom again without closing it.
                updateTipContent(it)
                if (binding.llBottom.visibility == View.VISIBLE) {
                    onKeyboardShow(true)
                }
            }
        }
        // 显示刷新状态
        viewModel?.refreshState?.apply {
            observe(this@ScriptTalkActivity) {
                handleRefreshState(it)
            }
        }
        // 重新生成消息
        LiveBus.ofType(
            AppConfig.script_msg_rebuild,
            String::class.java
        ).observe(this) {
            // Rebuilding needs the last message; without one the user is asked to choose again.
            val lastBean = talkMsgAdapter.lastBean
            if (lastBean == null) {
                ToastUtil.show("请重新选择")
                return@observe
            }
            if (talkMsgAdapter.canSendMsg(llBottomLoading?.visibility == View.VISIBLE)) {
                // The rebuilt message arrives through rebuildBean, observed in
                // observeRewriteEvents.
                viewModel?.rebuildMsg(scriptId, lastBean.id, lastBean)
            }
        }
    }

    fun observeNightMode() {
        viewModel?.nightModeStatus?.observe(this) { status ->
            when (status) {
                1 -> {
                    // Every branch stops the countdown view: 1 shows the night entry, 2 shows the
                    // countdown view, any other value hides both.
                    binding.clNightEntry?.visibility = View.VISIBLE
                    binding.countDownView?.visibility = View.GONE
                    binding.countDownView?.stop()
                }

                2 -> {
                    binding.clNightEntry?.visibility = View.GONE
                    binding.countDownView?.visibility = View.VISIBLE
                    binding.countDownView?.stop()
                }

                else -> {
                    binding.clNightEntry?.visibility = View.GONE
                    binding.countDownView?.visibility = View.GONE
                    binding.countDownView?.stop()
                }
            }
        }
        // Each tick of remaining seconds is formatted by updateCountdown.
        viewModel?.nightModeCountdownSeconds?.observe(this) { remainSecond ->
            updateCountdown(remainSecond)
        }
    }

    fun observeRewriteEvents() {
        binding.llRewrite.apply {
            // The empty handler makes the rewrite panel clickable, so taps on it are consumed
            // instead of reaching views behind it.
            clickAction { }
        }
        binding.ivRewriteConfirm.apply {
            clickAction {
                // The text is trimmed before the empty check, so whitespace-only input is
                // rejected.
                val content = binding.etRewrite.text?.trim().toString()
                if (content.isEmpty()) {
                    ToastUtil.show("请输入您要改写后的内容")
                    return@clickAction
                } else {
                    val lastBean = talkMsgAdapter.lastBean
                    if (lastBean == null) {
                        // With no last message there is nothing to rewrite, so the script is
                        // reloaded instead.
                        viewModel?.refreshScript(scriptId)
                        return@clickAction
                    }
                    // The outcome comes back through rewriteState, observed below.
                    viewModel?.rewriteLastMsg(lastBean.id, content)
                }
            }
        }
        binding.ivRewriteClose.apply {
            clickAction {
                // Closes without rewriting, returns the list to the bottom and hides the rewrite
                // keyboard.
                binding.llRewrite.visibility = View.INVISIBLE
                binding.rcv.scrollToBottom()
                KeyboardUtils.hideSoftInput(binding.etRewrite)
            }
        }
        viewModel?.rewriteState?.let { liveData ->
            liveData.observe(this@ScriptTalkActivity) { state ->
                if (state == 1) {
                    // The text applied is whatever the field holds when state 1 arrives, not a
                    // copy taken at confirm time.
                    val content = binding.etRewrite.text?.trim().toString()
                    binding.llRewrite.visibility = View.INVISIBLE
                    talkMsgAdapter.setRewriteLastMsg(content)
                    KeyboardUtils.hideSoftInput(binding.etRewrite)
                    binding.rcv.scrollToBottom()
                }
            }
        }
        viewModel?.rebuildBean?.let { liveData ->
            liveData.observe(this@ScriptTalkActivity) { message ->
                if (talkMsgAdapter.canSendMsg(llBottomLoading?.visibility == View.VISIBLE)) {
                    // The old message is removed before resending, so the list does not show it
                    // twice.
                    talkMsgAdapter.removeItem(message)
                    if (!message.msg.isNullOrEmpty()) {
                        sendMsg(message.msg)
                    } else {
                        // 消息内容为空时，以非用户输入方式重新发送
                        LiveBus.of(AppConfig.script_msg_send)
                            .post(viewModel?.sendMsgReplay ?: "")
                        // false marks the send as not user input, so handleRefreshState shows no
                        // send failure for it.
                        viewModel?.sendMsg(scriptId, null, false)
                    }
                }
            }
        }
        LiveBus.ofType(
            AppConfig.script_msg_rewrite,
            String::class.java
        ).observe(this) {
            // Opens the rewrite panel prefilled with the last message, cursor at its end and the
            // keyboard shown.
            val lastMsg = talkMsgAdapter.lastMsg
            binding.llRewrite.visibility = View.VISIBLE
            binding.etRewrite.apply {
                setText(lastMsg)
                setSelection(lastMsg.length)
                requestFocus()
                KeyboardUtils.showSoftInput(this)
            }
        }
        LiveBus.ofType(
            AppConfig.script_msg_revoke,
            String::class.java
        ).observe(this) { msgId ->
            runSafely(this) {
                viewModel?.revokeMsg(scriptId, msgId)
            }
        }
        LiveBus.of(AppConfig.double_card_refresh).observe(this) {
            // A card refresh event reloads role contact data.
            viewModel?.loadRoleContact(scriptId, true)
        }
    }

    fun observePayAndLike() {
        LiveBus.of(AppConfig.pay_coin_pop_show).observe(this) {
            payPopShown = true
        }
        viewModel?.unPayInfo?.apply {
            // Code "40022" shows a tip with the message only, "0" opens the pay popup directly,
            // and any other code shows a confirm dialog whose listener opens the pay popup.
            observe(this@ScriptTalkActivity) { bean ->
                when (bean.code) {
                    "40022" -> TipDialog(this@ScriptTalkActivity)
                        .setTitle("温馨提示")
                        .setMessage(bean.msg)
                        .show()

                    "0" -> ARouterUtils.jumpToPayPop(viewModel?.payPackageId, false, null)
                    else -> ConfirmDialog(this@ScriptTalkActivity)
                        .setTitle("温馨提示")
                        .setMessage(bean.msg)
                        .setListener {
                            ARouterUtils.jumpToPayPop(viewModel?.payPackageId, false, null)
                        }
                        .show()
                }
            }
        }
        LiveBus.ofType(
            AppConfig.script_script_like_refresh,
            ScripLikeBean::class.java
        ).observe(this) { payload ->
            if (scriptId == payload.scriptId) {
                // Only events for this script change the like state; postValue hands the value to
                // the main thread.
                viewModel?.scriptLike?.postValue(payload.isLike)
            }
        }
        viewModel?.roleContact?.apply {
            observe(this@ScriptTalkActivity) { contactInfo ->
                binding.viewRemainProgress.visibility =
                    if ((contactInfo?.remainTime ?: 0L) > 0L) View.VISIBLE else View.GONE
                binding.viewRemainProgress.setProgressInstant(10f, 10f)
                // A missing intimacy value is shown as 0.
                binding.viewIntimacyShow.initIntimacy(contactInfo?.intimacy ?: 0)
            }
        }
        viewModel?.scriptLike?.apply {
            observe(this@ScriptTalkActivity) { isLike ->
                // 是否有喜欢剧本
                binding.ivLiked.visibility = if (isLike == true) View.VISIBLE else View.GONE
                binding.ivLike.visibility = if (isLike == true) View.GONE else View.VISIBLE
            }
        }
        // 刷新剧本
        LiveBus.ofType(
            AppConfig.script_refresh,
            String::class.java
        ).observe(this) {
            // Refresh events for other scripts are ignored.
            if (it == scriptId) {
                viewModel?.refreshScript(scriptId)
            }
        }
    }

    fun observeDarkModeEvents() {
        // 暗黑模式刷新
        LiveBus.ofType(
            AppConfig.dark_mode_refresh,
            Boolean::class.javaPrimitiveType!!
        ).observe(this) { isDarkMode -> applyDarkMode(isDarkMode) }
        // 半屏模式刷新
        LiveBus.ofType(
            AppConfig.half_screen_mode_refresh,
            Boolean::class.javaPrimitiveType!!
        ).observe(this) { isHalf -> setHalfScreenMode(isHalf) }
        // 用户信息是否更新
        collectUserInfo(this) { userInfo ->
            if (!userInfo?.modelCode.isNullOrEmpty()) {
                // A non-empty model code is mapped to a level label; an empty one hides the drag
                // view.
                val model = getModelLevel(userInfo?.modelCode ?: "")
                setDragView(model)
            } else {
                binding.dragModelView.visibility = View.INVISIBLE
            }
            // When no model name is present, the prompt to pick a mode is shown.
            binding.drawerView.updateModelInfo(userInfo?.modelName ?: "请选择模式")
        }

    }

    fun setupAdapterClicks() {
        talkMsgAdapter.setNextScriptClick {
            // 下一步
            if (talkMsgAdapter.canSendMsg(llBottomLoading?.visibility == View.VISIBLE)) {
                // Next step posts the current reply to the bus, stops the typing effect and
                // requests a reply with no text and userInput false.
                LiveBus.of(AppConfig.script_msg_send).post(viewModel?.sendMsgReplay ?: "")
                talkMsgAdapter.stopTyping()
                viewModel?.sendMsg(scriptId, null, false)
            }
        }

        // 打开提示面板
        binding.ivTip.clickAction {
            // 刷新tips
            viewModel?.loadScriptTipList(talkMsgAdapter.lastMsg)
            showTipPanel()
        }

        // 插入括号
        binding.tvBracket.apply { setOnClickListener {
            insertBrackets(it)
        } }
    }

    fun observeUserInfo() {
        LiveBus.of(AppConfig.script_user_info_refresh).observe(this) {
            runSafely(this) {
                // Reloads script user info when another screen reports a change.
                viewModel?.loadScriptUserInfo(scriptId, false)
            }
        }
        viewModel?.scriptUserInfoBean?.apply {
            observe(this@ScriptTalkActivity) { scriptUserBean ->
                // 用户背景，null的时候从剧本拿背景
                val bg = scriptUserBean?.userBg ?: script?.img_url
                ScriptBgManager.saveBg(script?.id, bg)
                // isNet is true, so even a null background passes updateImg's first guard.
                updateImg(bg, true)
                // Top crop is set up again after the image changes.
                binding.ivScriptBg.setupAutoTopCrop()
                talkMsgAdapter.setScriptUserInfo(scriptUserBean)
                binding.drawerView.updateInfo(script, scriptUserBean)
            }
        }
        viewModel?.historyChatList?.apply {
            observe(this@ScriptTalkActivity) { historyMsgs ->
                binding.refreshLayout.finishRefresh()
                // finishRefresh runs first, so the header stops even when the result is null.
                if (historyMsgs != null) {
                    // Older messages go to the front of the shared list: 5 history items added to
                    // 20 messages take indices 0..4 and the rest move to 5..24, matching
                    // notifyItemRangeInserted(0, 5).
                    viewModel?.chatList?.addAll(0, historyMsgs)
                    // The adapter's hook runs after the list change and before the insert
                    // notification.
                    talkMsgAdapter.onHistoryInserted()
                    // 通知 RecyclerView 刷新数据
                    talkMsgAdapter.notifyItemRangeInserted(0, historyMsgs.size)
                }
            }
        }
        LiveBus.ofType(
            AppConfig.pay_wechat_tip,
            String::class.java
        ).observe(this) {
            // The tip shows only if payPopShown is true.
            showPayWechatTip(it)
        }
    }

    override fun onBackPressed() {
        // Back closes the topmost overlay first, in this order: rewrite panel, drawer, bottom
        // panel; only when none is open does the activity handle it.
        if (binding.llRewrite.visibility == View.VISIBLE) {
            binding.llRewrite.visibility = View.INVISIBLE
            return
        }
        // 如果抽屉打开，先关闭抽屉
        if (binding.drawerView.isOpened) {
            binding.drawerView.close()
            return
        }
        if (binding.llBottom.visibility == View.VISIBLE) {
            hideBottomPanel()
            return
        }
        super.onBackPressed()
    }

    fun bindTipCopyButtons() {
        // Each of the three tip rows gets copy, fill-input and detail actions; the intimacy view
        // is wired last.
        bindTipCopyClick(binding.ivTipCopy1, binding.tvTipContent1)
        bindTipCopyClick(binding.ivTipCopy2, binding.tvTipContent2)
        bindTipCopyClick(binding.ivTipCopy3, binding.tvTipContent3)
        bindTipContentClick(binding.llContent1, binding.tvTipContent1)
        bindTipContentClick(binding.llContent2, binding.tvTipContent2)
        bindTipContentClick(binding.llContent3, binding.tvTipContent3)
        bindTipDetailClick(binding.ivTipDetail1, binding.tvTipContent1)
        bindTipDetailClick(binding.ivTipDetail2, binding.tvTipContent2)
        bindTipDetailClick(binding.ivTipDetail3, binding.tvTipContent3)

        setupIntimacyShow()
    }

    // ---------------- 半屏功能 ----------------

    fun setHalfScreenMode(isHalfScreenMode: Boolean) {
        // The list receives the flag directly; this is called at start and on half-screen bus
        // events.
        binding.rcv.setHalfScreenModeEnabled(isHalfScreenMode)
        LogUtil.debug("qzw--------设置半屏模式 $isHalfScreenMode")
    }

    // 应用暗黑模式
    fun applyDarkMode(isDarkMode: Boolean, needRefresh: Boolean = true) {
        LogUtil.debug("qzw--------设置暗黑模式 $isDarkMode")
        // The adapter flag is always updated, while refreshDarkMode runs only when needRefresh is
        // true.
        talkMsgAdapter.setDarkMode(isDarkMode)
        if (isDarkMode) {
            binding.viewDarkMask.visibility = View.VISIBLE
            binding.ivDarkBg.visibility = View.VISIBLE
            binding.ivLightBg.visibility = View.INVISIBLE
        } else {
            binding.viewDarkMask.visibility = View.INVISIBLE
            binding.ivDarkBg.visibility = View.INVISIBLE
            binding.ivLightBg.visibility = View.VISIBLE
        }
        if (needRefresh) {
            talkMsgAdapter.refreshDarkMode(isDarkMode)
        }
    }

    fun setupIntimacyShow() {
        binding.viewIntimacyShow.setOnItemClick {
            // Item 0 reloads role contact; any other index hides the keyboard and loads the gift
            // list, closing the bottom panel once it loads.
            if (it == 0) {
                viewModel?.loadRoleContact(scriptId, onLoaded = { })
            } else {
                KeyboardUtils.hideSoftInput(this@ScriptTalkActivity)
                viewModel?.loadGiftList(onLoaded = { hideBottomPanel() })
            }
        }
        // All frames of the success animation are kept in memory.
        binding.pagUpdateSuccess.setCacheAllFramesInMemory(true)
        binding.viewIntimacyShow.setOnPagSkipListener {
            // Plays the gift animation that initData preloaded.
            loadPagIntoTarget(binding.pagUpdateSuccess, "gift_all_1.pag")
        }
    }

    // ---------------- 键盘布局监听 ----------------

    fun registerKeyboardListener() {
        // 注册全局布局监听，处理键盘弹出/收起
        binding.root.viewTreeObserver.addOnGlobalLayoutListener { onKeyboardLayoutChanged() }
    }

    private fun onKeyboardLayoutChanged() {
        // Top crop is reapplied on every layout pass, before the early return below.
        binding.ivScriptBg.setTopCropMatrix()
        val rect = Rect()
        binding.root.getWindowVisibleDisplayFrame(rect)

        val screenHeight = binding.root.rootView.height
        // The keyboard height is the part of the root below the visible frame: root 2400 with rect
        // bottom 1500 gives 900, above 2400*0.15=360, so the keyboard counts as shown; rect bottom
        // 2300 gives 100, so it counts as hidden.
        val keyboardH = screenHeight - rect.bottom
        val keyboardShown = keyboardH > screenHeight * 0.15f

        // 避免重复处理：当键盘状态或键盘高度变化时才处理
        if (keyboardShown == keyboardVisible && abs(keyboardHeight - keyboardH) < 20) return

        // Reached only when the visible state changed or the height moved by 20px or more; 900 to
        // 910 with the keyboard still shown returns early.
        keyboardVisible = keyboardShown
        keyboardHeight = keyboardH

        // 键盘收起且底部面板隐藏时才为 false
        val inputPushed = if (keyboardVisible) {
            true
        } else {
            binding.llBottom.visibility == View.VISIBLE
        }
        // The list stays raised while the keyboard is up or the bottom panel is open.
        binding.rcv.setInputPushed(inputPushed)

        applyKeyboardLayout(keyboardVisible)
    }

    /**
     * Keyboard up gives 1 to 4 lines with 10dp padding, shows the bracket button, hides the extra
     * row, then calls onKeyboardShow() with its default, which closes the bottom panel. Keyboard
     * down gives a 40dp minimum, up to 2 lines and no vertical padding.
     */
    fun applyKeyboardLayout(isKeyboardVisible: Boolean) {
        val edit = binding.etContent
        if (isKeyboardVisible) {
            binding.layoutInputExtra.visibility = View.GONE
            binding.tvBracket.visibility = View.VISIBLE
            // 输入框最多 4 行
            edit.minHeight = 0
            edit.maxLines = 4
            edit.minLines = 1
            edit.setPadding(
                edit.paddingLeft,
                editTopPadding,
                edit.paddingRight,
                editBottomPadding
            )
            onKeyboardShow()
        } else {
            binding.layoutInputExtra.visibility = View.VISIBLE
            binding.tvBracket.visibility = View.GONE
            // 输入框恢复固定最小高度，最多 2 行
            edit.minHeight = editMinHeight
            edit.maxLines = 2
            edit.minLines = 1
            edit.setPadding(edit.paddingLeft, 0, edit.paddingRight, 0)
            onKeyboardHide()
        }
    }

    // 键盘收起后延迟处理，避免与布局切换抖动
    private fun onKeyboardHide() {
        // The list's keyboard-hide handling runs 30ms later inside lifecycleScope, but
        // pull-to-refresh is re-enabled immediately.
        lifecycleScope.launch {
            delay(30)
            binding.rcv.onKeyboardHide()
        }
        binding.refreshLayout.setEnableRefresh(true)
    }

    private fun showPayWechatTip(msg: String?) {
        // Shown only when a pay popup event arrived since the last onResume.
        if (payPopShown) {
            TipDialog(this@ScriptTalkActivity)
                .setTitle("温馨提示")
                .setMessage(msg)
                .show()
        }
    }

    private fun insertBrackets(v: View) {
        // Uses min and max so a caret or a selection in either direction works: selecting 2..5 in
        // "xxabcyy" gives "xx（）yy" with the cursor at 3, between the brackets; with no selection
        // the pair is inserted at the caret.
        val editable = binding.etContent.text ?: return

        // 获取光标起止位置
        val selStart = minOf(binding.etContent.selectionStart, binding.etContent.selectionEnd)
        val selEnd = maxOf(binding.etContent.selectionStart, binding.etContent.selectionEnd)

        // 选中区域替换为 （）
        editable.replace(selStart, selEnd, "（）")

        // 光标放到中间：（|）
        binding.etContent.setSelection(selStart + 1)
    }

    // 打开提示面板
    private fun showTipPanel() {
        // The icon swap marks the panel as open; hideBottomPanel and updateTipContent restore it.
        binding.ivTip.setImageResource(ResourceR.mipmap.lt_ico_aihf02)
        KeyboardUtils.hideSoftInput(this)
        // 显示tips
        binding.llBottom.visibility = View.VISIBLE
        binding.llContent1.visibility = View.GONE
        binding.llContent2.visibility = View.GONE
        binding.llContent3.visibility = View.GONE
        // All tip rows are hidden and loading shown until updateTipContent fills them.
        binding.llTipLoading.visibility = View.VISIBLE
        // The list is raised as though the keyboard were up.
        binding.rcv.setInputPushed(true, true)

        lifecycleScope.launch {
            delay(20)
            // true keeps the panel open; the 20ms delay lets the keyboard hide first.
            onKeyboardShow(true)
        }
    }

    // 关闭底部提示面板
    fun hideBottomPanel() {
        // The visibility guard makes repeat calls from touch, scroll, back and send do nothing
        // once the panel is closed.
        if (binding.llBottom.visibility == View.VISIBLE) {
            binding.ivTip.setImageResource(ResourceR.mipmap.lt_ico_aihf)
            binding.llBottom.visibility = View.GONE
            // The list returns to its normal position and pull-to-refresh is allowed again.
            binding.rcv.onInputRestore()
            KeyboardUtils.hideSoftInput(this)
            binding.refreshLayout.setEnableRefresh(true)
        }
    }

    // 加载PAG动画
    private fun loadPagIntoTarget(pagView: PAGImageView, assetName: String) {
        // post defers loading until after the current main-thread work, when the view has been
        // laid out.
        pagView.post { loadPagWhenReady(pagView, assetName) }
    }

    private fun loadPagWhenReady(pagView: PAGImageView, assetName: String) {
        // The view stays invisible until loadPag's callback reports the file is ready.
        pagView.scaleMode = 1
        pagView.visibility = View.INVISIBLE
        pagView.loadPag(assetName, 1) {
            pagView.visibility = View.VISIBLE
        }
    }

    fun bindTipContentClick(contentView: View, textView: TextView) {
        contentView.clickAction {
            // Copies the tip into the input and puts the cursor at its end.
            binding.etContent.setText(textView.text)
            binding.etContent.setSelection(binding.etContent.length())
        }
    }

    fun bindTipCopyClick(copyBtn: View, textView: TextView) {
        copyBtn.clickAction {
            // Copies the row's current text, so it follows updates from updateTipContent.
            ClipboardUtils.copyText(textView.text)
        }
    }

    fun bindTipDetailClick(detailBtn: View, textView: TextView) {
        detailBtn.clickAction {
            // Shows the full tip text in a dialog.
            TipDialog(this)
                .setMessage(textView.text.toString())
                .show()
        }
    }

    private fun applyPayPackage(payPackageId: String) {
        // payPackageId is set before getUnPayInfo2 so the unPayInfo observer's jump to the pay
        // popup uses it.
        viewModel?.payPackageId = payPackageId
        viewModel?.getUnPayInfo2()
    }

    private fun showSpecialModeDialog(specialModeBean: SpecialModeBean) {
        SpecialModeDialog(this)
            .setModeBean(specialModeBean)
            .setListener(object : SpecialModeListener {
                override fun onSelect(payPackageId: String?) {
                    // A null package id from the dialog is ignored.
                    if (payPackageId != null) {
                        applyPayPackage(payPackageId)
                    }
                }

                override fun cancel() {
                }
            })
            .show()
    }

    fun loadNightEntryBg() {
        binding.pagNightEntryBg.playPag("night_pop_entry_bg.pag")
    }

    private fun updateCountdown(remainSecond: Int) {
        // Negative values are shown as 0; 3725 gives 1 hour, 2 minutes and 5 seconds, "01:02:05",
        // and hours are not capped, so 90000 gives "25:00:00".
        val safeRemain = if (remainSecond < 0) 0 else remainSecond
        val hours = safeRemain / 3600
        val minutes = (safeRemain % 3600) / 60
        val seconds = safeRemain % 60
        val formatted = String.format(
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        )
        binding.tvCountdown?.text = formatted
        // The countdown view receives the clamped seconds, not the formatted text.
        binding.countDownView?.updateDisplay(safeRemain)
    }

    private fun updateTipContent(list: List<String>?) {
        // Results that arrive after the panel was closed are ignored.
        if (binding.llBottom.visibility == View.VISIBLE) {
            if (list.isNullOrEmpty()) {
                binding.ivTip.setImageResource(ResourceR.mipmap.lt_ico_aihf)
                // An empty result closes the panel and restores the icon.
                binding.llBottom.visibility = View.GONE
            } else {
                // Up to three tips are shown and any extras are ignored; rows without a tip keep
                // the hidden state set by showTipPanel.
                list.getOrNull(0)?.let {
                    binding.llContent1.visibility = View.VISIBLE
                    binding.tvTipContent1.text = it
                }
                list.getOrNull(1)?.let {
                    binding.llContent2.visibility = View.VISIBLE
                    binding.tvTipContent2.text = it
                }
                list.getOrNull(2)?.let {
                    binding.llContent3.visibility = View.VISIBLE
                    binding.tvTipContent3.text = it
                }
                binding.llTipLoading.visibility = View.GONE
            }
        }
    }

    private fun handleRefreshState(state: Int) {
        when (state) {
            0 -> {
                // 0 completes the adapter refresh, scrolls down and 20ms later runs
                // onKeyboardHide, which re-enables pull-to-refresh.
                lifecycleScope.launch(Dispatchers.Main) {
                    talkMsgAdapter.onRefreshComplete()
                    postScrollToBottom()
                    delay(20)
                    onKeyboardHide()
                }
            }

            1 -> {
                // 1 shows the footer loading view, which is also what canSendMsg receives.
                llBottomLoading?.visibility = View.VISIBLE
                llBottomLoading?.fadeIn()
                postScrollToBottom()
            }

            2 -> {
                // 2 first applies the reply's intimacy to the view model and the intimacy view,
                // with null counting as 0.
                viewModel?.msgReplayBean?.let {
                    viewModel?.updateIntimacy(it.intimacy ?: 0)
                    binding.viewIntimacyShow.setIntimacy(it.intimacy ?: 0)
                }
                val replyText = viewModel?.sendMsgReplay
                // A non-empty reply is appended; otherwise a failure is shown only for a
                // user-typed send.
                if (!replyText.isNullOrEmpty()) {
                    talkMsgAdapter.appendReply(binding.rcv, viewModel?.msgReplayBean)
                    postScrollToBottom()
                } else {
                    // 发消息失败状态
                    if (viewModel?.userInput == true) {
                        talkMsgAdapter.showSendFailed()
                    }
                }
                // The footer fades out over 250ms whether the reply succeeded or not.
                llBottomLoading?.fadeOut(250L)
            }
        }
    }

    // keyboardShow 不为 true 时收起底部提示面板
    private fun onKeyboardShow(keyboardShow: Boolean? = false) {
        // true keeps the bottom panel open; the default false, or null, closes it. Pull-to-refresh
        // stays off while the input is raised.
        binding.rcv.onKeyboardShow()
        binding.refreshLayout.setEnableRefresh(false)
        if (keyboardShow != true) {
            hideBottomPanel()
        }
        lifecycleScope.launch {
            // The 20ms delay lets the list finish its layout before scrolling to the bottom.
            delay(20)
            // 延迟补滚到底，确保列表已完成布局
            postScrollToBottom()
        }
    }

    fun updateImg(userBg: String?, isNet: Boolean) {
        // A null from the local cache (isNet false) is skipped so a missing cache leaves the image
        // as is; a repeated string is skipped too, so cache "a" followed by user info "a" loads
        // once.
        if (userBg == null && !isNet) return
        if (userBg == currentUserBg) return
        currentUserBg = userBg
        lifecycleScope.launch(Dispatchers.Main) {
            Glide.with(this@ScriptTalkActivity).load(userBg).into(binding.ivScriptBg)
        }
    }

    private fun getModelLevel(modelName: String): String {
        // Digits are checked in order 2, 3, 4, 5 and the first match wins: "m3" gives "L3", "m23"
        // gives "L2", and a code without any of these gives "L1".
        return when {
            modelName.contains("2") -> "L2"
            modelName.contains("3") -> "L3"
            modelName.contains("4") -> "L4"
            modelName.contains("5") -> "L5"
            else -> "L1"
        }
    }

    fun setDragView(modelText: String) {
        // The empty handler makes the view clickable so taps on it are consumed.
        binding.dragModelView.clickAction { }
        binding.dragModelView.setModel(modelText)
        binding.dragModelView.visibility = View.VISIBLE
    }

    // ---------------- 工具方法 ----------------

    private fun postScrollToBottom() {
        // post waits until pending layout is done, so the scroll uses the updated item count.
        binding.rcv.post { scrollListToBottom() }
    }

    private fun scrollListToBottom() {
        // Targets the position equal to chatList size, one past the last message index, and 0 when
        // the view model is null.
        binding.rcv.scrollToPosition(viewModel?.chatList?.size ?: 0)
    }

    fun bindScriptInfo() {
        // follow equal to 1 shows the liked icon; any other value, or a null script, shows the
        // like icon.
        binding.ivLike.visibility = if (script?.follow == 1) View.INVISIBLE else View.VISIBLE
        binding.ivLiked.visibility = if (script?.follow == 1) View.VISIBLE else View.INVISIBLE
        binding.tvScriptName.text = script?.name
        binding.tvMsgNum.text = script?.msg_num
        script?.let {
            // Shows the stored background with isNet false, so an empty store leaves the image
            // untouched.
            updateImg(ScriptBgManager.getBg(it.id), false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Countdown updates resume and are refreshed, payPopShown is cleared, then at most one
        // gift step runs, in priority giftWallPending, giftSendPending, pendingGift.
        viewModel?.countdownUpdateEnabled = true
        viewModel?.refreshNightModeCountdown()
        // 回到前台，重置支付弹窗状态
        payPopShown = false
        if (giftWallPending) {
            handleGiftWallOpen()
        } else if (giftSendPending) {
            applyGiftIntimacy()
        } else if (pendingGift != null) {
            handleGiftSendPending()
        }
    }

    // 关闭礼物墙后
    fun handleGiftWallOpen() {
        // The flag is cleared at once, while the keyboard hide and gift list load run 200ms later.
        lifecycleScope.launch {
            delay(200)
            KeyboardUtils.hideSoftInput(this@ScriptTalkActivity)
            viewModel?.loadGiftList(onLoaded = { hideBottomPanel() })
        }
        giftWallPending = false
    }

    // 选择礼物后 亲密度刷新
    fun applyGiftIntimacy() {
        // The final intimacy is converted with toInt, and a null gift or value gives 0.
        val curIntimacy = pendingGift?.scriptFinalIntimacy?.toInt() ?: 0
        // 礼物选择后, 更新亲密值, 以及等级
        viewModel?.updateIntimacy(curIntimacy)
        binding.viewIntimacyShow.setIntimacy(curIntimacy)
        pendingGift = null
        giftSendPending = false
    }

    fun handleGiftSendPending() {
        // Navigation reads pendingGift after 200ms, while giftSendPending is set now so the next
        // resume applies the intimacy.
        lifecycleScope.launch {
            delay(200)
            ARouterUtils.toGiftSend(pendingGift)
        }
        giftSendPending = true
    }


    override fun onPause() {
        super.onPause()
        // Typing and countdown updates stop while paused; onResume turns updates back on.
        talkMsgAdapter.stopTyping()
        viewModel?.countdownUpdateEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is stopped when the screen is destroyed.
        viewModel?.stopNightModeCountdown()
    }

    @SingleClick
    fun sendMsg(text: String? = null) {
        // A passed text wins; the input field is used only when text is null or empty, yet the
        // field is cleared in both cases.
        var msg = text
        val input = binding.etContent.text.toString()
        // 未传入内容时使用输入框内容
        if (msg.isNullOrEmpty()) {
            if (input.isEmpty()) {
                ToastUtil.show("请输入内容")
                return
            }
            msg = input
        }
        // The previous reply is posted to the bus before the new message is added.
        LiveBus.of(AppConfig.script_msg_send).post(viewModel?.sendMsgReplay ?: "")
        binding.etContent.setText("")
        talkMsgAdapter.stopTyping()
        viewModel?.addUserMsg(msg)
        // The message is added to the shared list first, then the adapter is notified at its last
        // index.
        talkMsgAdapter.notifyItemInserted(viewModel?.chatList?.lastIndex ?: 0)
        // true marks this as user input, so handleRefreshState can show a send failure for it.
        viewModel?.sendMsg(scriptId, msg, true)
    }

}
