// Plain stand-in for ShareSDK's Wechat platform, written from the app's calls: only its NAME, which
// picks the platform in ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
