// Plain stand-in for ShareSDK's SinaWeibo platform, written from the app's calls: only its NAME, which
// picks the platform in ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
