/*
 * Gives callers two places to run work: the background pool that bolts tasks already share, which
 * is not created here, or an executor that runs each command at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import bolts.Task;

/**
 * Executors for ContinuableResult: the background pool is the one bolts tasks use; the immediate
 * executor runs the work on the calling thread.
 */
final class TaskExecutors {

    static ExecutorService getBackgroundExecutor() {
        return Task.BACKGROUND_EXECUTOR;
    }

    /**
     * Each call returns a new, stateless object, and execute returns only after the command has
     * finished.
     */
    static Executor getImmediateExecutor() {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
    }
}
