/*
 * Collects okhttp calls and cancels them together, skipping those already cancelled, then forgets
 * them all.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 请求追踪器: keeps a screen's calls so they can be cancelled when it goes away.
 */
public class CallTracker {

    private List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    public void add(Call call) {
        calls.add(call);
    }

    public void cancelAll(Object owner) {
        // Iterating a synchronized list needs its own lock, or a concurrent add could break the
        // loop.
        synchronized (calls) {
            for (Call call : calls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            calls.clear();
        }
    }
}
