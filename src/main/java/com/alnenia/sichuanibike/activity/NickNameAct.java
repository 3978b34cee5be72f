/*
 * Lets the user set a nickname. The confirm button shows the loading dialog and sends the trimmed
 * text to the "fun_iM_UserPerfectAPP" web service call, whose reply comes back under the tag
 * "setNickName". On statecode "0" the nickname is stored under "strC_nick_name" in the
 * "userInfoDataJava" preferences, returned to the caller with result code 1009, and the screen
 * closes. Any other statecode leaves the screen open with no message.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.AddressOperationBean;
import com.alnenia.sichuanibike.bean.NickNameReBean;
import com.alnenia.sichuanibike.utils.ShareService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NickNameAct extends BaseActivity {


    private NickNameReBean nickNameReBean;

    private TextView title;
    private EditText nickname_Tv;
    private Button affirm_Bt;
    private AddressOperationBean addressOperationBean;
    private String EFID;

    private View contentview;
    private ShareService service;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.set_nickname, null);
        mainLayout.addView(contentview, params);
        service = new ShareService(this);
        initview();
    }

    private void initview() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.set_nickname));
        nickname_Tv = (EditText) findViewById(R.id.nickname_Tv);
        affirm_Bt = (Button) findViewById(R.id.affirm_Bt);
        affirm_Bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                setNickName();
            }
        });
    }


    /**
     * 设置昵称
     */
    private void setNickName() {
        reqMap = new LinkedHashMap<>();
        // The text is only trimmed, so an empty nickname is sent as is.
        reqMap.put("nickname", nickname_Tv.getText().toString().trim());
        WebserviceRequest("setNickName", "http://203.0.113.10:55374/alnenia-rest-service/", "fun_iM_UserPerfectAPP", reqMap, true, true, true);
    }


    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {

            case "setNickName":
                nickNameReBean = gson.fromJson(result, NickNameReBean.class);
                if (nickNameReBean.getStatecode().equals("0")) {
                    Toast.makeText(this,nickNameReBean.getStatemsg(),Toast.LENGTH_SHORT).show();
                    Map<String, Object> map = new HashMap<>();
                    // The saved and returned value is read again from the field, trimmed the same
                    // way as the request.
                    map.put("strC_nick_name", nickname_Tv.getText().toString().trim());
                    service.saveSharePreference("userInfoDataJava",map);
                    Intent intent = new Intent(mContext,MyInfoActivity.class);
                    intent.putExtra("strC_nick_name",nickname_Tv.getText().toString().trim());
                    // The caller receives result code 1009 and the new name in the
                    // "strC_nick_name" extra, which it can use to update its display without
                    // reloading.
                    setResult(1009,intent);
                    finish();
                }
                break;
        }
    }

}
