package com.lorsario.xiangcai

import android.os.Looper
import com.lorsario.xiangcai.net.Api
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** A mock server that Api points at: each path answers the reply last given for it. */
class ApiServer(private val basePath: String = "/") : ExternalResource() {
    val server = MockWebServer()
    private val replies = ConcurrentHashMap<String, String>()

    fun reply(path: String, data: String = "null", code: Int = 200) {
        replies[path] = """{"code":$code,"msg":"msg$code","data":$data}"""
    }

    private val taken = mutableListOf<RecordedRequest>()

    /** The first request made to [path] that no earlier call returned. */
    fun take(path: String): RecordedRequest {
        while (true) {
            taken.firstOrNull { it.requestUrl!!.encodedPath.endsWith("/$path") }?.let { taken -= it; return it }
            taken += server.takeRequest(5, TimeUnit.SECONDS) ?: error("no request to $path")
        }
    }

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = replies[request.requestUrl!!.encodedPath.removePrefix(basePath)]
                    ?: return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        server.start()
        Api.baseUrl = server.url(basePath).toString()
    }

    override fun after() {
        Api.baseUrl = null
        server.shutdown()
    }
}

/** Runs the main looper until [done] holds, while replies come back from the mock server. */
fun awaitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
