/*
 * Exposes a coroutine Job as a ListenableFuture by delegating to a SettableFuture. Job
 * cancellation cancels the future, and other failures fail it with the exception's cause, or the
 * exception itself if it has none.
 */
package coroutine.bridge

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

public class JobFuture<R>(private val job: Job, private val underlying: SettableFuture<R> = SettableFuture.create()) :
    ListenableFuture<R> by underlying {

    init {
        job.invokeOnCompletion {
            if (it == null) {
                // Normal completion requires setResult to have been called first; otherwise
                // require throws inside the completion handler.
                require(underlying.isDone)
            } else if (it is CancellationException) {
                underlying.cancel(true)
            } else {
                underlying.setException(it.cause ?: it)
            }
        }
    }

    public fun setResult(result: R) {
        underlying.set(result)
    }
}
