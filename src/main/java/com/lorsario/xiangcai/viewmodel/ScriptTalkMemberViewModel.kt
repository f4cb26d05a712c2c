/*
 * A view model for a member chat screen tied to one script. It loads script details, user
 * settings, chat history, tip lists and role contact data through launchRequest and publishes the
 * results in LiveData fields. It also sends, rewrites, rebuilds and revokes messages. chatList is
 * shared state: loadTalkMsgList refills it, and loadHistoryMsg uses its first item's id as the
 * paging cursor. refreshState tells observers what happened: 1 when sending starts, 2 when sending
 * ends, and 0 after a full list reload. Role contact data and night mode config are cached; the
 * role contact refreshes itself through a delayed job.
 */
package com.lorsario.xiangcai.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jjaa.common.net.ApiException
import com.jjaa.common.net.data.checkData
import com.jjaa.common.net.data.checkDataNineModePay
import com.lorsario.xiangcai.exts.formatCoin
import com.lorsario.xiangcai.model.ChatMessage
import com.lorsario.xiangcai.model.IntimacyStageBean
import com.lorsario.xiangcai.model.OrdersInfoBean
import com.lorsario.xiangcai.model.ScriptBean
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import com.lorsario.xiangcai.model.SpecialModeBean
import com.lorsario.xiangcai.net.Api
import com.lorsario.xiangcai.utils.ScriptDataHelper
import com.lorsario.xiangcai.utils.UserInfoStore
import collection.CollectionUtils
import config.AppConfig
import log.LogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import toast.ToastUtil
import core.UserSession
import bus.LiveBus as EventBus

//会员聊天逻辑页面
open class ScriptTalkMemberViewModel : BaseFileViewModel() {

    //获取发送消息后服务端返回的msgReplayBean
    var msgReplayBean: ChatMessage? = null

    //用来标记发送的是否为用户输入
    var userInput = false

    //用来标记是否为重写状态
    val rewriteState = MutableLiveData<Int>()

    //用来存储未支付商品的id
    var payPackageId: String? = null

    //用来存储未支付商品的信息
    var unPayInfo = MutableLiveData<OrdersInfoBean>()

    /**
     * Cached night mode config. isSpecialModeExpired checks it against phoneTimber, which is
     * stamped with the local clock when the config is fetched.
     */
    protected var specialMode: SpecialModeBean? = null

    /**
     * Overwritten with the detail's uid on every successful loadScriptDetailInfo, for both the
     * simple and the full variant.
     */
    var authorId: String? = null


    //调用后端该接口，来确定未支付商品的信息
    fun getUnPayInfo2() {
        val token = UserSession.getToken()
        // With no token, no request is made and unPayInfo keeps its old value.
        if (token.isNullOrEmpty()) return


        launchRequest({
            Api.getUnPayOrder(true).checkData().data?.let {
                unPayInfo.postValue(it)
            }
        })

    }


    /**
     * Gives an empty string when there is no reply bean or its reply is null.
     */
    val sendMsgReplay: String
        get() = msgReplayBean?.reply ?: ""


    //专门用来监听与此内容有关的主动会话倒计时
    private var roleContactJob: Job? = null

    //专门用来监听刷新的类型
    val refreshState = MutableLiveData<Int>()

    //用来存储聊天记录
    val chatList = mutableListOf<ChatMessage>()

    //用来存储历史记录
    val historyChatList = MutableLiveData<List<ChatMessage>>()

    //用来存储活动提示的字符串的list
    val scriptTipList = MutableLiveData<List<String>>()

    //获取到剧本详情的bean
    var scriptBean = MutableLiveData<ScriptBean>()

    //获取到简易剧本详情的bean
    var simpleScriptBean = MutableLiveData<ScriptBean>()

    //获取到用户对剧本的信息bean
    var scriptUserInfoBean = MutableLiveData<ScriptUserInfoBean>()

    //重新生成回复后的消息
    val rebuildBean = MutableLiveData<ChatMessage>()

    //获取角色联系信息
    val roleContact = MutableLiveData<IntimacyStageBean>()


    /**
     * 添加本地消息
     */
    fun addLocalMessage(text: String) {
        // Only appends to chatList. No refreshState value is posted, so the screen must redraw on
        // its own.
        chatList.add(ChatMessage("msg", text, ""))
    }


    //调用后端接口来获取聊天历史记录
    fun loadHistoryMsg(scriptId: String?) {
        // History is paged backwards from the oldest loaded message. An empty list or a missing id
        // posts null instead of making a request.
        if (chatList.isEmpty()) {
            historyChatList.postValue(null)
        } else {
            val id = chatList[0].id
            if (id.isNullOrEmpty()) {
                historyChatList.postValue(null)
            } else
                launchRequest({
                    // Passes the oldest id as the anchor. loadTalkMsgList passes null here to get
                    // the latest page.
                    val response = Api.getChatHistory(scriptId, id, 1).checkData()
                    // A null result, an empty result and a failed request all post null.
                    if (!response.data.isNullOrEmpty()) {
                        response.data?.let {
                            historyChatList.postValue(it)
                        }
                    } else {
                        historyChatList.postValue(null)
                    }
                }, onError = {
                    historyChatList.postValue(null)
                })

        }
    }

    fun loadNightModeConfig(action: (resultData: SpecialModeBean?) -> Unit) {
        if (specialMode != null) {
            // A cached config is reused only while it is still inside its window. An expired one
            // is dropped and fetched again.
            if (!isSpecialModeExpired()) {
                action(specialMode)
                return
            }
            specialMode = null
        }
        launchRequest({
            val data = Api.getNightModeConfig().checkData().data
            data?.let {
                // Stamped on arrival, so expiry is measured from the device's fetch time.
                it.phoneTimber = System.currentTimeMillis()
                specialMode = it
                // If a freshly fetched config is already expired, action is skipped and an exit
                // event is posted instead. A null result or an error calls neither.
                if (!isSpecialModeExpired()) {
                    action(it)
                } else {
                    EventBus.with<String>(AppConfig.night_mode_exit)
                        .post("深夜私语暂未开放，敬请期待")
                }
            }
        })

    }


    fun isSpecialModeExpired(): Boolean {
        // Example: phoneTimber 1,000,000 ms and inviteRemainingTime 60 give expiry after 1,060,000
        // ms. The factor 1000 makes the remaining time milliseconds.
        return specialMode == null || System.currentTimeMillis() >
                specialMode!!.phoneTimber + specialMode!!.inviteRemainingTime * 1000L
    }

    //获取角色联系信息，已有数据且无需刷新时直接返回
    fun loadRoleContact(
        scriptId: String?,
        needRefresh: Boolean? = false,
        onLoaded: ((IntimacyStageBean?) -> Unit)? = null
    ) {
        // Only true forces a fetch; null behaves like false. A cached value goes to onLoaded at
        // once, without a request.
        if (needRefresh != true && roleContact.value != null) {
            onLoaded?.invoke(roleContact.value)
            return
        }
        if (!scriptId.isNullOrEmpty()) {
            launchRequest({
                val data = Api.getRoleContact(scriptId).checkData().data
                data?.let {
                    data.initBaseTime()
                    roleContact.postValue(it)
                    // onLoaded runs only when the fetch returns data. On error roleContact becomes
                    // null and onLoaded is not called.
                    onLoaded?.invoke(it)
                    //刷新当前的会话制定器，携带剧本id
                    startRoleContactCountDown(it, scriptId)
                }
            }, onError = {
                roleContact.postValue(null)
            })
        } else {
            // An empty scriptId makes no request; only a toast is shown.
            ToastUtil.show("请退出剧本后，重试")
        }
    }

    //获取剧本的详细信息
    fun loadScriptDetailInfo(
        scriptId: String?,
        isSimple: Boolean? = false,
        isShowLoading: Boolean = true
    ) {
        if (!scriptId.isNullOrEmpty()) {
            launchRequest({
                val data = Api.getScriptDetail(scriptId).checkData()
                authorId = data.data?.uid
                // Only true routes the result to simpleScriptBean; null or false fills scriptBean.
                if (isSimple == true) {
                    simpleScriptBean.postValue(data.data)
                } else {
                    scriptBean.postValue(data.data)
                }
            }, needLoading = isShowLoading, isMain = true)
        } else {
            LogUtil.log("dev----------id 不存在")
        }
    }

    //等待剩余时间后重新获取角色联系信息
    open fun startRoleContactCountDown(bean: IntimacyStageBean, scriptId: String?) {
        // Cancelling first keeps a single countdown alive, so each new load restarts the timer.
        roleContactJob?.cancel()
        roleContactJob = viewModelScope.launch {
            val waitTime: Long = bean.remainTime
            // remainTime is handed to delay, so it is taken as milliseconds. A value of zero or
            // less schedules nothing.
            if (waitTime <= 0) {
                return@launch
            }

            delay(waitTime)
            // A successful refresh calls startRoleContactCountDown again, so the chain continues
            // while remainTime stays positive. It ends when the view model scope is cancelled.
            loadRoleContact(scriptId, true)

        }
    }

    //调用后端接口，来获取提示当前文本状态字符串的list
    fun loadScriptTipList(msg: String?) {
        launchRequest({
            val data = Api.getScriptTipList(msg).checkData()
            // A null list, an empty list and a failure all post null.
            if (!CollectionUtils.isEmpty(data.data)) {
                data.data?.let {
                    //将text文本存储到该list中
                    scriptTipList.postValue(it)
                }
            } else {
                scriptTipList.postValue(null)
            }
        }, onError = {
            scriptTipList.postValue(null)
        })
    }


    //调用后端重写最后回复的消息的接口
    fun rewriteLastMsg(msg_id: String?, msg: String?) {
        launchRequest({
            // 0 is posted before the call and 1 after success. On failure nothing more is posted,
            // so the last value seen stays 0.
            rewriteState.postValue(0)
            Api.rewriteMsg(msg_id, msg).checkDataNineModePay()
            rewriteState.postValue(1)
        }, onError = {
            if (it.cause is ApiException && (it.cause as ApiException).code == 40021) {
                EventBus.with<Boolean>(AppConfig.pay_coin_pop_show)
                    .post(true)
            }
        })
    }


    //调用后端接口，来获取用户对剧本的信息bean
    fun loadScriptUserSetting(scriptId: String?, needLoading: Boolean = false) {
        if (!scriptId.isNullOrEmpty()) {
            launchRequest({
                val data = Api.getScriptUserSetting(scriptId).checkData()
                // The result is posted as returned, including null.
                scriptUserInfoBean.postValue(data.data)
            }, needLoading = needLoading)
        }

    }


    //调用后端接口，来获取聊天记录
    fun loadTalkMsgList(scriptId: String?, isRevoke: Boolean = false) {

        launchRequest({
            // A null anchor asks for the newest page instead of older history.
            val data = Api.getChatHistory(scriptId, null, 1).checkData()
            // The list is cleared before filling and the refresh is posted even when it stays
            // empty, so the screen never shows rows that are gone.
            chatList.clear()
            data.data?.let { chatList.addAll(it) }
            refreshState.postValue(0)
            if (isRevoke) {
                ToastUtil.show("消息撤回成功")
            }
        }, needLoading = isRevoke)
    }


    //调用后端接口，重新生成该条消息的回复
    fun postMsgRebuild(scriptId: String?, id: String?, lastBean: ChatMessage) {
        launchRequest({
            // This uses the same endpoint as revoke. rebuildBean receives the caller's lastBean,
            // not anything from the response.
            Api.postMsgAction(scriptId, id).checkData()
            rebuildBean.postValue(lastBean)
        })
    }

    //调用后端服务端消息接口，来撤回自己发送的这条消息
    fun postMsgRevoke(scriptId: String?, id: String?) {
        if (!scriptId.isNullOrEmpty() && !id.isNullOrEmpty()) {
            launchRequest({
                Api.postMsgAction(scriptId, id).checkData()
                // Announces the change with an empty payload, then reloads with isRevoke true,
                // which shows loading and the success toast.
                EventBus.with<String>(AppConfig.script_msg_send).post("")
                loadTalkMsgList(scriptId, true)
            })
        }

    }


    //调用后端发送消息接口，来发送消息
    fun sendMsg(scriptId: String?, msg: String?, userInput: Boolean?) {
        // Read once, before the request starts. A null userInput sets the field to true, but the
        // raw null is still passed to the Api.
        var modelCode = UserSession.getUserInfo()?.modelCode
        this.userInput = userInput ?: true
        launchRequest({
            //标记为开始加载
            refreshState.postValue(1)
            val data =
                Api.sendMessage(scriptId, modelCode, msg, userInput = userInput, scriptType = 1)
                    .checkDataNineModePay()

            val showTip = ScriptDataHelper.getShowTip(scriptId)

            msgReplayBean = data.data
            //修改用户的余额
            UserSession.getUserInfo()?.let {
                // The stored balance is replaced with the reply's formatted user_coin and saved
                // before observers receive 2.
                it.coin = msgReplayBean?.user_coin?.formatCoin()
                UserInfoStore.save(it)
            }
            // The tip flag and the sent text are attached locally, so observers can read them from
            // msgReplayBean once 2 arrives.
            msgReplayBean?.showTip = showTip
            msgReplayBean?.msg = msg ?: ""

            //标记为加载结束
            refreshState.postValue(2)
        }, onError = {
            if (it.cause is ApiException) {
                // This code opens the coin popup; any failure then clears msgReplayBean and posts
                // 2. Observers can therefore tell failure from success by the null reply.
                if ((it.cause as ApiException).code == 40021) {
                    EventBus.with<Boolean>(AppConfig.pay_coin_pop_show)
                        .post(true)
                }
            }
            msgReplayBean = null
            refreshState.postValue(2)
        })

    }

}
