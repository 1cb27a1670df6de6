// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private static final Object LOCK = new Object();
    private static final Node ROOT = new Node();
    private static final Map<String, List<ChildEventListener>> LISTENERS = new HashMap<>();
    private final String path;

    private static class Node {
        Object value;
        final Map<String, Node> children = new TreeMap<>();
    }

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        StringBuilder b = new StringBuilder(path);
        for (String s : pathString.split("/")) if (!s.isEmpty()) b.append(b.length() == 0 ? "" : "/").append(s);
        return new DatabaseReference(b.toString());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (LOCK) {
            Map<String, Map<String, Object>> before = new HashMap<>();
            for (String l : LISTENERS.keySet())
                if (l.isEmpty() || path.isEmpty() || l.equals(path) || path.startsWith(l + "/") || l.startsWith(path + "/"))
                    before.put(l, children(l));
            Node n = ROOT;
            for (String k : path.isEmpty() ? new String[0] : path.split("/")) {
                n.value = null;
                n = n.children.computeIfAbsent(k, x -> new Node());
            }
            put(n, value);
            for (Map.Entry<String, Map<String, Object>> e : before.entrySet()) {
                String l = e.getKey();
                String rest = path.startsWith(l + "/") ? path.substring(l.length() + 1) : l.isEmpty() ? path : "";
                diff(new ArrayList<>(LISTENERS.get(l)), e.getValue(), children(l), rest.isEmpty() ? null : rest.split("/")[0], events);
            }
        }
        for (Runnable r : events) r.run();
    }

    public void removeValue() {
        setValue(null);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (LOCK) {
            LISTENERS.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
            List<ChildEventListener> one = new ArrayList<>();
            one.add(listener);
            diff(one, new HashMap<>(), children(path), null, events);
        }
        for (Runnable r : events) r.run();
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (LOCK) {
            List<ChildEventListener> list = LISTENERS.get(path);
            if (list != null) list.remove(listener);
        }
    }

    private static void diff(List<ChildEventListener> listeners, Map<String, Object> before, Map<String, Object> after,
                             String only, List<Runnable> events) {
        String prev = null;
        for (Map.Entry<String, Object> e : after.entrySet()) {
            DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
            String p = prev;
            boolean added = !before.containsKey(e.getKey());
            if (added || only == null || only.equals(e.getKey()))
                for (ChildEventListener l : listeners)
                    events.add(added ? () -> l.onChildAdded(s, p) : () -> l.onChildChanged(s, p));
            prev = e.getKey();
        }
        for (Map.Entry<String, Object> e : before.entrySet())
            if (!after.containsKey(e.getKey())) {
                DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
                for (ChildEventListener l : listeners) events.add(() -> l.onChildRemoved(s));
            }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(String path) {
        Node n = ROOT;
        for (String k : path.isEmpty() ? new String[0] : path.split("/")) if (n != null) n = n.children.get(k);
        Object v = n == null || n.value != null ? null : value(n);
        return v == null ? new HashMap<>() : (Map<String, Object>) v;
    }

    private static Object value(Node n) {
        if (n.value != null) return n.value;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Node> e : n.children.entrySet()) {
            Object v = value(e.getValue());
            if (v != null) out.put(e.getKey(), v);
        }
        return out.isEmpty() ? null : out;
    }

    private static void put(Node n, Object value) {
        n.value = null;
        n.children.clear();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                if (e.getValue() != null) put(n.children.computeIfAbsent(String.valueOf(e.getKey()), x -> new Node()), e.getValue());
        } else {
            n.value = value;
        }
    }
}
