// Plain stand-in for the Zhima credit SDK's ICreditListener, written from the app's calls: how an
// authorisation ends.
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;

public interface ICreditListener {
    void onComplete(Bundle result);

    void onError(Bundle result);

    void onCancel();
}
