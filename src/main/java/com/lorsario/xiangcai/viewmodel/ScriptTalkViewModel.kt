package com.lorsario.xiangcai.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bus.LiveBus
import com.jjaa.common.net.data.checkData
import com.lorsario.xiangcai.model.ChatMessage
import com.lorsario.xiangcai.model.GiftBean
import com.lorsario.xiangcai.model.IntimacyStageBean
import com.lorsario.xiangcai.model.RoleConfig
import com.lorsario.xiangcai.model.ScripLikeBean
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import com.lorsario.xiangcai.model.SpecialModeBean
import com.lorsario.xiangcai.model.UserInfoUpdateBean
import com.lorsario.xiangcai.net.Api
import config.AppConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The chat with a role: the member chat's logic, plus likes, gifts and the special mode's state. */
class ScriptTalkViewModel : ScriptTalkMemberViewModel() {

    val scriptLike = MutableLiveData<Boolean>()
    val giftList = MutableLiveData<List<GiftBean>>()
    val roleConfig = MutableLiveData<RoleConfig>()

    /** 1: the special mode can be entered; 2: it runs, with [nightModeCountdownSeconds] left. */
    val nightModeStatus = MutableLiveData<Int>()
    val nightModeCountdownSeconds = MutableLiveData<Int>()

    /** While false (the screen is hidden) the countdown runs on without posting its seconds. */
    var countdownUpdateEnabled = true

    private var nightModeJob: Job? = null
    private var roleCountdownJob: Job? = null

    fun refreshScript(scriptId: String?) = loadTalkMsgList(scriptId)

    fun loadHistoryChat(scriptId: String?) = loadHistoryMsg(scriptId)

    fun loadScriptUserInfo(scriptId: String?, needLoading: Boolean) =
        loadScriptUserSetting(scriptId, needLoading)

    fun addUserMsg(msg: String) = addLocalMessage(msg)

    fun updateScriptLike(scriptId: String?, isLike: Boolean) {
        if (scriptId.isNullOrEmpty()) return
        launchRequest({
            Api.followScript(scriptId, isLike).checkData()
            scriptLike.value = isLike
            LiveBus.of(AppConfig.script_script_like_refresh).post(ScripLikeBean(scriptId, isLike))
        }, isMain = true)
    }

    /** Uses the gifts already loaded unless [needRefresh]; then calls [onLoaded]. */
    fun loadGiftList(needRefresh: Boolean = false, onLoaded: (() -> Unit)? = null) {
        if (!needRefresh && giftList.value != null) {
            onLoaded?.invoke()
            return
        }
        launchRequest({
            giftList.value = Api.getGiftList().checkData().data.orEmpty()
            onLoaded?.invoke()
        })
    }

    fun loadScriptConfig(scriptId: String?) {
        if (scriptId.isNullOrEmpty()) return
        launchRequest({ roleConfig.value = Api.getRoleConfig().checkData().data })
    }

    /** The intimacy that a reply or a gift brought, kept on the loaded role contact. */
    fun updateIntimacy(intimacy: Int) {
        roleContact.value?.intimacy = intimacy
    }

    fun loadSpecialMode(needRefresh: Boolean = false, onLoaded: ((SpecialModeBean) -> Unit)? = null) {
        if (needRefresh) specialMode = null
        loadNightModeConfig { bean ->
            bean?.let {
                nightModeStatus.value = it.status
                // Each load runs the countdown from its own remaining time (or stops it).
                startNightModeCountdown()
                onLoaded?.invoke(it)
            }
        }
    }

    private fun nightModeRemainSeconds(): Int {
        val bean = specialMode ?: return 0
        val passed = (System.currentTimeMillis() - bean.phoneTimber) / 1000
        return (bean.inviteRemainingTime - passed).coerceAtLeast(0).toInt()
    }

    /** Counts the running special mode down each second; at 0 its status is loaded again. */
    fun startNightModeCountdown() {
        nightModeJob?.cancel()
        if (nightModeStatus.value != 2) return
        nightModeJob = viewModelScope.launch {
            while (isActive) {
                val remain = nightModeRemainSeconds()
                if (countdownUpdateEnabled) nightModeCountdownSeconds.value = remain
                if (remain <= 0) {
                    loadSpecialMode(true)
                    break
                }
                delay(1000)
            }
        }
    }

    fun refreshNightModeCountdown() {
        if (nightModeJob?.isActive == true) nightModeCountdownSeconds.value = nightModeRemainSeconds()
    }

    fun stopNightModeCountdown() {
        nightModeJob?.cancel()
    }

    override fun startRoleContactCountDown(bean: IntimacyStageBean, scriptId: String?) {
        roleCountdownJob?.cancel()
        roleCountdownJob = viewModelScope.launch { runRoleContactCountDown(bean, scriptId.orEmpty()) }
    }

    fun refreshRoleCountdown(scriptId: String, needRefresh: Boolean) = loadRoleContact(scriptId, needRefresh)

    fun rebuildMsg(scriptId: String?, id: String?, lastBean: ChatMessage?) =
        launchRequest({ rebuildMsgAction(scriptId.orEmpty(), id.orEmpty(), lastBean) })

    fun revokeMsg(scriptId: String?, msgId: String?) {
        if (scriptId.isNullOrEmpty() || msgId.isNullOrEmpty()) return
        launchRequest({ revokeMsgAction(scriptId, msgId) })
    }

    suspend fun saveScriptUserSetting(bean: ScriptUserInfoBean) = persistScriptUserSetting(bean)

    fun updateUserInfo(imgUri: Uri?, bean: UserInfoUpdateBean) = launchRequest({ applyUserInfo(imgUri, bean) })

    fun updateUserBgInfo(scriptId: String, selectIndex: Int, imgUri: Uri?, userBg: String?) =
        launchRequest({ applyUserBgInfo(scriptId, selectIndex, imgUri, userBg) })
}
