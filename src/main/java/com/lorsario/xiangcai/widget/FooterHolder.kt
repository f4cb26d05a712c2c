package com.lorsario.xiangcai.widget

import android.view.View

/** An adapter that shows a footer view after its items. */
interface FooterHolder {
    fun setFooterView(view: View)
}
