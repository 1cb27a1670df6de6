// Stand-in for Realm's RealmResults: a live list that re-runs its query.
package io.realm;

import java.util.AbstractList;

public class RealmResults<E> extends AbstractList<E> {
    final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) { this.query = query; }

    public E get(int index) { return query.run().get(index); }

    public int size() { return query.run().size(); }

    /**
     * Gives null when empty, where Realm throws IndexOutOfBoundsException.
     */
    public E last() { return query.run().stream().reduce((a, b) -> b).orElse(null); }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) { Realm.LISTENERS.put(listener, this); }

    public void removeAllChangeListeners() { Realm.LISTENERS.values().removeIf(r -> r == this); }
}
