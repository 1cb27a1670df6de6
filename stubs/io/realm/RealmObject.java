// Stand-in for Realm's RealmObject.
package io.realm;

public abstract class RealmObject implements RealmModel {
    public final void deleteFromRealm() {
        // Needs no transaction, unlike Realm, which throws outside one.
        Realm.STORE.get(getClass()).remove(this);
        Realm.TOUCHED.add(getClass());
    }
}
