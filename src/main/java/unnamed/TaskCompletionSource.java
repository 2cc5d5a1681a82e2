package unnamed;

/**
 * Enables the creation and manual control of a {@link ContinuableResult} object. You can acquire a {@link ContinuableResult} through {@link TaskCompletionSource#getTask()}
 * and transition the {@link ContinuableResult} by manipulating the {@code trySet*} methods.
 *
 * @param <TResult> The type of the result.
 */
public class TaskCompletionSource<TResult> {
    /**
     * Each source owns exactly one task, and every method here acts on it.
     */
    private final ContinuableResult<TResult> task = new ContinuableResult<TResult>();

    /**
     * Gets the Task associated with this TaskCompletionSource.
     */
    public ContinuableResult<TResult> getTask() {
        return task;
    }

    /**
     * Transitions the underlying Task to the Cancelled state.
     */
    public boolean trySetCancelled() {
        return task.trySetCancelled();
    }

    /**
     * Transitions the underlying Task to the RanToCompletion state.
     */
    public boolean trySetResult(final TResult result) {
        return task.trySetResult(result);
    }

    /**
     * Transitions the underlying Task to the Faulted state.
     */
    public boolean trySetError(final Exception error) {
        // A null error still completes the task, but isFaulted then reports false because it tests
        // the stored error.
        return task.trySetError(error);
    }

    /**
     * Transitions the underlying Task to the Cancelled state.
     */
    public void setCancelled() {
        // The set methods throw once the task is completed. Use the try methods where a second
        // completion is expected.
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * Transitions the underlying Task to the RanToCompletion state.
     */
    public void setResult(final TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * Transitions the underlying Task to the Faulted state.
     */
    public void setError(final Exception error) {
        if (!trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }
}
