// Stand-in for Fast Android Networking's ANError: why a
// request failed (no connection, a non-2xx reply with its body, or a reply that is not JSON).
package com.androidnetworking.error;

public class ANError extends Exception {

    /**
     * Only a message and cause here; the library's ANError also carries an error code, body and
     * detail.
     */
    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
