// Stand-in for Realm's RealmQuery: equality filters over the in-memory store.
package io.realm;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class RealmQuery<E> {
    final Class<E> cls;
    private Predicate<Object> filter = o -> true;

    RealmQuery(Class<E> cls) { this.cls = cls; }

    public RealmQuery<E> equalTo(String field, Object value) {
        // An unknown field fails only when the query runs, whereas Realm rejects it here.
        filter = filter.and(o -> Objects.equals(number(Realm.get(o, field)), number(value)));
        return this;
    }

    public E findFirst() { return run().stream().findFirst().orElse(null); }

    public RealmResults<E> findAll() { return new RealmResults<>(this); }

    private static Object number(Object v) { return v instanceof Number ? ((Number) v).longValue() : v; }

    List<E> run() {
        synchronized (Realm.STORE) {
            return Realm.STORE.getOrDefault(cls, new ArrayList<>()).stream().filter(filter).map(cls::cast).collect(Collectors.toList());
        }
    }
}
