/*
 * Runs the same certification request as a form that also gives live feedback. The submit button
 * is dimmed to 40% opacity until the trimmed name has at least two characters and the ID number at
 * least 15. Any lowercase x typed into the ID field becomes an uppercase X. Dimming is only
 * visual, and the click handler still runs the full checks. The name and number are captured into
 * fields when the request is sent, so onSuccess stores exactly those values, opens
 * Login_Kaishiyongche_Activity and closes this screen.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class RealNameAuthenticationActivity extends BaseActivity{

    private EditText name_Et,sfz_Et;
    private Button renzheng_Bt;
    private View contentview;
    private ShareService service;
    /**
     * Filled by affirmChangeIC at send time; both stay empty until the first submit.
     */
    private String realname = "";
    private String certno = "";
    private AddressOperationBean addressOperationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.realnameauthentication,null);
        mainLayout.addView(contentview,params);
        service = new ShareService(this);
        initThisView();
    }
    private void initThisView(){
        setLeftImage(R.drawable.back);
        setTitleText(getString(R.string.smrz));

        name_Et = (EditText) findViewById(R.id.name_Et);
        // This watcher is registered before sfz_Et and renzheng_Bt are looked up further down.
        // That works because it only runs on later edits, after initThisView has assigned both.
        name_Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: name "Li" (2 characters) with a 14-character ID number gives 0.4, and
                // one more ID character gives 1.0.
                if (name_Et.getText().toString().trim().length() > 1){
                    if (sfz_Et.getText().toString().trim().length() >= 15){
                        renzheng_Bt.setAlpha((float) 1.0);
                    }else{
                        renzheng_Bt.setAlpha((float) 0.4);
                    }
                }else{
                    renzheng_Bt.setAlpha((float) 0.4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sfz_Et = (EditText) findViewById(R.id.sfz_Et);
        sfz_Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the name watcher's rule, so the opacity is right whichever field changed
                // last.
                if (sfz_Et.getText().toString().trim().length() >= 15){
                    if (name_Et.getText().toString().trim().length() > 1){
                        renzheng_Bt.setAlpha((float) 1.0);
                    }else{
                        renzheng_Bt.setAlpha((float) 0.4);
                    }
                }else{
                    renzheng_Bt.setAlpha((float) 0.4);
                }
                String idcard=sfz_Et.getText().toString().trim();
                // setText fires this watcher again, but on that second pass the text has no
                // lowercase x, so the replacement happens once. Example: "12345x" becomes
                // "12345X".
                if (idcard.contains("x")) {
                    idcard = idcard.replace("x", "X");
                    sfz_Et.setText(idcard);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        renzheng_Bt = (Button) findViewById(R.id.renzheng_Bt);
        // Starts dimmed because both fields are empty.
        renzheng_Bt.setAlpha((float) 0.4);
        renzheng_Bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.renzheng_Bt:
                // Enforces what the dimming only hints at. The name needs two or more trimmed
                // characters, and the ID number must pass IdcardUtils.validateCard, which decides
                // regardless of the 15-character opacity rule. The button is disabled before
                // sending to block duplicate requests.
                if (name_Et.getText().toString().trim().length()<2) {
                    Toast.makeText(RealNameAuthenticationActivity.this,"请输入正确的姓名",Toast.LENGTH_SHORT).show();
                } else {
                    if (IdcardUtils.validateCard(sfz_Et.getText().toString().trim())) {
                        renzheng_Bt.setEnabled(false);
                        dialog.show();
                        affirmChangeIC();
                    } else {
                        Toast.makeText(RealNameAuthenticationActivity.this,getString(R.string.sfzcw),Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }
    private void affirmChangeIC() {
        // Snapshot of the values actually sent; onSuccess stores these rather than rereading the
        // fields.
        realname = name_Et.getText().toString().trim();
        certno = sfz_Et.getText().toString().trim();
        reqMap=new LinkedHashMap<String, Object>();
        reqMap.put("realname",realname);
        reqMap.put("certnum",certno);
        httpRequest("affirmChangeIC", "http://203.0.113.10:55374/alnenia-rest-service/user/getTrueCertification",reqMap,true,true,true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest){
            case "affirmChangeIC":
                addressOperationBean = gson.fromJson(result,AddressOperationBean.class);
                // Statecode "0" is success; any other code leads to the server's statemsg being
                // shown.
                if(addressOperationBean.getStatecode().equals("0")){
                    TLJUtils.toastLong("认证成功");
                    Hawk.put("user_Real_Name",realname );
                    Hawk.put("user_CerNo",certno);
                    Map<String, Object> map = new HashMap<>();
                    map.put("strUserName", realname);
                    map.put("strCertNO", certno);
                    service.saveSharePreference("userInfoDataJava", map);
                    // Moves on to Login_Kaishiyongche_Activity and finishes this activity, so Back
                    // does not return to the form.
                    Intent it = new Intent(RealNameAuthenticationActivity.this,Login_Kaishiyongche_Activity.class);
                    startActivity(it);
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
    public void onFinish(String errorMsg, String whichRequest) {
        super.onFinish(errorMsg, whichRequest);
        // Runs after each request ends, so a rejected attempt can be retried.
        renzheng_Bt.setEnabled(true);
    }
}
