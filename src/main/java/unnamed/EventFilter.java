/*
 * Predicate in a NetEventFilter chain; returning true ends the chain for that event.
 */
package unnamed;

import com.evderen.framework.event.NetResponseEvent;

/**
 * A step of NetEventFilter that may stop an event: true means the event is not for this receiver.
 */
public interface EventFilter {

    boolean accept(Class source, NetResponseEvent event);
}
