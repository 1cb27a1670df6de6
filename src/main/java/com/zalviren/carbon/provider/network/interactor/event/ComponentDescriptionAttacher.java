/*
 * Adapts a fetched Description into its owning Component for an RxJava map step. apply casts the
 * item, passes both to EventInteractorImpl.attachDescription, and emits the same Component
 * instance it was built with.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Description;

import io.reactivex.functions.Function;

public final class ComponentDescriptionAttacher implements Function {
    private final Component component;

    public ComponentDescriptionAttacher(Component component) {
        this.component = component;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        EventInteractorImpl.attachDescription(this.component, (Description) obj);
        return this.component;
    }
}
