// Stand-in for io.realm.RealmObject: base class of stored models.
package io.realm;

public abstract class RealmObject implements RealmModel {
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
