package com.lorsario.xiangcai.net

import com.lorsario.xiangcai.ApiServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    @get:Rule
    val api = ApiServer("/api/")

    @Test
    fun nullArgumentsAreLeftOutAndOthersSentEvenWhenEmpty() = runBlocking {
        api.reply("member/followList", "[]")
        api.reply("ai/chatList", "[]")
        api.reply("ai/chatV2", """{"id":"7","reply":"hi"}""")
        Api.service.getFollowList(null, null)
        assertEquals(null, api.take("member/followList").requestUrl!!.query)
        Api.getChatHistory("3", null, null)
        assertEquals("role_id=3&type=1&id=", api.take("ai/chatList").body.readUtf8())
        assertEquals("hi", Api.sendMessage("3", null, null, false, 1).data!!.reply)
        assertEquals("role_id=3&msg=&model_name=&go=1&is_sy=1", api.take("ai/chatV2").body.readUtf8())
    }

    @Test
    fun formAndQueryGoWhereDeclared() = runBlocking {
        api.reply("ai/chatDel")
        api.reply("member/getRoleSetting", """{"role_id":"3","userBg":"bg"}""")
        api.reply("member/roleFollow")
        Api.postMsgAction("3", "9")
        val delete = api.take("ai/chatDel")
        assertEquals("GET", delete.method)
        assertEquals("role_id=3&id=9", delete.requestUrl!!.query)
        assertEquals("bg", Api.getScriptUserSetting("3").data!!.userBg)
        assertEquals("role_id=3", api.take("member/getRoleSetting").body.readUtf8())
        Api.followScript("3", true)
        assertEquals("role_id=3&status=1", api.take("member/roleFollow").body.readUtf8())
    }

    @Test
    fun pathsStayBelowTheBasePathAndQueriesAreEncoded() = runBlocking {
        api.reply("sendMailCode")
        api.reply("member/isbind")
        Api.service.sendMailCode(com.jjaa.base.bean.SimpleBean())
        assertEquals("/api/sendMailCode", api.take("sendMailCode").requestUrl!!.encodedPath)
        Api.service.checkMobileBound("+86 1")
        assertEquals("mobile=%2B86%201", api.take("member/isbind").requestUrl!!.encodedQuery)
    }

    @Test
    fun aStatusOutside2xxThrows() = runBlocking {
        val error = runCatching { Api.getNightModeConfig() }.exceptionOrNull()
        assertTrue(error is HttpException && error.code() == 404)
    }
}
