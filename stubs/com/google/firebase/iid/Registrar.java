// Stand-in for Firebase Instance ID (firebase-iid), which gets an app's push token from Firebase
// Cloud Messaging through Google Play services, hosts these machines lack. Listed in the manifest's
// ComponentDiscoveryService as the real one is, it gives FirebaseMessaging the token of this app
// install: made on this device once, kept in the app's preferences until it is deleted.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Registrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(container -> new InstanceId(container.get(FirebaseApp.class).getApplicationContext()))
                .build());
    }

    static class InstanceId implements FirebaseInstanceIdInternal {

        private final SharedPreferences store;
        private final List<NewTokenListener> listeners = new ArrayList<>();

        InstanceId(Context context) {
            store = context.getSharedPreferences("com.google.firebase.iid.standin", Context.MODE_PRIVATE);
        }

        @Override
        public synchronized String getId() {
            String id = store.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                store.edit().putString("id", id).apply();
            }
            return id;
        }

        @Override
        public String getToken() {
            String token;
            synchronized (this) {
                token = store.getString("token", null);
                if (token != null) {
                    return token;
                }
                token = getId() + ":" + UUID.randomUUID();
                store.edit().putString("token", token).apply();
            }
            for (NewTokenListener listener : listeners) {
                listener.onNewToken(token);
            }
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            // Completed at once, where the real task waits on the token service.
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            // senderId and scope are ignored and the one stored token is dropped, whereas the real
            // deleteToken removes only the token for that sender and scope.
            store.edit().remove("token").apply();
        }

        @Override
        public void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
