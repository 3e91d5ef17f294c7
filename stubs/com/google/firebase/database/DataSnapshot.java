// Stand-in for Firebase Realtime Database's DataSnapshot: the
// data at one path of the FirebaseDatabase stand-in, as it was when the event was raised.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lacks child, hasChild and getValue(Class), which the real class offers.
 */
public class DataSnapshot {

    private final String key;
    private final Object data;

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return key;
    }

    /** String, Boolean, Long, Double, a Map of the children, or null when nothing is there. */
    public Object getValue() {
        return data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The children in the database's key order; none for a value or a missing node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
