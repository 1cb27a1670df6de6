// Framework stand-in.
package com.socio.frame.provider.manager;

import com.google.common.eventbus.EventBus;

public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    private final EventBus eventBus = new EventBus();

    public static EventBusManager getInstance() { return INSTANCE; }
    public void register(Object subscriber) { eventBus.register(subscriber); }
    public void post(Object event) { eventBus.post(event); }

    public void unregister(Object subscriber) {
        try {
            eventBus.unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) { }
    }
}
