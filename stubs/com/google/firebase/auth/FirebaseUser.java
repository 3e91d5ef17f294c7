// Stand-in for Firebase Authentication's FirebaseUser: the
// anonymous user that the FirebaseAuth stand-in signs in.
package com.google.firebase.auth;

/**
 * Only a uid, unlike the real class with its profile and token methods.
 */
public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
