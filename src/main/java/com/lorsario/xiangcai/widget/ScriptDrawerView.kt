package com.lorsario.xiangcai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.lorsario.xiangcai.R
import com.lorsario.xiangcai.model.ScriptBean
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import eightbitlab.com.blurview.BlurView

/** The chat's right-side drawer: script name, the user's nickname and the model over a blurred panel. */
class ScriptDrawerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val tvScriptName: TextView
    private val tvUserName: TextView
    private val tvModel: TextView
    private var mask: View? = null
    private var blurView: BlurView? = null

    val isOpened: Boolean
        get() = visibility == VISIBLE

    init {
        LayoutInflater.from(context).inflate(R.layout.view_script_drawer, this, true)
        tvScriptName = ViewCompat.requireViewById(this, R.id.tvDrawerScriptName)
        tvUserName = ViewCompat.requireViewById(this, R.id.tvDrawerUserName)
        tvModel = ViewCompat.requireViewById(this, R.id.tvDrawerModel)
        visibility = GONE
    }

    fun updateMemberModel(isMember: Boolean) {
        tvModel.visibility = if (isMember) GONE else VISIBLE
    }

    fun setMaskAndBlur(mask: View, blurView: BlurView, root: View) {
        this.mask = mask
        this.blurView = blurView
        blurView.setupWith(root as ViewGroup)
        mask.setOnClickListener { close() }
    }

    fun open() {
        visibility = VISIBLE
        mask?.visibility = VISIBLE
        blurView?.setBlurEnabled(true)
    }

    fun close() {
        visibility = GONE
        mask?.visibility = GONE
        blurView?.setBlurEnabled(false)
    }

    fun updateModelInfo(name: String) {
        tvModel.text = "模式：$name"
    }

    fun updateInfo(script: ScriptBean?, userInfo: ScriptUserInfoBean?) {
        tvScriptName.text = script?.name.orEmpty()
        tvUserName.text = userInfo?.nickname.orEmpty()
    }
}
