// Replacement of NoHttp's ServerError, written from the app's calls (update/UpdateService and
// update/VersionManager test download errors by type): the server answered with an error status.
package com.yanzhenjie.nohttp.error;

public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }

    public ServerError(String message, Throwable cause) {
        super(message, cause);
    }
}
