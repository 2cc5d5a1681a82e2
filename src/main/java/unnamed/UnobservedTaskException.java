/*
 * Wraps an unobserved task error as its cause for the handler.
 */
package unnamed;

public class UnobservedTaskException extends RuntimeException {
    public UnobservedTaskException(Throwable cause) {
        super(cause);
    }
}
