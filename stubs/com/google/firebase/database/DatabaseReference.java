// Stand-in for Firebase's DatabaseReference: a path into an in-memory tree of maps.
package com.google.firebase.database;

import java.util.*;
import java.util.function.Consumer;

public class DatabaseReference {
    private static final Map<String, List<ChildEventListener>> LISTENERS = new HashMap<>();
    private static Object root;
    private final String path;

    DatabaseReference(String path) { this.path = path; }

    public DatabaseReference child(String pathString) { return new DatabaseReference(path + "/" + pathString); }

    public String getKey() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }

    /**
     * Listeners run synchronously before setValue returns, unlike Firebase, which delivers events
     * later on the main thread.
     */
    public void setValue(Object value) {
        fire(events -> {
            Object old = root;
            root = with(old, path.split("/"), 1, value);
            LISTENERS.forEach((p, ls) -> diff(ls, children(old, p), children(root, p), events));
        });
    }

    public void removeValue() { setValue(null); }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        fire(events -> {
            LISTENERS.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
            diff(Arrays.asList(listener), new TreeMap<>(), children(root, path), events);
        });
        return listener;
    }

    private static void fire(Consumer<List<Runnable>> change) {
        List<Runnable> events = new ArrayList<>();
        synchronized (LISTENERS) {
            change.accept(events);
        }
        events.forEach(Runnable::run);
    }

    private static void diff(List<ChildEventListener> ls, Map<String, Object> before, Map<String, Object> after, List<Runnable> out) {
        Set<String> keys = new TreeSet<>(before.keySet());
        keys.addAll(after.keySet());
        for (String k : keys) {
            Object b = before.get(k), a = after.get(k);
            DataSnapshot s = new DataSnapshot(k, a == null ? b : a);
            if (!Objects.equals(a, b))
                for (ChildEventListener l : ls)
                    out.add(b == null ? () -> l.onChildAdded(s, null) : a == null ? () -> l.onChildRemoved(s) : () -> l.onChildChanged(s, null));
        }
    }

    private static Map<String, Object> children(Object n, String path) {
        String[] keys = path.split("/");
        for (int i = 1; i < keys.length && n instanceof Map; i++) n = ((Map<String, Object>) n).get(keys[i]);
        return n instanceof Map ? (Map<String, Object>) n : new TreeMap<>();
    }

    private static Object with(Object n, String[] keys, int i, Object value) {
        if (i == keys.length) return normalize(value);
        Map<String, Object> m = new TreeMap<>(children(n, ""));
        m.put(keys[i], with(m.get(keys[i]), keys, i + 1, value));
        return normalize(m);
    }

    private static Object normalize(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> m = new TreeMap<>();
        ((Map<?, ?>) value).forEach((k, v) -> {
            if (normalize(v) != null) m.put(String.valueOf(k), normalize(v));
        });
        return m.isEmpty() ? null : m;
    }
}
