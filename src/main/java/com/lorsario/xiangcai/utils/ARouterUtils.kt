/*
 * Builds ARouter postcards for the screens the chat leads to, each a path string with its extras,
 * and sends every one through a single navigation helper. Only toTalkModelPage passes a context;
 * the other routes navigate with a null context and leave ARouter to supply its own. When no
 * screen is registered for a path, the path and extras are logged instead of anything being
 * thrown. onChatBack navigates nowhere: it only posts an id on the script_refresh bus.
 */
package com.lorsario.xiangcai.utils

import android.app.Activity
import android.content.Context
import bus.LiveBus
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lorsario.xiangcai.model.GiftBean
import com.lorsario.xiangcai.model.ScriptBean
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import config.AppConfig
import log.LogUtil

/** The routes out of the chat screens, to screens that other modules of the app register. */
object ARouterUtils {

    /**
     * onArrival stays empty because NavCallback declares it abstract; onLost fires when no screen
     * has registered the postcard's path.
     */
    private fun go(postcard: Postcard, context: Context? = null) {
        postcard.navigation(context, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {}

            override fun onLost(postcard: Postcard) {
                LogUtil.log("no screen for ${postcard.path} ${postcard.extras}")
            }
        })
    }

    fun toTalkModelPage(context: Context, scriptId: String?, script: ScriptBean?) = go(
        ARouter.getInstance().build("/app/ScriptModelActivity")
            .withString("scriptId", scriptId).withSerializable("script", script), context
    )

    fun toScriptInfo(scriptId: String?, imgUrl: String?) = go(
        ARouter.getInstance().build("/app/ScriptDetailActivity")
            .withString("scriptId", scriptId).withString("imgUrl", imgUrl)
    )

    /**
     * Same route and extras as toScriptInfo.
     */
    fun jumpToScriptDetail(scriptId: String?, imgUrl: String?) = toScriptInfo(scriptId, imgUrl)

    fun toScriptMore(scriptId: String?) =
        go(ARouter.getInstance().build("/app/ScriptMoreFunctionActivity").withString("scriptId", scriptId))

    fun toUserInfoSetting(scriptId: String?, userInfo: ScriptUserInfoBean?, script: ScriptBean?) = go(
        ARouter.getInstance().build("/app/UserInfoSettingActivity").withString("scriptId", scriptId)
            .withSerializable("userInfo", userInfo).withSerializable("script", script)
    )

    /**
     * Same route and extras as toUserInfoSetting.
     */
    fun jumpToUserInfoSet(scriptId: String?, userInfo: ScriptUserInfoBean?, script: ScriptBean?) =
        toUserInfoSetting(scriptId, userInfo, script)

    /**
     * isVip goes as a boolean extra, the id and source as string extras, even when null.
     */
    fun jumpToPayPop(payPackageId: String?, isVip: Boolean, source: String?) = go(
        ARouter.getInstance().build("/app/PayCoinPopActivity").withString("payPackageId", payPackageId)
            .withBoolean("isVip", isVip).withString("source", source)
    )

    fun toGiftSend(gift: GiftBean?) =
        go(ARouter.getInstance().build("/app/GiftShowActivity").withSerializable("gift", gift))

    fun jumpToVoiceChat(scriptId: String?, isMember: Boolean) = go(
        ARouter.getInstance().build("/app/VoiceChatActivity")
            .withString("scriptId", scriptId).withBoolean("isMember", isMember)
    )

    /** Leaving the member chat: the script's other screens load its chat again. */
    fun onChatBack(activity: Activity, scriptId: String?, script: ScriptBean?) {
        // Posts scriptId, falling back to the script's id when scriptId is null; the posted value
        // can still be null.
        LiveBus.of(AppConfig.script_refresh).post(scriptId ?: script?.id)
    }
}
