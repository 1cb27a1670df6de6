/*
 * Joins a fetched QrItem onto a fixed Component inside a reactive chain: apply calls
 * EventInteractorImpl.attachQrItem and returns the Component, so downstream steps receive the
 * component, not the QR item.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.QrItem;

import io.reactivex.functions.Function;

public final class ComponentQrItemAttacher implements Function {
    private final Component component;

    public ComponentQrItemAttacher(Component component) {
        this.component = component;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        EventInteractorImpl.attachQrItem(this.component, (QrItem) obj);
        return this.component;
    }
}
