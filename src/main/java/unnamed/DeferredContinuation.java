/*
 * Placeholder that continueWith queues while the source task is pending. When the source
 * completes, notifyContinuations calls then, and the stored continuation is scheduled through
 * runContinuation with the stored executor and token.
 */
package unnamed;

import bolts.CancellationToken;

import java.util.concurrent.Executor;

class DeferredContinuation implements Continuation {
    final ContinuableResult task;
    final TaskCompletionSource completionSource;
    final Continuation continuation;
    final Executor executor;
    final CancellationToken cancellationToken;

    DeferredContinuation(final ContinuableResult task,
                         final TaskCompletionSource completionSource,
                         final Continuation continuation,
                         final Executor executor,
                         final CancellationToken cancellationToken) {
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
        // This runs while notifyContinuations holds the source's lock, so an executor that runs
        // work inline also runs the continuation under that lock.
        ContinuableResult.runContinuation(completionSource, continuation, completedTask, executor, cancellationToken);
        return null;
    }
}
