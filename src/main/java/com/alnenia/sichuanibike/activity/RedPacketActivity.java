/*
 * Lets the user claim a red packet with a typed password. onCreate builds the screen and must look
 * up the views before the data and listener steps, because those steps use the view fields. The
 * button sends the password together with the area code and the location passed in the launching
 * intent. onSuccess parses the reply: a state code of "0" opens GetRedPacketSuccessDialog with the
 * amount, and any other code shows the server message as a centered toast. The right-hand title
 * text opens MyCouponsActivity, and the left image closes the screen.
 */
package com.alnenia.sichuanibike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.bean.RedPacketReBean;
import com.alnenia.sichuanibike.constant.Constant;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.view.GetRedPacketSuccessDialog;

import java.util.LinkedHashMap;

public class RedPacketActivity extends BaseActivity {

    private View contentview;
    private EditText input_et;
    private Button btn;
    private TextView right_textview;
    private ImageView back_left;
    private String mobile;
    /**
     * Holds the most recent toast, and each new message replaces this reference.
     */
    private Toast toast;
    private String mylat;
    private String mylng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_redpacket, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.redpacket));
        // Must run first, because initMyData and initMyListener dereference right_textview,
        // back_left and btn, which are assigned here.
        initMyView();
        initMyData();
        initMyListener();
    }

    private void initMyListener() {
        right_textview.setOnClickListener(this);
        back_left.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    private void initMyData() {
        right_textview.setText(R.string.kaquan);
        mobile=getIntent().getStringExtra("mobile");
        // The latitude and longitude strings are passed on unchanged as rentLat and rentLong, and
        // they are null when the caller set no such extra.
        mylat=getIntent().getStringExtra("mylat");
        mylng=getIntent().getStringExtra("mylng");
    }

    private void initMyView() {
        right_textview=(TextView)findViewById(R.id.right_textview);
        back_left=(ImageView)findViewById(R.id.back_left);

        input_et=(EditText)findViewById(R.id.input_et);
        btn=(Button)findViewById(R.id.btn);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_left:
                finish();
                break;
            case R.id.btn:
                // An empty password is rejected locally with a centered toast, so no request is
                // made. Text made only of spaces is not empty and is still sent.
                if(input_et.getText()==null||input_et.getText().toString().length()==0)
                {
                    toast = Toast.makeText(getApplicationContext(), "口令不能为空！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else
                {
                    getRedPacket();
                }
                break;
            case R.id.right_textview:
                Intent intent=new Intent(this,MyCouponsActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getRedPacket() {
        // Each call builds a new LinkedHashMap into the shared reqMap, so the parameters keep the
        // order in which they are put.
        reqMap=new LinkedHashMap<>();
        reqMap.put("password",input_et.getText().toString());
        reqMap.put("adcode", Constant.adCode);
        reqMap.put("rentLong",mylng);
        reqMap.put("rentLat",mylat);
        // The tag "getRedPacket" is what onSuccess switches on to route the reply. The three flags
        // are handed to BaseActivity's httpRequest as they are.
        httpRequest("getRedPacket", "http://www.bikeservice.example/imtapi/EF_Service.asmxcoupon/fun_Coupon_Command", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        // Base handling runs first. Only replies tagged "getRedPacket" are handled here, and other
        // tags fall through the switch.
        super.onSuccess(result, whichRequest);
        switch (whichRequest)
        {
            case "getRedPacket":
                TLJUtils.i("ddd","获取口令红包返回的数据 :" +result);
                RedPacketReBean redPacketReBean=gson.fromJson(result,RedPacketReBean.class);
                // A statecode of "0" means success, and data's amount is passed to the dialog as
                // the "money" extra. Any other code shows statemsg instead.
                if(redPacketReBean.getStatecode().equals("0"))
                {
                    Intent intent=new Intent(this, GetRedPacketSuccessDialog.class);
                    intent.putExtra("money",redPacketReBean.getData().getAmount());
                    startActivity(intent);
                }else
                {
                    toast = Toast.makeText(getApplicationContext(), redPacketReBean.getStatemsg(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }
}
