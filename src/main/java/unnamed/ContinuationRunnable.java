/*
 * Runnable that runContinuation submits to an executor. It passes the earlier task to the
 * continuation and completes the completion source with the returned value, or cancels or faults
 * it. Unlike AsyncContinuationRunnable, it uses the returned value directly instead of waiting on
 * it.
 */
package unnamed;

import bolts.CancellationToken;

import java.util.concurrent.CancellationException;

final class ContinuationRunnable implements Runnable {
    final CancellationToken cancellationToken;
    final TaskCompletionSource completionSource;
    final Continuation continuation;
    final ContinuableResult task;

    ContinuationRunnable(final CancellationToken cancellationToken,
                         final TaskCompletionSource completionSource,
                         final Continuation continuation, final ContinuableResult task) {
        this.cancellationToken = cancellationToken;
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        // If cancellation was requested before the executor runs this, the continuation is skipped
        // entirely.
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            completionSource.setCancelled();
        } else {
            try {
                Object result = continuation.then(task);
                completionSource.setResult(result);
            } catch (CancellationException e) {
                completionSource.setCancelled();
            } catch (Exception e) {
                completionSource.setError(e);
            }
        }
    }
}
