/*
 * Checks the launch extension from DataService.Companion. The second argument decides whether a
 * failure shows a toast. A failure then calls onError and after it onComplete. A cancelled block
 * calls only onComplete, with no toast, and a block that succeeds also calls only onComplete.
 */
package com.lorsario.xiangcai.net

import android.os.Looper
import com.lorsario.xiangcai.net.DataService.Companion.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DataServiceTest {

    private val steps = mutableListOf<String>()
    /**
     * Unconfined starts each block at once on the calling thread, so launch has already run its
     * block before the next line.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Test
    fun failureToastsThenCallsOnErrorThenOnComplete() {
        scope.launch({ error("boom") }, true, { steps += "error ${it.message}" }, { steps += "complete" })
        // Idling runs whatever launch queued on the main looper, such as the toast, before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("error boom", "complete"), steps)
        assertEquals("boom", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCancelledBlockOnlyCompletes() {
        val job = Job()
        CoroutineScope(Dispatchers.Unconfined + job)
            .launch({ awaitCancellation() }, true, { steps += "error" }, { steps += "complete" })
        // Cancelling the parent job ends awaitCancellation with a CancellationException, which
        // must skip both onError and the toast.
        job.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("complete"), steps)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun successOnlyCompletesAndAFailureCanStayQuiet() {
        scope.launch({ steps += "ran" }, true, { steps += "error" }, { steps += "complete" })
        scope.launch({ error("quiet") }, false, { steps += "error" }, { steps += "complete" })
        shadowOf(Looper.getMainLooper()).idle()
        // The order shows that the first launch finished before the second began; the false flag
        // keeps "quiet" from being toasted.
        assertEquals(listOf("ran", "complete", "error", "complete"), steps)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
