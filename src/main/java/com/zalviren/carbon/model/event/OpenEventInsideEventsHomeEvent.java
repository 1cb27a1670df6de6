/*
 * Message carrying the whole event to open inside the events home screen.
 */
package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Event;

public class OpenEventInsideEventsHomeEvent {
    private final Event event;

    public OpenEventInsideEventsHomeEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
