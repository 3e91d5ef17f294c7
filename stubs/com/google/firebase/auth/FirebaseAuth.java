// Stand-in for Firebase Authentication's FirebaseAuth, which is
// not served here: a plain sign-in that signs the app in anonymously with a uid made on this device.
// The user lives as long as the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /**
     * Needs no initialised FirebaseApp, unlike the real getInstance.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Signs in with a new anonymous uid, or keeps the user already signed in; always succeeds. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        }
        // Already complete, where the real task finishes after a server round trip.
        return Tasks.forResult(new AuthResult() {
        });
    }

    /** The signed-in user, or null before signInAnonymously. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
