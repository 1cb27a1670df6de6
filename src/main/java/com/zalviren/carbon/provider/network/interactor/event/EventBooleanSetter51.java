package com.zalviren.carbon.provider.network.interactor.event;

import com.zalviren.carbon.model.entity.Event;

import io.reactivex.functions.Function;

/**
 * Applies the emitted flag to the held event and re-emits the event, so the Boolean is dropped.
 */
public final class EventBooleanSetter51 implements Function {
    private final Event event;

    public EventBooleanSetter51(Event event) {
        this.event = event;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        EventInteractorImpl._lambda$null$51(this.event, (Boolean) obj);
        return this.event;
    }
}
