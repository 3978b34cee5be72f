// Replacement of NoHttp's StorageSpaceNotEnoughError, written from the app's calls (update/UpdateService and
// update/VersionManager test download errors by type): the target folder has too little free space.
package com.yanzhenjie.nohttp.error;

public class StorageSpaceNotEnoughError extends Exception {
    public StorageSpaceNotEnoughError(String message) {
        super(message);
    }

    public StorageSpaceNotEnoughError(String message, Throwable cause) {
        super(message, cause);
    }
}
