// Replacement of NoHttp's TimeoutError, written from the app's calls (update/UpdateService and
// update/VersionManager test download errors by type): connecting or reading timed out.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message) {
        super(message);
    }

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
