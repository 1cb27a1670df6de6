/*
 * Maps an emitted WebItem to the Component captured in the constructor, after
 * EventInteractorImpl.attachWebItem combines the two; the cast makes any non-WebItem emission fail
 * with ClassCastException.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.WebItem;

import io.reactivex.functions.Function;

public final class ComponentWebItemAttacher implements Function {
    private final Component component;

    public ComponentWebItemAttacher(Component component) {
        this.component = component;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        EventInteractorImpl.attachWebItem(this.component, (WebItem) obj);
        return this.component;
    }
}
