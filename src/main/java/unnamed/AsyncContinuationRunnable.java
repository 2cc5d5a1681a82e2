/*
 * Runs a continuation that itself returns a ContinuableResult, and completes the completion source
 * only when that returned task finishes. It does this by attaching an AsyncContinuationListener
 * with continueWith. If cancellation was requested before the run, it cancels without calling the
 * continuation.
 */
package unnamed;

import bolts.CancellationToken;

import java.util.concurrent.CancellationException;

final class AsyncContinuationRunnable implements Runnable {
    final CancellationToken cancellationToken;
    final TaskCompletionSource completionSource;
    final Continuation continuation;
    final ContinuableResult task;

    AsyncContinuationRunnable(final CancellationToken cancellationToken,
                              final TaskCompletionSource completionSource,
                              final Continuation continuation, final ContinuableResult task) {
        this.cancellationToken = cancellationToken;
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            completionSource.setCancelled();
        } else {
            try {
                ContinuableResult result = (ContinuableResult) continuation.then(task);
                // A null returned task counts as a successful null result, not as an error.
                if (result == null) {
                    completionSource.setResult(null);
                } else {
                    result.continueWith(new AsyncContinuationListener(this));
                }
            } catch (CancellationException e) {
                completionSource.setCancelled();
            } catch (Exception e) {
                completionSource.setError(e);
            }
        }
    }
}
