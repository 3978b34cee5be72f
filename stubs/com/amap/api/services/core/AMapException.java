// Plain stand-in for the AMap search SDK's AMapException, written from the app's calls: the
// result code a search listener receives for success.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
