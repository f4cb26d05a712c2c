/*
 * Checks LoggingInterceptor in two ways. A real call to ApiServer must log the URL, the form
 * parameters and the JSON body under the tag LogUtil uses, while the caller still gets the parsed
 * data. On its own, the interceptor must pass a binary response through unread.
 */
package com.lorsario.xiangcai.net

import com.lorsario.xiangcai.ApiServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggingInterceptorTest {

    @get:Rule
    val api = ApiServer()

    @Test
    fun logsTheCallAndPassesTheTextBodyOnReadable() = runBlocking {
        api.reply("ai/chatReply", """["a","b"]""")
        assertEquals(listOf("a", "b"), Api.getScriptTipList("hello").data)
        val logs = ShadowLog.getLogsForTag("xiangcai").map { it.msg }
        assertTrue(logs.contains("httpurl : ${api.server.url("/ai/chatReply")}"))
        assertTrue(logs.contains("httpparams : msg=hello"))
        // The whole body is logged after an "http" prefix, and the call above still parsed it, so
        // reading the body for the log must leave it readable.
        assertTrue(logs.contains("""http{"code":200,"msg":"msg200","data":["a","b"]}"""))
    }

    @Test
    fun leavesABinaryBodyUnread() {
        val bytes = byteArrayOf(1, 2, 3)
        val response = Response.Builder()
            .request(Request.Builder().url("http://localhost/f.png").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(bytes.toResponseBody("image/png".toMediaType()))
            .build()
        val passed = LoggingInterceptor().logResponse(response)
        // The same Response must come back with all its bytes intact, showing that an image/png
        // body was neither consumed nor replaced.
        assertSame(response, passed)
        assertArrayEquals(bytes, passed.body!!.bytes())
    }
}
