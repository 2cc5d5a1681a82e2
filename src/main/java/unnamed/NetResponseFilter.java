/*
 * An event filter that rejects network responses meant for other classes by comparing tags built
 * with ApiRequests.getTag.
 */
package unnamed;

import com.evderen.framework.event.NetResponseEvent;

public class NetResponseFilter implements EventFilter {

    // True when the response was not requested by the given class
    @Override
    public boolean accept(Class source, NetResponseEvent event) {
        // The comparison is by class name, so every instance of the same class passes or fails
        // together.
        return !ApiRequests.getTag(source).equals(event.fromId);
    }

}
