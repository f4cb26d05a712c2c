package com.jjaa.base

import android.content.Context

/** The application context, set once by the Application at start. */
object AppContext {
    lateinit var context: Context
}
