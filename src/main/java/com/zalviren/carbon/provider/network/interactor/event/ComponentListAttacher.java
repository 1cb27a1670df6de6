/*
 * RxJava mapping step that hands a fetched List to EventInteractorImpl.attachItems together with
 * the Component given at construction, then emits that same Component rather than the list.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import com.zalviren.carbon.model.entity.Component;

import io.reactivex.functions.Function;

import java.util.List;

public final class ComponentListAttacher implements Function {
    private final Component component;

    public ComponentListAttacher(Component component) {
        this.component = component;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        EventInteractorImpl.attachItems(this.component, (List) obj);
        return this.component;
    }
}
