// Plain stand-in for the WeChat SDK's PayResp: the answer to a PayReq that IWXAPI.handleIntent
// hands to the app's WXPayEntryActivity (the app reads it as a BaseResp).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
