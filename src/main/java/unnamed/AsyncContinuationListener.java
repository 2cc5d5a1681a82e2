/*
 * Passes on the outcome of the task that an async continuation returned to the parent runnable's
 * completion source, so the outer task finishes the same way as the inner one.
 */
package unnamed;

class AsyncContinuationListener implements Continuation {
    final AsyncContinuationRunnable parent;

    AsyncContinuationListener(final AsyncContinuationRunnable parent) {
        this.parent = parent;
    }

    @Override
    public Object then(final ContinuableResult task) throws Exception {
        return onInnerCompleted(task);
    }

    public Void onInnerCompleted(final ContinuableResult completedTask) {
        // The parent's token is checked first. If cancellation was requested, the outer task is
        // cancelled even when the inner task succeeded or faulted.
        if (parent.cancellationToken != null && parent.cancellationToken.isCancellationRequested()) {
            parent.completionSource.setCancelled();
        } else if (completedTask.isCancelled()) {
            parent.completionSource.setCancelled();
        } else if (completedTask.isFaulted()) {
            parent.completionSource.setError(completedTask.getError());
        } else {
            parent.completionSource.setResult(completedTask.getResult());
        }

        return null;
    }
}
