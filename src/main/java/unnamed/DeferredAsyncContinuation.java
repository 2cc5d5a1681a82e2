/*
 * Placeholder that continueWithTask queues while the source task is still pending. When the source
 * completes, notifyContinuations calls then, which passes the stored completion source,
 * continuation, executor and token to runAsyncContinuation. The returned Void is always null.
 */
package unnamed;

import bolts.CancellationToken;

import java.util.concurrent.Executor;

class DeferredAsyncContinuation implements Continuation {
    final ContinuableResult task;
    final TaskCompletionSource completionSource;
    final Continuation continuation;
    final Executor executor;
    final CancellationToken cancellationToken;

    DeferredAsyncContinuation(final ContinuableResult task, 
                              final TaskCompletionSource completionSource,
                              final Continuation continuation, final Executor executor, final CancellationToken cancellationToken) {
        this.task = task;
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.executor = executor;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public Object then(final ContinuableResult task) throws Exception {
        return onSourceCompleted(task);
    }

    public Void onSourceCompleted(final ContinuableResult completedTask) {
        // Uses the task passed in, not the task field; both are the source task when
        // continueWithTask queued this.
        ContinuableResult.runAsyncContinuation(completionSource, continuation, completedTask, executor, cancellationToken);
        return null;
    }
}
