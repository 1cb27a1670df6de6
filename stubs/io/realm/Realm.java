// Stand-in for io.realm.Realm: an in-memory object store shared by all instances (the native core cannot load here).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Realm implements Closeable {
    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> STORE = new LinkedHashMap<>();
    private static final Set<RealmResults<?>> LISTENED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static Set<Class<?>> touched;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E> RealmQuery<E> where(Class<E> cls) {
        checkOpen();
        return new RealmQuery<>(cls);
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (LOCK) {
            if (touched != null) throw new IllegalStateException("The Realm is already in a write transaction");
            Set<Class<?>> changed = touched = new HashSet<>();
            try {
                transaction.execute(this);
            } finally {
                touched = null;
            }
            for (RealmResults<?> r : LISTENED)
                for (Class<?> c : changed)
                    if (r.type().isAssignableFrom(c)) {
                        new Handler(Looper.getMainLooper()).post(r::deliver);
                        break;
                    }
        }
    }

    public <E> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            checkWrite();
            store(object, Collections.newSetFromMap(new IdentityHashMap<>()));
        }
        return object;
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E o : objects) out.add(copyToRealmOrUpdate(o));
        return out;
    }

    public void delete(Class<?> cls) {
        synchronized (LOCK) {
            checkWrite();
            for (Class<?> c : new ArrayList<>(STORE.keySet()))
                if (cls.isAssignableFrom(c)) {
                    STORE.remove(c);
                    touched.add(c);
                }
        }
    }

    public void deleteAll() {
        synchronized (LOCK) {
            checkWrite();
            touched.addAll(STORE.keySet());
            STORE.clear();
        }
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    private static void checkWrite() {
        if (touched == null) throw new IllegalStateException("Cannot modify the Realm outside of a write transaction");
    }

    private static void store(Object o, Set<Object> seen) {
        if (o == null || !seen.add(o)) return;
        List<Object> list = STORE.get(o.getClass());
        if (list == null) STORE.put(o.getClass(), list = new ArrayList<>());
        int i = indexOf(list, o);
        if (i >= 0) list.set(i, o);
        else list.add(o);
        touched.add(o.getClass());
        for (Field f : fields(o.getClass())) {
            Object v = value(f, o);
            if (v instanceof RealmModel) store(v, seen);
            else if (v instanceof RealmList) for (Object e : (RealmList<?>) v) if (e instanceof RealmModel) store(e, seen);
        }
    }

    static void remove(Object o) {
        synchronized (LOCK) {
            checkWrite();
            List<Object> list = STORE.get(o.getClass());
            int i = list == null ? -1 : indexOf(list, o);
            if (i < 0) throw new IllegalStateException("Object is not stored in the Realm");
            list.remove(i);
            touched.add(o.getClass());
        }
    }

    private static int indexOf(List<Object> list, Object o) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == o) return i;
        Field pk = null;
        for (Field f : fields(o.getClass())) if (f.isAnnotationPresent(PrimaryKey.class)) pk = f;
        if (pk != null)
            for (int i = 0; i < list.size(); i++) if (Objects.equals(value(pk, list.get(i)), value(pk, o))) return i;
        return -1;
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> find(Class<E> cls, List<Object[]> conditions) {
        List<E> out = new ArrayList<>();
        synchronized (LOCK) {
            for (Map.Entry<Class<?>, List<Object>> e : STORE.entrySet()) {
                if (!cls.isAssignableFrom(e.getKey())) continue;
                next:
                for (Object o : e.getValue()) {
                    for (Object[] c : conditions) {
                        Object v = value(field(o.getClass(), (String) c[0]), o), q = c[1];
                        boolean integral = v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte;
                        if ((q instanceof Long || q instanceof Integer) && integral
                                ? ((Number) v).longValue() != ((Number) q).longValue() : !Objects.equals(v, q)) continue next;
                    }
                    out.add((E) o);
                }
            }
        }
        return out;
    }

    static void listen(RealmResults<?> results, boolean on) {
        if (on) LISTENED.add(results);
        else LISTENED.remove(results);
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + cls.getSimpleName());
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) out.add(f);
        return out;
    }

    private static Object value(Field f, Object o) {
        try {
            f.setAccessible(true);
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
