// Replacement of NoHttp's UnKnownHostError, written from the app's calls (update/UpdateService and
// update/VersionManager test download errors by type): the host name could not be resolved.
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {
    public UnKnownHostError(String message) {
        super(message);
    }

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
