/*
 * Keeps filters and handlers in one list, so their relative order holds when accept walks it.
 */
package unnamed;

import android.content.Context;

import com.evderen.framework.event.NetResponseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters and handlers in the order they were added, before an event reaches the
 * callbacks. A filter that accepts the event stops it there, so the handlers after it never
 * change an event that belongs to another receiver.
 */
public class NetEventFilter {

    private Context appContext;
    /**
     * Only the two addFilter overloads add to it, so every step is a filter or a handler, as the
     * cast below needs.
     */
    private List<Object> steps = new ArrayList<>();

    public NetEventFilter(Context context) {
        appContext = context;
    }

    public void addFilter(EventFilter filter) {
        steps.add(filter);
    }

    public void addFilter(EventHandler handler) {
        steps.add(handler);
    }

    /**
     * @return true when the event is not for this receiver
     */
    public boolean accept(Class source, NetResponseEvent event) {
        // With the steps handler A, filter F, handler B: A changes the event, F returns true, B is
        // skipped and accept returns true.
        for (Object step : steps) {
            if (step instanceof EventFilter) {
                if (((EventFilter) step).accept(source, event)) {
                    return true;
                }
            } else {
                ((EventHandler) step).handleResponse(event);
            }
        }
        return false;
    }
}
