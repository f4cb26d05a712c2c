package com.lorsario.xiangcai.utils.manager

import android.content.Context
import org.libpag.PAGImageView

/** The PAG animations of the app's assets, by name. */
object PagCacheManager {

    private val paths = HashMap<String, String>()

    /** Resolves an asset's path ahead of its first use. */
    fun preload(context: Context, assetName: String) {
        path(assetName)
    }

    fun path(assetName: String): String = paths.getOrPut(assetName) { "assets://$assetName" }
}

/** Plays an asset animation in a loop. */
fun PAGImageView.playPag(assetName: String) {
    loadPag(assetName, 0) { }
}

/** Loads an asset animation to play [repeatCount] times (0: forever), then calls [onReady]. */
fun PAGImageView.loadPag(assetName: String, repeatCount: Int, onReady: () -> Unit) {
    if (!setPath(PagCacheManager.path(assetName))) return
    setRepeatCount(repeatCount)
    play()
    onReady()
}
