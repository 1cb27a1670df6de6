// Stand-in for Realm's RealmList: a plain ArrayList.
package io.realm;

public class RealmList<E> extends java.util.ArrayList<E> {
}
