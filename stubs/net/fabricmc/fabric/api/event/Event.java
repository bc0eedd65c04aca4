// Stand-in for Fabric API's Event, not the real API: listeners called in the order they registered.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public abstract class Event<T> {
    protected final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** One T that calls every registered listener in order. */
    public abstract T invoker();
}
