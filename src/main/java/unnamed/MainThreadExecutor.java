/*
 * Hands out bolts' executor that posts work to the main thread's looper.
 */
package unnamed;

import java.util.concurrent.Executor;

import bolts.Task;

/**
 * Runs work on the main (UI) thread, through bolts' UI executor.
 */
final class MainThreadExecutor {

    static Executor getUiExecutor() {
        return Task.UI_THREAD_EXECUTOR;
    }
}
