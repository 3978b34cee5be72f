// Plain stand-in for ShareSDK's QQ platform, written from the app's calls: only its NAME, which
// picks the platform in ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
