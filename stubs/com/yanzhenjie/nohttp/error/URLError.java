// Replacement of NoHttp's URLError, written from the app's calls (update/UpdateService and
// update/VersionManager test download errors by type): the URL is malformed.
package com.yanzhenjie.nohttp.error;

public class URLError extends Exception {
    public URLError(String message) {
        super(message);
    }

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
