/*
 * Lets the user type a code and submit it through the inherited httpRequest under the tag echange.
 * A click on the button only checks that the field is not empty, and echange strips spaces from
 * the input before posting it under the key encode. On any response for that tag the server
 * message is toasted; state code 0 closes the screen and any other code shakes the input field. An
 * error or a cancellation of the same request also closes the screen.
 */
package com.alnenia.sichuanibike.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.BaseReBean;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.TLJUtils;

import java.util.LinkedHashMap;

public class ExchangeCardActivity extends BaseActivity {
    private ImageView back_left;
    private EditText input_et;
    private Button btn;
    private TextView right_textview;
    private View contentview;
    /**
     * Holds the warning toast; a new Toast is made on each empty submit.
     */
    private Toast toast;
    /**
     * Loaded once in initMyView and replayed on the input each time the server rejects a code.
     */
    private Animation shake;
    private String efid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_exchange_card, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back2);
        setTitleText(getString(R.string.exchange_card));
        initMyView(); // 初始化界面控件
        initMyData(); // 初始化数据
        initMyListener(); // 初始化监听
    }

    private void initMyListener() {
        right_textview.setOnClickListener(this);
        back_left.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    private void initMyData() {
        new ShareService(this).getSharePreference("userInfoDataJava");
    }

    private void initMyView() {
        right_textview = (TextView) findViewById(R.id.right_textview);
        back_left = (ImageView) findViewById(R.id.back_left);
        input_et = (EditText) findViewById(R.id.input_et);
        btn = (Button) findViewById(R.id.btn);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // An empty field shows a centered short toast and sends nothing; whitespace-only
                // input passes this check and after trimming is sent as an empty string, for
                // example three spaces become an empty value.
                if (input_et.getText() == null || input_et.getText().toString().length() == 0) {
                    toast = Toast.makeText(getApplicationContext(), "兑换码不能为空！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    echange();
                }
                break;
            case R.id.back_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 提交兑换码
     */
    private void echange() {
        // The base class progress dialog is shown before the request starts.
        dialog.show();
        reqMap = new LinkedHashMap<String, Object>();

        // trim removes outer whitespace and replaceAll then drops every inner space character, so
        // the input AB 12 CD is sent as AB12CD; other whitespace such as tabs inside the code is
        // kept.
        reqMap.put("encode", input_et.getText().toString().trim().replaceAll(" ", ""));
        // Logs the raw, untrimmed input under the tag ddd.
        TLJUtils.i("ddd", " :  ,qrcode = [" + input_et.getText().toString() + "]");
        httpRequest("echange", "http://www.bikeservice.example/api/service.asmxcoupon/getTicketQr", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "echange":
                TLJUtils.i("ddd", "获取兑换返回的数据 :" + result);
                // equals is called on getStatecode directly, so the response must carry a state
                // code.
                BaseReBean baseReBean = gson.fromJson(result, BaseReBean.class);
                Toast.makeText(getApplicationContext(), baseReBean.getStatemsg(), Toast.LENGTH_SHORT).show();
                if (baseReBean.getStatecode().equals("0")) {
                    finish();
                } else {
                    input_et.startAnimation(shake);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, boolean onErrorToast,
                        String whereRequest) {
        // Any error for this request logs the message and closes the screen, so the user must
        // reopen it to try again.
        super.onError(errorMsg, onErrorToast, whereRequest);
        switch (whereRequest) {
            case "echange":
                TLJUtils.i("ddd", "获取兑换返回的数据 :" + errorMsg);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancelled(String errorMsg, String whereRequest) {
        // A cancelled request is handled like an error: the screen closes.
        super.onCancelled(errorMsg, whereRequest);
        switch (whereRequest) {
            case "echange":
                finish();
                break;

            default:
                break;
        }
    }
}
