// Replacement of NoHttp's NetworkError, written from the app's calls (update/UpdateService and
// update/VersionManager test download errors by type): the connection failed or broke off.
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
