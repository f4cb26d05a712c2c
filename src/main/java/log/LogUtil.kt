/*
 * Writes messages to Logcat under one tag at debug, info or warn level.
 */
package log

import android.util.Log

object LogUtil {

    private const val TAG = "xiangcai"

    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    fun print(msg: String) {
        Log.i(TAG, msg)
    }

    fun log(msg: String) {
        Log.w(TAG, msg)
    }
}
