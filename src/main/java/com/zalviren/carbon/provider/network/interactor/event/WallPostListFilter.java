/*
 * Stateless RxJava step, shared through INSTANCE, that passes the emitted list to
 * EventInteractorImpl.removeHiddenWallPosts and emits that same list object, so any filtering must
 * act on the list itself.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import io.reactivex.functions.Function;

import java.util.List;

public final class WallPostListFilter implements Function {
    public static final WallPostListFilter INSTANCE = new WallPostListFilter();

    private WallPostListFilter() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        List list = (List) obj;
        EventInteractorImpl.removeHiddenWallPosts(list);
        return list;
    }
}
