/*
 * Declares the app's HTTP API for Retrofit. Each suspend method is one call to a path resolved
 * against the Retrofit base URL, and its decoded reply comes back wrapped in BaseResponse<T>, with
 * Any where no typed payload is read. The calls cover login by device, mobile or mail code, home
 * listings and search, account and invite data, orders and payment, AI chat, gifts and intimacy,
 * and feedback. Every method must be called from a coroutine. A transport error or a non-2xx reply
 * comes out as a thrown exception rather than as a BaseResponse.
 */
package com.lorsario.xiangcai.net

import com.jjaa.base.bean.SimpleBean
import com.jjaa.base.bean.UserInfo
import com.jjaa.common.net.data.BaseResponse
import com.lorsario.xiangcai.model.AuthorModel
import com.lorsario.xiangcai.model.ChatMessage
import com.lorsario.xiangcai.model.CreateOrderBean
import com.lorsario.xiangcai.model.DiamondBean
import com.lorsario.xiangcai.model.DiamondTotal
import com.lorsario.xiangcai.model.DoubleCardBean
import com.lorsario.xiangcai.model.EntryPackageBean
import com.lorsario.xiangcai.model.EventBean
import com.lorsario.xiangcai.model.FeedbackBean
import com.lorsario.xiangcai.model.GiftBean
import com.lorsario.xiangcai.model.HomeTab
import com.lorsario.xiangcai.model.IntimacyConfigData
import com.lorsario.xiangcai.model.IntimacyRuleBean
import com.lorsario.xiangcai.model.IntimacyStageBean
import com.lorsario.xiangcai.model.InviteBean
import com.lorsario.xiangcai.model.InviteRuleBean
import com.lorsario.xiangcai.model.MsgDetailBean
import com.lorsario.xiangcai.model.MsgItemBean
import com.lorsario.xiangcai.model.OrdersInfoBean
import com.lorsario.xiangcai.model.OrdersPayBean
import com.lorsario.xiangcai.model.PayTypeBean
import com.lorsario.xiangcai.model.PayWechatBean
import com.lorsario.xiangcai.model.RoleConfig
import com.lorsario.xiangcai.model.ScriptBean
import com.lorsario.xiangcai.model.ScriptCustomBean
import com.lorsario.xiangcai.model.ScriptModelBean
import com.lorsario.xiangcai.model.ScriptModelQuestionBean
import com.lorsario.xiangcai.model.ScriptSaveModel
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import com.lorsario.xiangcai.model.SignDayTotalBean
import com.lorsario.xiangcai.model.SpecialModeBean
import com.lorsario.xiangcai.model.UserInfoUpdateBean
import com.lorsario.xiangcai.model.VersionData
import com.lorsario.xiangcai.model.VipPackageAllBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime. Only the annotation strings reach the wire, so
 * renaming a Kotlin method or parameter is safe, but changing a path or a field name changes the
 * request.
 */
interface ApiService {

    /**
     * A POST with no parameters, so the request carries an empty body.
     */
    @POST("device/login")
    suspend fun loginByDevice(): BaseResponse<UserInfo>

    @POST("mobileVerify/login")
    @FormUrlEncoded
    suspend fun loginByMobile(
        @Field("mobile") phone: String,
        @Field("code") code: String
    ): BaseResponse<UserInfo>

    @GET("home/domain")
    suspend fun getDomains(): BaseResponse<List<String>>

    @GET("version/index")
    suspend fun getVersion(): BaseResponse<VersionData>

    @GET("home/indexCategory")
    suspend fun getHomeTabs(): BaseResponse<List<HomeTab>>

    /**
     * A null page leaves the page key out of the query, giving e.g.
     * home/getRole?pageSize=20&category=x. pageSize and category are non-null, so they are always
     * sent.
     */
    @GET("home/getRole")
    suspend fun getRolesByCategory(
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int,
        @Query("category") type: String
    ): BaseResponse<List<ScriptBean>>

    @GET("home/getModelListV2")
    suspend fun getScriptModels(): BaseResponse<List<ScriptModelBean>>

    @GET("home/ctlPay")
    suspend fun getWechatPay(): BaseResponse<PayWechatBean>

    /**
     * The EventBean is turned into the request body by the converter the Retrofit instance is
     * built with. Its content type comes from that converter too.
     */
    @POST("home/upEvent")
    suspend fun uploadEvent(@Body eventBean: EventBean): BaseResponse<Any>

    @GET("home/roleRank")
    suspend fun getRoleRank(@Query("type") type: String): BaseResponse<List<ScriptCustomBean>>

    @GET("home/getQa")
    suspend fun getQaList(): BaseResponse<List<ScriptModelQuestionBean>>

    @GET("member/info")
    suspend fun getUserInfo(): BaseResponse<UserInfo>

    /**
     * Replies with a UserInfo, the same type as getUserInfo and the login and email-bind calls.
     */
    @POST("member/setInfo")
    suspend fun updateUserInfo(@Body userInfoUpdateBean: UserInfoUpdateBean): BaseResponse<UserInfo>

    @POST("member/memberRoleSave")
    suspend fun saveMemberRole(@Body scriptSaveModel: ScriptSaveModel): BaseResponse<Any>

    /**
     * The single form field is sent as model=<value>, and the updated UserInfo comes back.
     */
    @FormUrlEncoded
    @POST("member/setting")
    suspend fun updateSetting(@Field("model") model: String): BaseResponse<UserInfo>

    @POST("feedback/create")
    suspend fun createFeedback(@Body simpleBean: SimpleBean): BaseResponse<Any>

    @GET("member/bkj")
    suspend fun getBkjInfo(): BaseResponse<Any>

    @GET("member/getCoinTotal")
    suspend fun getDiamondTotal(): BaseResponse<DiamondTotal>

    @GET("member/popAd")
    suspend fun getPopAd(): BaseResponse<SimpleBean>

    @GET("member/signList")
    suspend fun getSignList(): BaseResponse<SignDayTotalBean>

    @GET("member/sign")
    suspend fun signIn(): BaseResponse<Any>

    @GET("member/logout")
    suspend fun logout(): BaseResponse<Any>

    @GET("member/cancel")
    suspend fun cancelMember(): BaseResponse<Any>

    @GET("statistics/activation")
    suspend fun reportActivation(): BaseResponse<Any>

    @GET("statistics/summaryReport")
    suspend fun getSummaryReport(): BaseResponse<Any>

    /**
     * The mobile is a query parameter, so it appears in the URL, e.g.
     * member/isbind?mobile=<phone>.
     */
    @GET("member/isbind")
    suspend fun checkMobileBound(@Query("mobile") mobile: String): BaseResponse<SimpleBean>

    @FormUrlEncoded
    @POST("member/bindInvite")
    suspend fun bindInviteCode(@Field("invite_code") inviteCode: String): BaseResponse<Any>

    @GET("member/getInviteList")
    suspend fun getInviteList(): BaseResponse<List<InviteBean>>

    @GET("member/getInvite")
    suspend fun getInviteRule(): BaseResponse<InviteRuleBean>

    @FormUrlEncoded
    @POST("member/roleFollow")
    suspend fun followRole(
        @Field("role_id") roleId: String,
        @Field("status") status: String
    ): BaseResponse<Any>

    /**
     * Both parameters are nullable. When both are null the request has no query string at all.
     */
    @GET("member/followList")
    suspend fun getFollowList(
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?
    ): BaseResponse<List<ScriptBean>>

    /**
     * Unlike the paged role lists, this replies with one AuthorModel for the given id.
     */
    @GET("member/userRoleList")
    suspend fun getUserRoles(@Query("id") id: String): BaseResponse<AuthorModel>

    @GET("member/memberRoleList")
    suspend fun getMemberRoles(
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<List<ScriptSaveModel>>

    @GET("order/payWay")
    suspend fun getPayTypes(): BaseResponse<List<PayTypeBean>>

    @GET("order/indexPackage")
    suspend fun getEntryPackage(): BaseResponse<EntryPackageBean>

    @GET("order/packageV2")
    suspend fun getVipPackages(): BaseResponse<VipPackageAllBean>

    @POST("order/create")
    suspend fun createOrder(@Body simpleBean: SimpleBean): BaseResponse<CreateOrderBean>

    /**
     * Polls a single order by the rid query parameter and reads the reply as a SimpleBean.
     */
    @GET("order/status")
    suspend fun getOrderStatus(@Query("rid") rid: String): BaseResponse<SimpleBean>

    @GET("ai/roleList")
    suspend fun getRoleList(): BaseResponse<List<MsgItemBean>>

    /**
     * A read done as a POST form. A null isSy drops is_sy from the body, while a value is sent as
     * its string form, e.g. 1 becomes is_sy=1. The same is_sy field also appears in
     * sendChatMessage and resetRole.
     */
    @FormUrlEncoded
    @POST("ai/chatList")
    suspend fun getChatList(
        @Field("role_id") roleId: String,
        @Field("type") type: String,
        @Field("id") id: String,
        @Field("is_sy") isSy: Int?
    ): BaseResponse<List<ChatMessage>>

    /**
     * All five values go out as form fields. Only is_sy can be left out, and only when it is null.
     */
    @FormUrlEncoded
    @POST("ai/chatV2")
    suspend fun sendChatMessage(
        @Field("role_id") roleId: String,
        @Field("msg") msg: String,
        @Field("model_name") modelName: String,
        @Field("go") go: String,
        @Field("is_sy") isSy: Int?
    ): BaseResponse<ChatMessage>

    /**
     * Replies with a list of strings for the given msg.
     */
    @FormUrlEncoded
    @POST("ai/chatReply")
    suspend fun getChatReplies(@Field("msg") msg: String): BaseResponse<List<String>>

    /**
     * A deletion sent as a GET. role_id and id are both non-null, so both are always in the URL.
     */
    @GET("ai/chatDel")
    suspend fun deleteChatMessage(
        @Query("role_id") roleId: String,
        @Query("id") id: String
    ): BaseResponse<Any>

    /**
     * Clears by role_id alone, with no message id, unlike deleteChatMessage.
     */
    @FormUrlEncoded
    @POST("ai/chatDelAll")
    suspend fun deleteAllChats(@Field("role_id") roleId: String): BaseResponse<Any>

    @GET("ai/getRoleConfig")
    suspend fun getRoleConfig(): BaseResponse<RoleConfig>

    @FormUrlEncoded
    @POST("ai/editChatMsg")
    suspend fun editChatMessage(
        @Field("msg_id") msgId: String,
        @Field("reply") reply: String
    ): BaseResponse<Any>

    @FormUrlEncoded
    @POST("ai/roleReset")
    suspend fun resetRole(
        @Field("role_id") roleId: String,
        @Field("is_sy") isSy: Int?
    ): BaseResponse<Any>

    @FormUrlEncoded
    @POST("ai/chatTop")
    suspend fun setChatTop(
        @Field("role_id") roleId: String,
        @Field("is_top") top: String
    ): BaseResponse<Any>

    @GET("ai/getMemberRoleCount")
    suspend fun getMemberRoleCount(): BaseResponse<SimpleBean>

    @GET("ai/systemMsg")
    suspend fun getSystemMessages(): BaseResponse<List<MsgDetailBean>>

    @GET("ai/systemMsgDetail")
    suspend fun getSystemMessageDetail(@Query("id") id: String): BaseResponse<MsgDetailBean>

    /**
     * Reads a ScriptUserInfoBean, the same type that setRoleSettings takes as its body and
     * returns.
     */
    @FormUrlEncoded
    @POST("member/getRoleSetting")
    suspend fun getRoleSettings(@Field("role_id") roleId: String): BaseResponse<ScriptUserInfoBean>

    @POST("member/setRole")
    suspend fun setRoleSettings(@Body bean: ScriptUserInfoBean): BaseResponse<ScriptUserInfoBean>

    @POST("member/memberRoleDelete")
    @FormUrlEncoded
    suspend fun deleteMemberRole(@Field("id") id: String): BaseResponse<Any>

    @FormUrlEncoded
    @POST("role/buyDoubleCard")
    suspend fun buyDoubleCard(@Field("role_id") roleId: String): BaseResponse<DoubleCardBean>

    @GET("role/getGift")
    suspend fun getGifts(): BaseResponse<List<GiftBean>>

    @GET("role/getMemberRole")
    suspend fun getIntimacyStage(@Query("role_id") roleId: String): BaseResponse<IntimacyStageBean>

    @FormUrlEncoded
    @POST("role/sendGift")
    suspend fun sendGift(
        @Field("gift_id") giftId: String,
        @Field("role_id") roleId: String
    ): BaseResponse<GiftBean>

    @GET("role/getConfig")
    suspend fun getIntimacyConfig(): BaseResponse<IntimacyConfigData>

    @GET("role/getRoleTips")
    suspend fun getIntimacyRules(): BaseResponse<IntimacyRuleBean>

    @FormUrlEncoded
    @POST("feedback/accusation")
    suspend fun reportFeedback(
        @Field("type") type: String,
        @Field("content") content: String,
        @Field("mobile") mobile: String
    ): BaseResponse<Any>

    @GET("feedback/list")
    suspend fun getFeedbackList(): BaseResponse<List<FeedbackBean>>

    /**
     * The SimpleBean goes out as the converted body, and the reply is read as a list of strings.
     */
    @POST("feedback/upload")
    suspend fun uploadFeedback(@Body simpleBean: SimpleBean): BaseResponse<List<String>>

    @FormUrlEncoded
    @POST("mail/login")
    suspend fun loginByMail(
        @Field("email") email: String,
        @Field("code") code: String
    ): BaseResponse<UserInfo>

    /**
     * The path has no leading segment, so it resolves directly under the base URL path, beside the
     * other segments.
     */
    @POST("sendMailCode")
    suspend fun sendMailCode(@Body simpleBean: SimpleBean): BaseResponse<Any>

    @FormUrlEncoded
    @POST("member/emailBind")
    suspend fun bindEmail(
        @Field("email") email: String,
        @Field("code") code: String
    ): BaseResponse<UserInfo>

    @POST("member/bind")
    suspend fun bindAccount(@Body simpleBean: SimpleBean): BaseResponse<Any>

    /**
     * Like sendMailCode, this path sits directly under the base URL and sends a single form field,
     * domain.
     */
    @FormUrlEncoded
    @POST("domainReport")
    suspend fun reportDomain(@Field("domain") domain: String): BaseResponse<Any>

    @POST("third/pay")
    suspend fun payByThird(@Body simpleBean: SimpleBean): BaseResponse<OrdersPayBean>

    /**
     * A null isPy omits is_py, so the URL becomes just order/unPayTotal2.
     */
    @GET("order/unPayTotal2")
    suspend fun getUnpaidOrderInfo(@Query("is_py") isPy: Int?): BaseResponse<OrdersInfoBean>

    /**
     * page may be null and is then left out of the form body. keyword and pageSize are always
     * sent.
     */
    @FormUrlEncoded
    @POST("home/searchRole")
    suspend fun searchRoles(
        @Field("keyword") keyword: String,
        @Field("page") page: Int?,
        @Field("pageSize") pageSize: Int
    ): BaseResponse<List<ScriptBean>>

    /**
     * page is a non-null String here, unlike the Int? page of the other list calls, so it is
     * always sent as given.
     */
    @GET("member/getCoinList")
    suspend fun getDiamondList(
        @Query("page") page: String,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: String
    ): BaseResponse<List<DiamondBean>>

    /**
     * Paged like getRolesByCategory, but without a category parameter.
     */
    @GET("home/getRecommend")
    suspend fun getRecommendRoles(
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<List<ScriptBean>>

    /**
     * Fetches one ScriptBean by id through a POST form rather than a query.
     */
    @FormUrlEncoded
    @POST("home/getRoleDetail")
    suspend fun getRoleDetail(@Field("id") id: String): BaseResponse<ScriptBean>

    @GET("ai/getSyStatus")
    suspend fun getSpecialModeStatus(): BaseResponse<SpecialModeBean>
}
