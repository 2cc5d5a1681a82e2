/*
 * Runnable that ContinuableResult.call submits to an executor. It runs the Callable and completes
 * the completion source with the returned value, with cancellation, or with the thrown exception.
 */
package unnamed;

import bolts.CancellationToken;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

final class CallableRunnable implements Runnable {
    final CancellationToken cancellationToken;
    final TaskCompletionSource completionSource;
    final Callable callable;

    CallableRunnable(CancellationToken cancellationToken, TaskCompletionSource completionSource, Callable callable) {
        this.cancellationToken = cancellationToken;
        this.completionSource = completionSource;
        this.callable = callable;
    }

    @Override
    public void run() {
        // The token is checked once, before the callable starts; a later request does not stop it.
        if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
            completionSource.setCancelled();
        } else {
            try {
                completionSource.setResult(callable.call());
            } catch (CancellationException e) {
                completionSource.setCancelled();
            } catch (Exception e) {
                completionSource.setError(e);
            }
        }
    }
}
