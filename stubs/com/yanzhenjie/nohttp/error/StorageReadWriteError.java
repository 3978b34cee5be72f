// Replacement of NoHttp's StorageReadWriteError, written from the app's calls (update/UpdateService and
// update/VersionManager test download errors by type): the target file could not be created or written.
package com.yanzhenjie.nohttp.error;

public class StorageReadWriteError extends Exception {
    public StorageReadWriteError(String message) {
        super(message);
    }

    public StorageReadWriteError(String message, Throwable cause) {
        super(message, cause);
    }
}
