/*
 * At process start, stores the application in AppContext first and only then initializes ARouter.
 */
package com.lorsario.xiangcai

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.jjaa.base.AppContext

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.context = this
        ARouter.init(this)
    }
}
