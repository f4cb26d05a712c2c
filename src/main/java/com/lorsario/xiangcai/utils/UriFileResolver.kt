package com.lorsario.xiangcai.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

object UriFileResolver {

    /** The file behind a file: Uri, or a copy in the cache of a content: Uri; null when unreadable. */
    fun resolveFile(context: Context, uri: Uri): File? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return File(uri.path!!)
        return copy(context, uri, File(context.cacheDir, uri.lastPathSegment ?: "upload"))
    }

    /** Copies what [uri] holds into [file]; null when it can't be read. */
    fun copy(context: Context, uri: Uri, file: File): File? = runCatching {
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        file
    }.getOrNull()
}
