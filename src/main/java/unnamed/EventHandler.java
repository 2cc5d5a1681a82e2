/*
 * Step in a NetEventFilter chain that rewrites the event.
 */
package unnamed;

import com.evderen.framework.event.NetResponseEvent;

/**
 * A step of NetEventFilter that changes the event in place.
 */
public interface EventHandler {

    void handleResponse(NetResponseEvent event);
}
