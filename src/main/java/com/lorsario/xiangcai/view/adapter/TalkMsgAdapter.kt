/*
 * Renders a list of ChatMessage rows plus an optional footer as the last item, and reveals the
 * newest reply one character every 40 ms. appendReply either fills a trailing "msg" row that is
 * still waiting for its reply or appends a new row, then starts typing. The typing job runs in the
 * caller's scope and rebinds that row on each step. bind reads the typing state and the failed set
 * to decide which text and which resend and action views show. Clicks go out through the listener
 * setters or as LiveBus posts on AppConfig keys.
 */
package com.lorsario.xiangcai.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import bus.LiveBus
import com.lorsario.xiangcai.R
import com.lorsario.xiangcai.model.ChatMessage
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import com.lorsario.xiangcai.widget.FooterHolder
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The chat: one row per exchange, the user's message and the role's reply, which is typed out
 * when it arrives; the footer (the loading reply) is the last item. The last reply can be
 * continued, rewritten or regenerated, the user's messages revoked, a failed one sent again.
 */
open class TalkMsgAdapter(private val context: Context, private val scope: CoroutineScope) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), FooterHolder {

    /**
     * After setData this is the screen's own list object; appendReply and removeItem change that
     * same list.
     */
    private var data: MutableList<ChatMessage> = mutableListOf()
    private var footer: View? = null
    private var userInfo: ScriptUserInfoBean? = null
    private var darkMode = false
    /**
     * Rows whose send failed; ChatMessage does not override equals, so membership is by instance.
     */
    private val failed = HashSet<ChatMessage>()
    /**
     * The row being typed out, or null; typed is how many of its reply characters show.
     */
    private var typing: ChatMessage? = null
    private var typed = 0
    private var typingJob: Job? = null

    private var nextClick: () -> Unit = {}
    private var maskLayerListener: (Boolean) -> Unit = {}
    private var userInfoSetClick: () -> Unit = {}
    private var errorReSend: (String) -> Unit = {}
    private var introClick: () -> Unit = {}

    /** The last exchange that has a reply. */
    val lastBean: ChatMessage?
        get() = data.lastOrNull { !it.reply.isNullOrEmpty() }

    /**
     * Empty when no row has a reply yet.
     */
    val lastMsg: String
        get() = lastBean?.reply ?: ""

    fun setNextScriptClick(listener: () -> Unit) { nextClick = listener }
    fun setMaskLayerListener(listener: (Boolean) -> Unit) { maskLayerListener = listener }
    fun setUserInfoSetClick(listener: () -> Unit) { userInfoSetClick = listener }
    fun setErrorReSend(listener: (String) -> Unit) { errorReSend = listener }
    fun setIntroClick(listener: () -> Unit) { introClick = listener }

    /** Shows [list] itself: the screen changes it and then notifies. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<ChatMessage>?) {
        // A null list keeps the current rows but still rebinds them.
        if (list != null) data = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setFooterView(view: View) {
        footer = view
        notifyDataSetChanged()
    }

    /** A new message can go out unless a reply is still loading. */
    fun canSendMsg(isLoading: Boolean): Boolean = !isLoading

    @SuppressLint("NotifyDataSetChanged")
    fun setScriptUserInfo(bean: ScriptUserInfoBean?) {
        userInfo = bean
        notifyDataSetChanged()
    }

    /**
     * Only stores the flag; rows take it on their next bind, whereas refreshDarkMode rebinds them
     * at once.
     */
    fun setDarkMode(isDarkMode: Boolean) {
        darkMode = isDarkMode
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshDarkMode(isDarkMode: Boolean) {
        darkMode = isDarkMode
        notifyDataSetChanged()
    }

    /** Older rows came in above: the role's intro link moves to the new first row. */
    fun onHistoryInserted() = notifyItemChanged(0)

    @SuppressLint("NotifyDataSetChanged")
    fun onRefreshComplete() {
        // Cancels any running typing and drops failed marks before every row is rebound.
        stopTyping()
        failed.clear()
        notifyDataSetChanged()
    }

    /** The reply takes the place of the message waiting for it, or comes as a row of its own. */
    fun appendReply(recyclerView: RecyclerView, bean: ChatMessage?) {
        bean ?: return
        // Taken before the list changes, so the row that held the action bar can be rebound
        // without it.
        val previous = lastBean
        val last = data.lastOrNull()
        // Example: rows [A(reply), M(type "msg", no reply)] with reply R become [A, R]; rows [A,
        // B(reply)] become [A, B, R].
        if (last != null && last.type == "msg" && last.reply.isNullOrEmpty()) {
            data[data.lastIndex] = bean
            notifyItemChanged(data.lastIndex)
        } else {
            data.add(bean)
            notifyItemInserted(data.lastIndex)
        }
        // previous has a reply, so it is never the replaced waiting row and is still in the list.
        previous?.let { notifyItemChanged(data.indexOf(it)) }
        startTyping(bean)
    }

    /** The message waiting for a reply failed: it shows the resend button. */
    fun showSendFailed() {
        val last = data.lastOrNull() ?: return
        // Only a trailing "msg" row without a reply can be marked failed; otherwise nothing
        // changes.
        if (last.type == "msg" && last.reply.isNullOrEmpty()) {
            failed += last
            notifyItemChanged(data.lastIndex)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeItem(message: ChatMessage?) {
        // Refreshes only when the row was present, and does so in full because the positions after
        // it shift.
        if (data.remove(message)) notifyDataSetChanged()
    }

    /**
     * Rewrites the last row that has a reply; with no such row nothing changes.
     */
    fun setRewriteLastMsg(content: String) {
        val bean = lastBean ?: return
        bean.reply = content
        notifyItemChanged(data.indexOf(bean))
    }

    private fun startTyping(bean: ChatMessage) {
        // Cancelling first keeps one reply typing at a time: a newer reply takes over typing and
        // typed.
        typingJob?.cancel()
        typing = bean
        typed = 0
        typingJob = scope.launch {
            // The length is read again on each step. Example: a 3-character reply binds with typed
            // 1, 2 and 3, about 40 ms apart.
            while (typed < bean.reply.orEmpty().length) {
                typed++
                // A payload keeps the holder, so the bubble grows without the change fade.
                notifyItemChanged(data.indexOf(bean), typed)
                delay(TYPE_DELAY)
            }
            // Clearing typing lets the row show in full and its action bar appear, since bind
            // needs typing to be null for that.
            stopTyping()
        }
    }

    /** Shows the reply being typed out in full at once. */
    fun stopTyping() {
        typingJob?.cancel()
        val bean = typing ?: return
        typing = null
        val index = data.indexOf(bean)
        // With no payload overload of onBindViewHolder in this class, the payload still leads to a
        // full bind, and with typing now null the whole reply shows.
        if (index >= 0) notifyItemChanged(index, typed)
    }

    /**
     * The footer adds one item only once it has been set.
     */
    override fun getItemCount(): Int = data.size + if (footer != null) 1 else 0

    /**
     * The position just past the list is the footer slot.
     */
    override fun getItemViewType(position: Int): Int = if (position < data.size) TYPE_MSG else TYPE_FOOTER

    /**
     * TYPE_FOOTER occurs only while footer is set, which the !! relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_FOOTER) object : RecyclerView.ViewHolder(footer!!) {}
        else MsgHolder(LayoutInflater.from(context).inflate(R.layout.item_talk_msg, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer holder has nothing to bind.
        if (holder is MsgHolder) holder.bind(data[position], position)
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class MsgHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val llUser: View = view.findViewById(R.id.ll_user)
        private val tvResend: View = view.findViewById(R.id.tv_resend)
        private val tvRevoke: View = view.findViewById(R.id.tv_revoke)
        private val tvUserMsg: TextView = view.findViewById(R.id.tv_user_msg)
        private val tvUserName: TextView = view.findViewById(R.id.tv_user_name)
        private val llReply: View = view.findViewById(R.id.ll_reply)
        private val tvIntro: View = view.findViewById(R.id.tv_intro)
        private val tvReply: TextView = view.findViewById(R.id.tv_reply)
        private val tvTip: View = view.findViewById(R.id.tv_tip)
        private val llActions: View = view.findViewById(R.id.ll_actions)
        private val tvNext: View = view.findViewById(R.id.tv_next)
        private val tvRewrite: View = view.findViewById(R.id.tv_rewrite)
        private val tvRebuild: View = view.findViewById(R.id.tv_rebuild)

        fun bind(item: ChatMessage, position: Int) {
            val text = ContextCompat.getColor(context, if (darkMode) R.color.text_dark else R.color.text)
            val reply = item.reply.orEmpty()
            // Rows without a user message hide the user half.
            llUser.visibility = if (item.msg.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvUserMsg.text = item.msg
            // Falls back to the literal "我" when there is no role setting or nickname.
            tvUserName.text = userInfo?.nickname ?: "我"
            tvResend.visibility = if (item in failed) View.VISIBLE else View.GONE
            // Revoke shows only for rows that carry an id, which the bus post sends on.
            tvRevoke.visibility = if (item.id.isNullOrEmpty()) View.GONE else View.VISIBLE
            llReply.visibility = if (reply.isEmpty()) View.GONE else View.VISIBLE
            // Only position 0 shows the intro link, which is why onHistoryInserted rebinds row 0.
            tvIntro.visibility = if (position == 0) View.VISIBLE else View.GONE
            // Identity check: only the row being typed is cut to its first typed characters.
            tvReply.text = if (item === typing) reply.take(typed) else reply
            tvReply.setTextColor(text)
            tvReply.setBackgroundResource(if (darkMode) R.color.bubble_dark else R.color.bubble_reply)
            tvTip.visibility = if (item.showTip == true) View.VISIBLE else View.GONE
            // The action bar shows on the newest replied row only after its typing has finished.
            llActions.visibility = if (item === lastBean && typing == null) View.VISIBLE else View.GONE

            tvUserName.setOnClickListener { userInfoSetClick() }
            tvIntro.setOnClickListener { introClick() }
            tvRevoke.setOnClickListener { LiveBus.of(AppConfig.script_msg_revoke).post(item.id) }
            tvResend.setOnClickListener {
                val count = data.size
                errorReSend(item.msg.orEmpty())
                // The failed row gives way only once the screen has sent the message as a new row.
                if (data.size > count) {
                    failed -= item
                    removeItem(item)
                }
            }
            tvNext.setOnClickListener { nextClick() }
            tvRewrite.setOnClickListener {
                LiveBus.of(AppConfig.script_msg_rewrite).post(item.id.orEmpty())
            }
            tvRebuild.setOnClickListener {
                LiveBus.of(AppConfig.script_msg_rebuild).post(item.id.orEmpty())
            }
            // Returning false leaves the touch unconsumed, so the row's clicks still fire; the
            // listener only reports press and release.
            itemView.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> maskLayerListener(true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> maskLayerListener(false)
                }
                false
            }
        }
    }

    companion object {
        private const val TYPE_MSG = 0
        private const val TYPE_FOOTER = 1
        /**
         * Milliseconds between typed characters.
         */
        private const val TYPE_DELAY = 40L
    }
}
