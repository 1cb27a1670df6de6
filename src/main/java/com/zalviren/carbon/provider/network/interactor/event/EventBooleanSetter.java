/*
 * Maps a Boolean emission to the Event held by this instance, after EventInteractorImpl.markLoaded
 * receives that flag for it; the emitted value is the Event, not the Boolean.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import com.zalviren.carbon.model.entity.Event;

import io.reactivex.functions.Function;

public final class EventBooleanSetter implements Function {
    private final Event event;

    public EventBooleanSetter(Event event) {
        this.event = event;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        EventInteractorImpl.markLoaded(this.event, (Boolean) obj);
        return this.event;
    }
}
