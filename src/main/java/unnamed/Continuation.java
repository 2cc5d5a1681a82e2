/*
 * Maps a completed ContinuableResult to a new value; then may throw any exception.
 */
package unnamed;

/**
 * A function run when a {@link ContinuableResult} completes; the task given is the completed one.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(ContinuableResult<TTaskResult> task) throws Exception;
}
