package com.lorsario.xiangcai.utils

import android.net.Uri
import com.jjaa.base.AppContext
import java.io.File

/** Keeps a local copy of an uploaded image under the server path it was given. */
object ImageFileStore {

    fun save(path: String, uri: Uri) {
        val context = AppContext.context
        val dir = File(context.filesDir, "images").apply { mkdirs() }
        UriFileResolver.copy(context, uri, File(dir, path.hashCode().toUInt().toString(16)))
    }
}
