/*
 * Held by a faulted ContinuableResult whose error has not been read. When the notifier is
 * finalized while its task is still set, the handler receives the error wrapped in
 * UnobservedTaskException. Calling getError calls clear, which disarms it.
 */
package unnamed;

class UnobservedErrorNotifier {
    private ContinuableResult<?> task;

    public UnobservedErrorNotifier(ContinuableResult<?> task) {
        this.task = task;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            final ContinuableResult<?> localTask = task;
            // A null task means the error was already observed.
            if (localTask == null) {
                return;
            }

            ContinuableResult.UnobservedExceptionHandler eh = ContinuableResult.getUnobservedExceptionHandler();
            if (eh != null) {
                eh.onUnobservedException(localTask,
                        new UnobservedTaskException(localTask.getError()));
            }
        } finally {
            super.finalize();
        }
    }

    public void clear() {
        task = null;
    }
}
