/*
 * Changes the account password. The button checks that the new password is at least six characters
 * after trimming, shows the dialog, and sends the session id and both passwords to fun_iM_ModPwd.
 * The reply's message is always shown, and the page closes only when the call succeeds.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.ChangeMimaBean;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.orhanobut.hawk.Hawk;

import java.util.LinkedHashMap;

/**
 * 修改密码：原密码和新密码交给服务器
 */
public class ChangeMimaActivity extends BaseActivity {

    private View contentview;
    private EditText old_pwd_Et, new_pwd_Et;
    private Button change_pwd_Bt;
    private ChangeMimaBean changeMimaBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_change_mima, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back);
        setTitleText(getString(R.string.update_pwd));
        old_pwd_Et = (EditText) findViewById(R.id.old_pwd_Et);
        new_pwd_Et = (EditText) findViewById(R.id.new_pwd_Et);
        change_pwd_Bt = (Button) findViewById(R.id.change_pwd_Bt);
        change_pwd_Bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.change_pwd_Bt:
                // Only the new password is checked locally, by trimmed length. For example, "12345
                // " trims to 5 characters and is rejected. An empty old password is still sent,
                // and the server decides.
                if (new_pwd_Et.getText().toString().trim().length() < 6) {
                    TLJUtils.toastLong("新密码至少6位");
                } else {
                    showDialog();
                    changePwd();
                }
                break;
        }
    }

    private void changePwd() {
        reqMap = new LinkedHashMap<>();
        // The session id comes from Hawk, or an empty string when none is stored.
        reqMap.put("sessionId", Hawk.get("user_Session", ""));
        // Both passwords are sent trimmed, so leading and trailing spaces never reach the server.
        reqMap.put("strOldPwd", old_pwd_Et.getText().toString().trim());
        reqMap.put("strNewPwd", new_pwd_Et.getText().toString().trim());
        WebserviceRequest("changePwd", "http://203.0.113.10:55374/alnenia-rest-service/", "fun_iM_ModPwd", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "changePwd":
                changeMimaBean = gson.fromJson(result, ChangeMimaBean.class);
                // The server message is shown whatever the outcome.
                TLJUtils.toastLong(changeMimaBean.getFun_iM_ModPwdResult().getStrMsg());
                // For this call, iState "0" means success. On failure the page stays open with the
                // fields as typed.
                if ("0".equals(changeMimaBean.getFun_iM_ModPwdResult().getIState())) {
                    finish();
                }
                break;
        }
    }
}
