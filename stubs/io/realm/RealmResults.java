// Stand-in for io.realm.RealmResults: a live list that re-runs its query on every read.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.run().get(index);
    }

    @Override
    public int size() {
        return query.run().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(query.run()).iterator();
    }

    public E last() {
        List<E> list = query.run();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        synchronized (Realm.LOCK) {
            listeners.add(listener);
            Realm.listen(this, true);
        }
    }

    public void removeAllChangeListeners() {
        synchronized (Realm.LOCK) {
            listeners.clear();
            Realm.listen(this, false);
        }
    }

    Class<E> type() {
        return query.type();
    }

    void deliver() {
        List<RealmChangeListener<RealmResults<E>>> copy;
        synchronized (Realm.LOCK) {
            copy = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmResults<E>> l : copy) l.onChange(this);
    }
}
