// Plain stand-in for ShareSDK's entry point, written from the app's calls: hands out a Platform
// by name. Sharing and third-party sign-in are not rebuilt (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /** Nothing to set up. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
