/*
 * Receives an authorisation callback as a Uri in its intent, passes the result on as a broadcast
 * to this app, then closes. An auth_code parameter is sent under the action held in
 * Constant.WHICH_ACTIVITY_SCHEMA. Otherwise, an is_success of T or t is sent only when that action
 * is MianMiZhiFuActivity. Any other result shows the failure toast.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.TLJUtils;

public class RouterActivity extends AppCompatActivity {
    private String auth_code = "";
    private String is_success = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.router);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        TLJUtils.i("112","RouterActivity");
        if (uri != null) {//回调携带数据，转发授权结果
            TLJUtils.i("112","RouterActivity的uri有值");
            TLJUtils.i("112","uri值："+uri.toString());
            auth_code = uri.getQueryParameter("auth_code");
            is_success = uri.getQueryParameter("is_success");
            if(auth_code != null) {
                Intent it = new Intent();
                it.putExtra("auth_code", auth_code);
                it.setAction(Constant.WHICH_ACTIVITY_SCHEMA);
                // setPackage limits delivery to receivers in this app's package.
                it.setPackage(getPackageName());
                sendBroadcast(it);
            }else if("T".equals(is_success) || "t".equals(is_success)) {
                // If is_success is true but the action names another screen, nothing is sent and
                // no toast is shown.
                if(Constant.WHICH_ACTIVITY_SCHEMA.equals("MianMiZhiFuActivity")){
                    Intent it = new Intent();
                    it.putExtra("is_success", is_success);
                    it.setAction("MianMiZhiFuActivity");
                    it.setPackage(getPackageName());
                    sendBroadcast(it);
                }
            }else
                Toast.makeText(this, getString(R.string.sqsb), Toast.LENGTH_LONG).show();
            // Every path in onCreate ends with finish, so this screen never stays open.
            finish();
        } else {
            Toast.makeText(this, getString(R.string.sqsb), Toast.LENGTH_LONG).show();
            this.finish();
        }
    }
}
