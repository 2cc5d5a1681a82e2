/*
 * Lets a rationale dialog continue or abort the pending permission request.
 */
package unnamed;

/**
 * The two answers to a permission rationale: ask the system, or give up.
 */
public interface PermissionCallback {

    void proceed();

    void cancel();
}
