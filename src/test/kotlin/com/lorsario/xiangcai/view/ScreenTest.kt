/*
 * Base class for Robolectric tests of the two chat screens. Before each test, the rule-managed
 * server gets canned replies for every call the screens make on opening, and a signed-in user is
 * stored. A test then calls start to build and resume the activity with its extras. Helpers drive
 * views, advance the paused main looper, and read toasts, dialogs and route logs. close tears the
 * activity down after the test.
 */
package com.lorsario.xiangcai.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsario.xiangcai.ApiServer
import com.lorsario.xiangcai.BaseAppBVMActivity
import com.jjaa.base.bean.UserInfo
import com.lorsario.xiangcai.R
import com.lorsario.xiangcai.awaitUntil
import com.lorsario.xiangcai.utils.UserInfoStore
import com.lorsario.xiangcai.viewmodel.ScriptTalkMemberViewModel
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** Opens a chat screen against the mock server and reads what it shows. */
abstract class ScreenTest<A : Activity>(private val type: Class<A>) {

    @get:Rule
    val api = ApiServer()
    lateinit var controller: ActivityController<A>
    /**
     * The activity is read from the controller on each access, so after a second start this
     * returns the new activity.
     */
    val screen: A get() = controller.get()

    /** What both chat screens load when they open, and a signed-in user. */
    @Before
    fun chatReplies() {
        api.reply("ai/chatList", """[{"id":"1","msg":"你好","reply":"欢迎"}]""")
        api.reply("member/getRoleSetting", """{"nickname":"阿青"}""")
        api.reply("role/getMemberRole", """{"intimacy":20,"remainTime":0}""")
        api.reply("ai/getSyStatus", """{"status":1,"inviteRemainingTime":600,"packages":[{"id":"p1","name":"月卡"}]}""")
        api.reply("ai/chatV2", """{"id":"2","reply":"好的","user_coin":9.5,"intimacy":120}""")
        api.reply("ai/chatDel")
        // The model code m3 and the name 模型三 are what the chatV2 form field and the drawer label
        // are checked against.
        UserInfoStore.save(UserInfo().apply { token = "t"; modelCode = "m3"; modelName = "模型三" })
    }

    fun start(vararg extras: Pair<String, java.io.Serializable?>) {
        // Tears down a screen already opened in this test, so reopening with other extras leaves
        // only one activity running.
        if (::controller.isInitialized) close()
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        controller = Robolectric.buildActivity(type, intent).setup()
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
    }

    /**
     * Advances the paused main looper's clock by ms and runs the tasks that fall due; with 0, only
     * what is already due runs.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Works only while the shown activity is a BaseAppBVMActivity whose viewModel is a
     * ScriptTalkMemberViewModel; otherwise the casts throw.
     */
    val vm get() = (screen as BaseAppBVMActivity<*, *>).viewModel as ScriptTalkMemberViewModel

    fun row(position: Int): View =
        screen.findViewById<RecyclerView>(R.id.rcv).findViewHolderForAdapterPosition(position)!!.itemView

    fun send(text: String) {
        idle(600)
        screen.findViewById<EditText>(R.id.et_content).setText(text)
        screen.findViewById<View>(R.id.iv_send).performClick()
        awaitUntil { vm.refreshState.value == 2 }
        idle(2000)
    }

    fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        idle()
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /**
     * Route attempts are read from log lines under tag xiangcai. Matching is by prefix, so a
     * longer path that starts with this one also counts.
     */
    fun routed(path: String) = ShadowLog.getLogsForTag("xiangcai").any { it.msg.startsWith("no screen for $path") }
}
