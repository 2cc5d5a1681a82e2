package unnamed;

import bolts.CancellationToken;
import bolts.ExecutorException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Represents an asynchronous operation which can have {@link Continuation} attached.
 *
 * @param <TResult> A result type.
 */
public class ContinuableResult<TResult> {

    /**
     * Receives a task whose error was never read through getError. It is called from a finalizer,
     * so it runs on whatever thread collects the notifier.
     */
    public interface UnobservedExceptionHandler {
        /**
         * Handles an unobserved exception in the given task.
         */
        void onUnobservedException(ContinuableResult<?> task, UnobservedTaskException error);
    }

    /**
     * Executor that processes background work.
     */
    public static final ExecutorService backgroundExecutor = TaskExecutors.getBackgroundExecutor();

    /**
     * Executor used by continueWith and continueWithTask when no executor is given.
     */
    private static final Executor immediateExecutor = TaskExecutors
            .getImmediateExecutor();

    /**
     * Executor that runs continuations that update UI.
     */
    public static final Executor uiExecutor = MainThreadExecutor.getUiExecutor();

    /**
     * These shared, already-completed instances are handed out by forResult, so continuations
     * added to them are scheduled at once.
     */
    private static ContinuableResult<?> nullTask = new ContinuableResult<>(null);
    /**
     * Boolean.valueOf keeps overload resolution on the TResult constructor. A bare true literal
     * selects the boolean constructor, which is what cancelledTask relies on.
     */
    private static ContinuableResult<Boolean> trueTask = new ContinuableResult<>(Boolean.valueOf(true));
    private static ContinuableResult<Boolean> falseTask = new ContinuableResult<>(Boolean.valueOf(false));
    /**
     * This resolves to the boolean constructor, so the instance is cancelled rather than holding a
     * true result.
     */
    private static ContinuableResult<?> cancelledTask = new ContinuableResult<>(true);

    /**
     * Guards every field below and is also the object notified on completion.
     */
    private final Object lock = new Object();

    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private boolean errorObserved;
    /**
     * Entries are added only while not completed and under the lock. The list becomes null once
     * the continuations have been notified.
     */
    private List<Continuation<TResult, Void>> continuations;

    /**
     * Present only while a faulted task's error is unread and a handler was installed at
     * completion. The first getError call clears it.
     */
    private UnobservedErrorNotifier unobservedErrorNotifier;

    /**
     * Read without the lock, including from the finalizer thread.
     */
    private static volatile UnobservedExceptionHandler unobservedExceptionHandler;

    public static UnobservedExceptionHandler getUnobservedExceptionHandler() {
        return unobservedExceptionHandler;
    }

    /**
     * Creates a new unresolved ContinuableResult.
     */
    ContinuableResult() {
        this.continuations = new ArrayList<>();
    }

    private ContinuableResult(TResult result) {
        this();
        // A fresh instance has no continuations, so this always succeeds and notifies nothing.
        trySetResult(result);
    }

    private ContinuableResult(boolean cancelled) {
        this();
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    /**
     * Returns whether this task has completed.
     * <p/>
     * A task is considered completed if it ended in the {@code Completed} state, the {@code Faulted} state, or the {@code Cancelled} state.
     */
    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Returns whether this task has been cancelled.
     */
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /**
     * Returns whether this task has faulted.
     */
    public boolean isFaulted() {
        // Because this goes through getError, asking isFaulted already marks the error as
        // observed.
        synchronized (lock) {
            return getError() != null;
        }
    }

    /**
     * Gets the result of the asynchronous operation.
     */
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Returns the Error of the asynchronous operation.
     * <p/>
     * Accessing this method counts as observing the error's Exception. As such
     * this method will prevent the unobserved Exception handler from being
     * called, or the UnobservedException from being raised for this Exception
     */
    public Exception getError() {
        synchronized (lock) {
            // Only a non-null error counts as observed. Reading a non-faulted task changes
            // nothing.
            if (error != null) {
                errorObserved = true;
                if (unobservedErrorNotifier != null) {
                    unobservedErrorNotifier.clear();
                    unobservedErrorNotifier = null;
                }
            }

            return error;
        }
    }

    /**
     * Creates a {@link ContinuableResult} completed with the specified result.
     */
    public static <TResult> ContinuableResult<TResult> forResult(TResult value) {
        // A raw type lets the shared instances be returned for any TResult.
        ContinuableResult task;
        if (value == null) {
            //noinspection unchecked
            task = nullTask;
        } else if (value instanceof Boolean) {
            // Boolean results reuse two shared tasks, so callers must not expect a distinct task
            // per call.
            task = ((Boolean) value).booleanValue() ? trueTask : falseTask;
        } else {
            TaskCompletionSource<TResult> completionSource = new TaskCompletionSource<>();
            completionSource.setResult(value);
            return completionSource.getTask();
        }
        return task;
    }

    /**
     * Creates a {@link ContinuableResult} completed with the specified Error.
     */
    public static <TResult> ContinuableResult<TResult> forError(Exception error) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setError(error);
        return tcs.getTask();
    }

    /**
     * Runs the Callable on the given executor and sets the result to the returned value.
     */
    public static <TResult> ContinuableResult<TResult> call(final Callable<TResult> callable, final Executor executor) {
        return call(callable, executor, null);
    }

    /**
     * Runs the Callable on the given executor and sets the result to the returned value.
     * <p/>
     * If the callable throws an exception, the task will be completed as Faulted, and the error will be set to the thrown exception.
     * <p/>
     * If the cancellation token is cancelled before the Callable starts running, the task will be completed as Cancelled.
     */
    public static <TResult> ContinuableResult<TResult> call(final Callable<TResult> callable, final Executor executor, final CancellationToken cancellationToken) {
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();

        // If the executor rejects the runnable, the task is faulted with a wrapped exception
        // instead of throwing to the caller.
        try {
            executor.execute(new CallableRunnable(cancellationToken, tcs, callable));
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }

        return tcs.getTask();
    }

    /**
     * Adds a continuation and returns a task completed with the continuation's result.
     */
    public <TContinuationResult> ContinuableResult<TContinuationResult> continueWith(final Continuation<TResult, TContinuationResult> continuation, final Executor executor, final CancellationToken cancellationToken) {
        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
        // The check and the add share the completion lock, so a continuation cannot slip in after
        // notification has run and be lost.
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                this.continuations.add(new DeferredContinuation(this, tcs, continuation, executor, cancellationToken));
            }
        }

        // Runs outside the lock, so a synchronous executor does not execute the continuation while
        // this task's lock is held.
        if (completed) {
            runContinuation(tcs, continuation, this, executor, cancellationToken);
        }

        return tcs.getTask();
    }

    /**
     * Adds a continuation and returns a task completed with the continuation's result.
     */
    public <TContinuationResult> ContinuableResult<TContinuationResult> continueWith(final Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, immediateExecutor, null);
    }

    /**
     * Adds a continuation that returns a task and returns a task completed like the returned one.
     */
    public <TContinuationResult> ContinuableResult<TContinuationResult> continueWithTask(
            final Continuation<TResult, ContinuableResult<TContinuationResult>> continuation, final Executor executor,
            final CancellationToken cancellationToken) {
        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
        synchronized (lock) {
            // This is the same check-then-add under the lock as in continueWith.
            completed = isCompleted();
            if (!completed) {
                this.continuations.add(new DeferredAsyncContinuation(this, tcs, continuation, executor, cancellationToken));
            }
        }

        if (completed) {
            runAsyncContinuation(tcs, continuation, this, executor, cancellationToken);
        }

        return tcs.getTask();
    }

    /**
     * Adds a continuation that returns a task and returns a task completed like the returned one.
     */
    public <TContinuationResult> ContinuableResult<TContinuationResult> continueWithTask(
            final Continuation<TResult, ContinuableResult<TContinuationResult>> continuation) {
        return continueWithTask(continuation, immediateExecutor, null);
    }

    /**
     * Shared by the immediate and deferred paths. An executor failure faults tcs rather than
     * propagating.
     */
    static <TContinuationResult, TResult> void runContinuation(
            final TaskCompletionSource<TContinuationResult> tcs,
            final Continuation<TResult, TContinuationResult> continuation,
            final ContinuableResult<TResult> task,
            final Executor executor,
            final CancellationToken cancellationToken) {
        try {
            executor.execute(new ContinuationRunnable(cancellationToken, tcs, continuation, task));
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }

    static <TContinuationResult, TResult> void runAsyncContinuation(final TaskCompletionSource<TContinuationResult> tcs, final Continuation<TResult, ContinuableResult<TContinuationResult>> continuation, final ContinuableResult<TResult> task, final Executor executor, final CancellationToken cancellationToken) {
        try {
            executor.execute(new AsyncContinuationRunnable(cancellationToken, tcs, continuation, task));

        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }

    /**
     * Called with the lock held from each trySet method. An exception from one continuation stops
     * the rest and leaves the trySet call; checked exceptions are wrapped in RuntimeException.
     */
    private void notifyContinuations() {
        synchronized (lock) {
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Completed is already true here, so no later continueWith will touch the list.
            this.continuations = null;
        }
    }

    boolean trySetCancelled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            this.completed = true;
            this.cancelled = true;
            lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }

    boolean trySetResult(final TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            this.completed = true;
            this.result = result;
            lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }

    boolean trySetError(final Exception error) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            this.completed = true;
            this.error = error;
            // Reset before notifying, because continuations run synchronously above may call
            // getError and set it again.
            this.errorObserved = false;
            lock.notifyAll();
            notifyContinuations();
            // A notifier is attached only if no continuation read the error and a handler exists
            // right now.
            if (!errorObserved && getUnobservedExceptionHandler() != null) {
                this.unobservedErrorNotifier = new UnobservedErrorNotifier(this);
            }
            return true;
        }
    }
}
