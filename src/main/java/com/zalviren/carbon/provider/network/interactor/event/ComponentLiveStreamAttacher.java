/*
 * Used as an RxJava Function, apply casts the incoming item to LiveStream, passes it with the
 * stored Component to EventInteractorImpl.attachLiveStream, and emits that Component; an item of
 * another type fails with ClassCastException.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.LiveStream;

import io.reactivex.functions.Function;

public final class ComponentLiveStreamAttacher implements Function {
    private final Component component;

    public ComponentLiveStreamAttacher(Component component) {
        this.component = component;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        EventInteractorImpl.attachLiveStream(this.component, (LiveStream) obj);
        return this.component;
    }
}
