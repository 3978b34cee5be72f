// Plain stand-in for the WeChat SDK's ConstantsAPI, written from the app's calls: the type of a
// payment request and response.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
