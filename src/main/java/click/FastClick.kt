package click

import android.os.SystemClock
import android.view.View

private const val FAST_CLICK_INTERVAL = 500L

/** Runs [action] on a click, leaving out a second click on the same view within 500 ms. */
fun View.fastClick(action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < FAST_CLICK_INTERVAL) return@setOnClickListener
        last = now
        action(it)
    }
}
