// Plain stand-in for ShareSDK's PlatformActionListener, written from the app's calls: how a share
// or a sign-in on a platform ends.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
