/*
 * Lets the user transfer a voucher to another phone number. The card passed in the intent supplies
 * the ticket id. A phone entry that passes the length check leads to a confirmation dialog.
 * Confirming posts the ticket id and mobile number under the tag "givefrend". When the matching
 * response arrives, onSuccess shows the server's message and closes the screen if the state code
 * is "0".
 */
package com.alnenia.sichuanibike.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.VipCardIltemReBean;
import com.alnenia.sichuanibike.bean.VipJiHuoBean;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;

/**
 * 赠送卡券Activity
 */
public class GiveCardActivity extends BaseActivity {
    /**
     * 内容布局
     */
    private View contentview;
    /**
     * 传过来的卡券id
     */
    private String ticketId;
    /**
     * 获赠好友 点击按钮
     */
    private Button givefrend_Bt;
    /**
     * 输入框
     */
    private EditText input_Et;
    /**
     * 卡券项目 Bean
     */
    private VipCardIltemReBean vipCardIltemReBean;
    /**
     * 卡券赠送结果Bean
     */
    private VipJiHuoBean vipJiHuoBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.givecard, null);
        mainLayout.addView(contentview, params);
        initThisView();
    }
    /**
     * 初始化方法
     */
    private void initThisView() {
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.kqzs));
        givefrend_Bt = (Button) findViewById(R.id.givefrend_Bt);
        input_Et = (EditText) findViewById(R.id.input_Et);
        givefrend_Bt.setOnClickListener(this);
        // The activity needs a serializable "cardinfo" extra. Only its id is kept, and that id
        // becomes the ticketId sent with the transfer request.
        vipCardIltemReBean = (VipCardIltemReBean) getIntent().getSerializableExtra("cardinfo");
        ticketId = vipCardIltemReBean.getId();
    }
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //获赠好友
            case R.id.givefrend_Bt:
                // Only an entry of exactly 11 characters goes on to the confirmation dialog. Any
                // other length, including an empty field, just shows a toast and sends nothing.
                if(input_Et.getText().toString().length() !=11){
                    Toast.makeText(this, getResources().getString(R.string.phone_length_wrong),Toast.LENGTH_SHORT).show();
                }else{
                    TLJUtils.hideSoftKeyboard(this,input_Et);
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.tishi)
                            .setMessage(getString(R.string.insuregive)+input_Et.getText().toString().trim())
                            .setPositiveButton(R.string.zshy, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The outer class is named here because the listener's own
                                    // parameter, also called dialog, hides the activity's dialog
                                    // field. The activity's dialog is shown while the request
                                    // runs, and the confirmation dialog is dismissed below.
                                    GiveCardActivity.this.dialog.show();
                                    //快捷赠送
                                    reqMap = new LinkedHashMap<String, Object>();
                                    reqMap.put("ticketId",ticketId);
                                    reqMap.put("mobile",input_Et.getText().toString().trim());
                                    // The tag "givefrend" is what onSuccess switches on to handle
                                    // this response. The mobile number sent is the trimmed input.
                                    httpRequest("givefrend", "http://www.bikeapi.example/imtapi/EF_iJiangYin.asmxcoupon/donationCard",reqMap , true, true,
                                            true);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {//取消
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 请求成功后处理返回数据
     */
    @Override
    public void onSuccess(String result, String whereQequest) {
        switch(whereQequest){
            //赠送结果
            case "givefrend":
                vipJiHuoBean=gson.fromJson(result, VipJiHuoBean.class);
                Toast.makeText(this, vipJiHuoBean.getStatemsg(), Toast.LENGTH_LONG).show();
                // The server message is shown whatever the outcome. Only state code "0" closes the
                // screen; any other code leaves it open with the entered number still in place.
                if(vipJiHuoBean.getStatecode().equals("0")){
                    finish();
                }
                break;
            default :
                break;
        }
    }
}
