/*
 * Collects a real name and ID card number, checks them on the device, then sends them to the
 * certification service and, on a success code, stores them locally before closing. A tap on
 * submit runs the checks, disables the button, shows the progress dialog and sends the request
 * tagged "affirmChangeIC". Replies come back through onSuccess, matched by that tag, and then
 * onFinish, which re-enables the button. On success the trimmed values go both into Hawk and into
 * the shared-preference group "userInfoDataJava".
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnenia.sichuanibike.bean.AddressOperationBean;
import com.alnenia.sichuanibike.utils.IdcardUtils;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 实名认证 验证姓名和身份证号码
 */

public class RealNameActivity extends BaseActivity{
    private View contentview;
    private EditText mSetting_name_Et;
    private EditText mSetting_sfz_Et;
    private Button mBtn_realname_submit;
    /**
     * Parsed reply of the last certification request; a statecode of "0" means success.
     */
    private AddressOperationBean addressOperationBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview=View.inflate(this, R.layout.activity_real_name,null);
        mainLayout.addView(contentview,params);
        initThisView();

    }
    /**
     * Sets up the title bar through base-activity helpers, then routes taps on the submit button
     * to this activity's onClick.
     */
    private void initThisView(){
        setLeftImage(R.drawable.back);
        setTitleText("实名认证");
        mSetting_name_Et = (EditText) findViewById(R.id.setting_name_Et);
        mSetting_sfz_Et = (EditText) findViewById(R.id.setting_sfz_Et);
        mBtn_realname_submit = (Button) findViewById(R.id.btn_submit_realname);
        mBtn_realname_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit_realname:

                // The name must have at least two characters after trimming, and a shorter name
                // stops here before the ID check runs. The ID number must pass
                // IdcardUtils.validateCard. Only then is the button disabled, so a second tap
                // cannot send a duplicate request while one is pending.
                if (mSetting_name_Et.getText().toString().trim().length()<2){
                    Toast.makeText(this,"请输入正确的姓名",Toast.LENGTH_SHORT).show();
                }else if (IdcardUtils.validateCard(mSetting_sfz_Et.getText().toString().trim())){
                    mBtn_realname_submit.setEnabled(false);
                    dialog.show();
                    submitRealname();
                }else {
                    Toast.makeText(this,"请输入真实姓名和身份证号",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    private void submitRealname() {

        // The LinkedHashMap keeps realname ahead of certnum, in insertion order, when the request
        // parameters are built.
        reqMap=new LinkedHashMap<String, Object>();
        reqMap.put("realname",mSetting_name_Et.getText().toString().trim());
        reqMap.put("certnum",mSetting_sfz_Et.getText().toString().trim());
        httpRequest("affirmChangeIC", "http://203.0.113.10:55374/alnenia-rest-service/user/getTrueCertification",reqMap,true,true,true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest){
            case "affirmChangeIC":
                addressOperationBean = gson.fromJson(result,AddressOperationBean.class);
                if(addressOperationBean.getStatecode().equals("0")){
                    TLJUtils.toastLong("认证成功");
                    // The stored name and number are read from the input fields when the reply
                    // arrives, not captured when the request was sent.
                    Hawk.put("user_Real_Name",mSetting_name_Et.getText().toString().trim() );
                    Hawk.put("user_CerNo",mSetting_sfz_Et.getText().toString().trim());
                    Map<String, Object> map = new HashMap<>();
                    map.put("strUserName", mSetting_name_Et.getText().toString().trim());
                    map.put("strCertNO", mSetting_sfz_Et.getText().toString().trim());
                    new ShareService(this).saveSharePreference("userInfoDataJava", map);
                    finish();
                }else {
                    try {
                        if (!TextUtils.isEmpty(addressOperationBean.getStatemsg()) ){
                            TLJUtils.toastLong(addressOperationBean.getStatemsg());
                        }else{
                            TLJUtils.toastLong(addressOperationBean.getStatemsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast, String whichRequest) {
        super.onError(errorMsg, onErrorToast, whichRequest);
        switch (whichRequest){
            case "affirmChangeIC":
                break;
        }
    }

    @Override
    public void onFinish(String errorMsg, String whichRequest) {
        super.onFinish(errorMsg, whichRequest);
        // Runs after each request ends, so the user can tap submit again after an error code.
        mBtn_realname_submit.setEnabled(true);
    }
}
