/*
 * Runs stubs/server.py with python3 on a free local port and points Api.baseUrl at it, so both
 * chat screens talk to one server process. A message sent and answered on the script chat screen
 * must then show as the last entry of the history the member chat screen loads for the same
 * script.
 */
package com.lorsario.xiangcai.view

import android.app.Activity
import com.lorsario.xiangcai.awaitUntil
import com.lorsario.xiangcai.model.ScriptBean
import com.lorsario.xiangcai.net.Api
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Both chat screens against the server stand-in, stubs/server.py, on this machine. */
@RunWith(RobolectricTestRunner::class)
class StandInServerTest {

    private lateinit var server: Process
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port. The socket is closed at once so the script can
        // bind that port.
        val port = ServerSocket(0).use { it.localPort }
        server = ProcessBuilder("python3", "stubs/server.py", "--port", "$port").start()
        // Blocks until the script prints its first line, which is taken as the server being ready.
        server.inputStream.bufferedReader().readLine()
        Api.baseUrl = "http://127.0.0.1:$port/"
    }

    @After
    fun stopServer() {
        screens.forEach { it.pause().stop().destroy() }
        // Resets the base URL to null and ends the process after the screens are destroyed.
        Api.baseUrl = null
        server.destroy()
    }

    private fun <A : Activity> open(type: Class<A>, vararg extras: Pair<String, Any>): A {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), type)
        // Every extra value must be Serializable, or the cast throws.
        extras.forEach { (key, value) -> intent.putExtra(key, value as java.io.Serializable) }
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    @Test
    fun aMessageSentOnOneScreenIsAnsweredAndShowsOnTheOther() {
        val script = ScriptBean().apply { id = "7"; name = "角色7" }
        val talk = open(ScriptTalkActivity::class.java, "scriptId" to "7", "script" to script)
        talk.binding.etContent.setText("你好")
        talk.binding.ivSend.performClick()
        awaitUntil { talk.viewModel!!.sendMsgReplay.isNotEmpty() }
        assertTrue(talk.viewModel!!.sendMsgReplay.contains("你说“你好”"))
        val member = open(ScriptTalkMemberActivity::class.java, "payScriptId" to "7", "scriptBean" to script)
        awaitUntil { member.viewModel!!.chatList.isNotEmpty() }
        assertEquals("你好", member.viewModel!!.chatList.last().msg)
    }
}
