// Plain stand-in for ShareSDK's QZone platform, written from the app's calls: only its NAME, which
// picks the platform in ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
