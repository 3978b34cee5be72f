// Plain stand-in for ShareSDK's WechatMoments platform, written from the app's calls: only its NAME, which
// picks the platform in ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
