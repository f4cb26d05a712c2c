/*
 * Runs Api calls against ApiServer mounted at /api/ and inspects the requests it records. Null
 * arguments must be left out of queries. Form bodies must list their fields in the declared order,
 * with defaults filled in. Paths must stay under the base path, and query values must be
 * percent-encoded.
 */
package com.lorsario.xiangcai.net

import com.lorsario.xiangcai.ApiServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    /**
     * ApiServer removes /api/ before it matches replies, so reply and take paths are written
     * relative to it.
     */
    @get:Rule
    val api = ApiServer("/api/")

    @Test
    fun nullArgumentsAreLeftOutAndFormsSentAsDeclared() = runBlocking {
        api.reply("member/followList", "[]")
        api.reply("ai/chatList", "[]")
        api.reply("member/getRoleSetting", """{"role_id":"3","userBg":"bg"}""")
        Api.service.getFollowList(null, null)
        assertEquals(null, api.take("member/followList").requestUrl!!.query)
        Api.getChatHistory("3", null, null)
        // The null type arrives as 1 and the null id as an empty field, so getChatHistory fills in
        // defaults here instead of dropping those fields.
        assertEquals("role_id=3&type=1&id=", api.take("ai/chatList").body.readUtf8())
        assertEquals("bg", Api.getScriptUserSetting("3").data!!.userBg)
        assertEquals("role_id=3", api.take("member/getRoleSetting").body.readUtf8())
    }

    @Test
    fun pathsStayBelowTheBasePathAndQueriesAreEncoded() = runBlocking {
        api.reply("sendMailCode")
        api.reply("member/isbind")
        Api.service.sendMailCode(com.jjaa.base.bean.SimpleBean())
        assertEquals("/api/sendMailCode", api.take("sendMailCode").requestUrl!!.encodedPath)
        Api.service.checkMobileBound("+86 1")
        // "+" becomes %2B and the space becomes %20, so a number with a country prefix reaches the
        // server unchanged.
        assertEquals("mobile=%2B86%201", api.take("member/isbind").requestUrl!!.encodedQuery)
    }
}
