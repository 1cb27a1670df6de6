// Stand-in for Realm: an in-memory object store shared by all instances.
package io.realm;

import android.os.*;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class Realm implements Closeable {
    static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    static final Set<Class<?>> TOUCHED = new HashSet<>();
    static final Map<RealmChangeListener, RealmResults<?>> LISTENERS = new ConcurrentHashMap<>();
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() { return new Realm(); }

    /**
     * Only sets a flag, so later calls still work, unlike Realm, which throws
     * IllegalStateException on a closed instance.
     */
    public void close() { closed = true; }

    public boolean isClosed() { return closed; }

    public <E> RealmQuery<E> where(Class<E> cls) { return new RealmQuery<>(cls); }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
            Set<Class<?>> touched = new HashSet<>(TOUCHED);
            TOUCHED.clear();
            if (!LISTENERS.isEmpty()) new Handler(Looper.getMainLooper()).post(() -> LISTENERS.forEach((l, r) -> {
                if (touched.contains(r.query.cls)) l.onChange(r);
            }));
        }
    }

    /**
     * Returns the same object it was given and needs no open transaction, unlike Realm, which
     * returns a managed copy and throws outside a transaction.
     */
    public <E> E copyToRealmOrUpdate(E object) {
        store(object);
        return object;
    }

    public <E> void copyToRealmOrUpdate(Iterable<E> objects) { objects.forEach(Realm::store); }

    public void deleteAll() {
        TOUCHED.addAll(STORE.keySet());
        STORE.clear();
    }

    private static void store(Object o) {
        if (!(o instanceof RealmModel)) return;
        String pk = null;
        for (Field f : o.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) pk = f.getName();
            Object v = get(o, f.getName());
            if (v instanceof RealmList) ((RealmList<?>) v).forEach(Realm::store);
            else store(v);
        }
        String key = pk;
        List<Object> list = STORE.computeIfAbsent(o.getClass(), c -> new ArrayList<>());
        list.replaceAll(x -> Objects.equals(get(x, key), get(o, key)) ? o : x);
        if (!list.contains(o)) list.add(o);
        TOUCHED.add(o.getClass());
    }

    static Object get(Object o, String field) {
        try {
            Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
