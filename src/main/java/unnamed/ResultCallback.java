/*
 * A callback that hands a BackHandlingFragment to its receiver.
 */
package unnamed;

public interface ResultCallback {

    void onResult(BackHandlingFragment fragment);

}
