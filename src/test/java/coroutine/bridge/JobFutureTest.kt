/*
 * Checks JobFuture against its Job: a value set by setResult is returned once the Job completes
 * and listeners run, a cancelled Job shows as cancelled, and a failed Job makes get() throw.
 */
package coroutine.bridge

import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.util.concurrent.ExecutionException

class JobFutureTest {
    @Test
    fun futureFollowsTheJobsResultCancellationAndFailure() {
        val done = Job()
        val result = JobFuture<String>(done)
        var listened = false
        // Runnable::run executes the listener on the completing thread, so listened is already
        // true when get() returns.
        result.addListener({ listened = true }, Runnable::run)
        // Value first, then complete(); get() afterwards returns it without blocking.
        result.setResult("value")
        done.complete()
        assertEquals("value", result.get())
        assertTrue(listened)

        val cancelled = Job()
        val cancelledFuture = JobFuture<String>(cancelled)
        cancelled.cancel()
        assertTrue(cancelledFuture.isCancelled)

        val failed = Job()
        val failedFuture = JobFuture<String>(failed)
        val cause = IllegalStateException("server gone")
        // The cause is wrapped once in a RuntimeException, and the check below expects the future
        // to report the inner IllegalStateException.
        failed.completeExceptionally(RuntimeException(cause))
        try {
            failedFuture.get()
            fail("a failed job fails the future")
        } catch (e: ExecutionException) {
            assertSame(cause, e.cause)
        }
    }
}
