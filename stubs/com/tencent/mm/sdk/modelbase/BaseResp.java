// Plain stand-in for the WeChat SDK's BaseResp, written from the app's calls: WeChat's answer,
// with errCode 0 (done), -1 (failed) or -2 (cancelled by the user).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
