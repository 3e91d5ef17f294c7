// Stand-in for Firebase Authentication's AuthResult: the result
// type of FirebaseAuth.signInAnonymously. The app reads nothing from it.
package com.google.firebase.auth;

/**
 * Declares none of the real interface's getters, such as getUser.
 */
public interface AuthResult {
}
