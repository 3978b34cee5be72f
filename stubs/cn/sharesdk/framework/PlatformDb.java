// Plain stand-in for ShareSDK's PlatformDb, written from the app's calls: the signed-in account
// of a platform. No account is ever signed in, so there is no user id.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }
}
