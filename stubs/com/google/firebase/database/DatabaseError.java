// Stand-in for Firebase Realtime Database's DatabaseError: why
// a listener was cancelled. The in-memory tree of the stand-in never cancels one.
package com.google.firebase.database;

/**
 * No error code or details, unlike the real class.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
