// Stand-in for io.realm.RealmModel: marker interface of stored models.
package io.realm;

public interface RealmModel {
}
