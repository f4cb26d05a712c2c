/*
 * Wraps one lazily built Retrofit ApiService in suspend calls that turn nullable arguments into
 * the values its endpoints take. The service is built on first access to service and cached in
 * client. Setting baseUrl drops that cache, so the next call builds a new service against the new
 * address. Null ids and texts go out as empty strings through orEmpty, and booleans become "1"/"0"
 * or 1/null.
 */
package com.lorsario.xiangcai.net

import android.util.Base64
import com.jjaa.base.AppContext
import com.jjaa.base.bean.SimpleBean
import com.lorsario.xiangcai.R
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import com.lorsario.xiangcai.model.UserInfoUpdateBean
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The app's client of its server: each call the view models make, on its ApiService endpoint. */
object Api {

    /** The server's address: the setting api_base_url unless another one is set first. */
    var baseUrl: String? = null
        set(value) {
            field = value
            // Without clearing the cached service, calls would keep using the old address.
            client = null
        }

    private var client: ApiService? = null

    /**
     * The ?: runs the builder only while client is null, and also stores the result, so later
     * calls reuse that instance.
     */
    val service: ApiService
        get() = client ?: Retrofit.Builder()
            .baseUrl(baseUrl ?: AppContext.context.getString(R.string.api_base_url))
            .client(OkHttpClient.Builder().addInterceptor(LoggingInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
            .also { client = it }

    /**
     * The second argument is always "1".
     */
    suspend fun getChatHistory(scriptId: String?, id: String?, isSy: Int?) =
        service.getChatList(scriptId.orEmpty(), "1", id.orEmpty(), isSy)

    /** userInput false asks the role to go on by itself, with no message ("go" 1). */
    suspend fun sendMessage(
        scriptId: String?,
        modelCode: String?,
        msg: String?,
        userInput: Boolean?,
        scriptType: Int?
    ) = service.sendChatMessage(
        scriptId.orEmpty(), msg.orEmpty(), modelCode.orEmpty(),
        if (userInput == false) "1" else "0", scriptType
    )

    suspend fun getScriptTipList(msg: String?) = service.getChatReplies(msg.orEmpty())

    suspend fun postMsgAction(scriptId: String?, id: String?) =
        service.deleteChatMessage(scriptId.orEmpty(), id.orEmpty())

    suspend fun rewriteMsg(msgId: String?, msg: String?) =
        service.editChatMessage(msgId.orEmpty(), msg.orEmpty())

    suspend fun getScriptUserSetting(scriptId: String) = service.getRoleSettings(scriptId)

    suspend fun updateScriptUserInfo(bean: ScriptUserInfoBean) = service.setRoleSettings(bean)

    suspend fun getRoleContact(scriptId: String) = service.getIntimacyStage(scriptId)

    suspend fun getScriptDetail(scriptId: String) = service.getRoleDetail(scriptId)

    suspend fun getNightModeConfig() = service.getSpecialModeStatus()

    /**
     * false sends null, not 0.
     */
    suspend fun getUnPayOrder(isPy: Boolean) = service.getUnpaidOrderInfo(if (isPy) 1 else null)

    suspend fun updateUserInfo(bean: UserInfoUpdateBean) = service.updateUserInfo(bean)

    suspend fun followScript(scriptId: String, isLike: Boolean) =
        service.followRole(scriptId, if (isLike) "1" else "0")

    suspend fun getGiftList() = service.getGifts()

    suspend fun getRoleConfig() = service.getRoleConfig()

    /**
     * The bytes go as a single Base64 line, since NO_WRAP adds no line breaks, inside a SimpleBean
     * with the name.
     */
    suspend fun uploadFile(name: String, bytes: ByteArray) =
        service.uploadFeedback(SimpleBean(name, Base64.encodeToString(bytes, Base64.NO_WRAP)))
}
