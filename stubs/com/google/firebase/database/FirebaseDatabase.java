// Stand-in for Firebase Realtime Database's FirebaseDatabase,
// which is not served here: a small in-memory tree, kept for the life of the process. Writes change
// the tree at once; listeners get snapshots on the main thread, as the real one delivers them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /**
     * Children in the database's order: keys that are whole numbers first, by value, then the
     * other keys as text.
     */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        // Any key that parses as a long counts as a number here, while the real database treats
        // only 32-bit integer keys so: "3000000000" sorts before the text keys here but among them
        // there.
        Long la = asNumber(a);
        Long lb = asNumber(b);
        if (la != null && lb != null) {
            return la.compareTo(lb);
        }
        if (la != null) {
            return -1;
        }
        if (lb != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    /** Branches are TreeMaps in KEY_ORDER, leaves are String, Boolean, Long or Double. */
    private final Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    /**
     * Registrations are never removed, since there is no removeEventListener as the real class
     * has.
     */
    private final List<Registration> valueListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase() {
    }

    /**
     * Needs no FirebaseApp or database URL, unlike the real getInstance.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** Sets the value at path (null removes it) and tells the listeners whose data changed. */
    synchronized void write(List<String> path, Object value) {
        Object stored = value == null ? null : toStored(value);
        if (path.isEmpty()) {
            root.clear();
        } else {
            Map<String, Object> node = root;
            for (int i = 0; i < path.size() - 1 && node != null; i++) {
                Object child = node.get(path.get(i));
                if (!(child instanceof Map)) {
                    if (stored == null) {
                        node = null;
                        break;
                    }
                    // a leaf on the way down becomes a branch, as in the real database
                    child = new TreeMap<String, Object>(KEY_ORDER);
                    node.put(path.get(i), child);
                }
                node = castMap(child);
            }
            if (node != null) {
                String last = path.get(path.size() - 1);
                if (stored == null) {
                    node.remove(last);
                } else {
                    node.put(last, stored);
                }
            }
            prune(root, path, 0);
        }
        for (Registration registration : valueListeners) {
            if (startsWith(path, registration.path) || startsWith(registration.path, path)) {
                Object data = read(registration.path);
                if (!Objects.equals(data, registration.lastData)) {
                    registration.lastData = data;
                    deliver(registration.path, data, registration.listener);
                }
            }
        }
    }

    /** Answers once with the data at path as it is now. */
    synchronized void readOnce(List<String> path, ValueEventListener listener) {
        deliver(path, read(path), listener);
    }

    /** Answers now and again each time the data at path changes. */
    synchronized void listen(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registration.lastData = read(path);
        valueListeners.add(registration);
        deliver(path, registration.lastData, listener);
    }

    private void deliver(List<String> path, Object data, ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), data);
        mainHandler.post(() -> listener.onDataChange(snapshot));
    }

    /** A copy of the data at path: null when absent, a value, or a TreeMap of the children. */
    private Object read(List<String> path) {
        Object node = root.isEmpty() ? null : root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = castMap(node).get(key);
        }
        return copy(node);
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<String, Object> entry : castMap(node).entrySet()) {
                copy.put(entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        return node;
    }

    /** Drops the branches along path that were left empty: the database keeps no empty nodes. */
    private static void prune(Map<String, Object> node, List<String> path, int index) {
        if (index >= path.size()) {
            return;
        }
        Object child = node.get(path.get(index));
        if (child instanceof Map) {
            Map<String, Object> childMap = castMap(child);
            prune(childMap, path, index + 1);
            if (childMap.isEmpty()) {
                node.remove(path.get(index));
            }
        }
    }

    private static Object toStored(Object value) {
        if (value instanceof String || value instanceof Boolean || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        // Maps, Lists and objects are refused here, though the real setValue stores them as
        // branches.
        throw new DatabaseException("Cannot store a value of " + value.getClass().getName());
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static Long asNumber(String key) {
        try {
            long number = Long.parseLong(key);
            return String.valueOf(number).equals(key) ? number : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object lastData;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
