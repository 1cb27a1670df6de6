// Stand-in for io.realm.RealmQuery: equality filters over the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final Class<E> cls;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> cls) {
        this.cls = cls;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, value);
    }

    public E findFirst() {
        List<E> list = run();
        return list.isEmpty() ? null : list.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    Class<E> type() {
        return cls;
    }

    List<E> run() {
        return Realm.find(cls, conditions);
    }

    private RealmQuery<E> add(String field, Object value) {
        Realm.field(cls, field);
        conditions.add(new Object[]{field, value});
        return this;
    }
}
