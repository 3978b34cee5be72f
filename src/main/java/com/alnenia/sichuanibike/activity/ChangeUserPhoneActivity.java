/*
 * Lets the user change their phone number: it asks the server to text a code to the typed number,
 * then submits the number and code together with the real name and ID number read from Hawk. Two
 * text watchers dim the code link and the submit button to 0.4 alpha until the phone field has 11
 * characters and the code field at least 4. Alpha is only a visual cue, so every click still goes
 * through onClick, which validates again. Replies come back to onSuccess under the tag passed to
 * httpRequest, so the tags must match in both places. After a successful change the number is
 * saved, returned to the caller with result code 1006, and the screen closes.
 */
package com.alnenia.sichuanibike.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnenia.sichuanibike.R;
import com.alnenia.sichuanibike.bean.YZMBean;
import com.alnenia.sichuanibike.utils.ShareService;
import com.alnenia.sichuanibike.utils.StringUtils;
import com.alnenia.sichuanibike.utils.TLJUtils;
import com.alnenia.sichuanibike.utils.YUtils;
import com.orhanobut.hawk.Hawk;

import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * 类描述：用户更改手机号页面
 */

public class ChangeUserPhoneActivity extends BaseActivity {

    private Button mBtn_change_phone;
    private View contentview;
    private EditText mEd_change_phone;
    private EditText mEd_change_code;
    private TextView mTv_click_change_code;
    private Animation shake;
    /**
     * Set from the phone field on each click before any request is built; onSuccess later reads it
     * to save the new number.
     */
    private String phoneValue;//手机号成员化
    /**
     * Holds the last parsed reply and is reused for both the code request and the change request.
     */
    private YZMBean yzmBean;//验证码实体化
    /**
     * Only set on the submit click, so verification() and btnChangePhone() must run after onClick
     * has filled it.
     */
    private String codeValue;//验证码成员化

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentview = View.inflate(this, R.layout.activity_change_user_phone, null);
        mainLayout.addView(contentview, params);
        setLeftImage(R.drawable.back);
        setTitleText("修改手机号");
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        //获取验证码按钮
        mTv_click_change_code = (TextView) findViewById(R.id.tv_click_change_code);
        //修改手机号提交按钮
        mBtn_change_phone = (Button) findViewById(R.id.btn_change_phone);
        //手机号输入框
        mEd_change_phone = (EditText) findViewById(R.id.dt_change_phone_number);
        //验证码输入框
        mEd_change_code = (EditText) findViewById(R.id.et_change_verification_code);
        //抖动动画
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        //提交按钮点击事件
        mBtn_change_phone.setOnClickListener(this);
        //验证码按钮点击事件
        mTv_click_change_code.setOnClickListener(this);
        mEd_change_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "1380013800" has 10 characters, so both the code link and the submit
                // button stay at 0.4; an 11th digit lights the link, and the button lights only if
                // the code field already has 4 or more characters.
                if (mEd_change_phone.getText().toString().trim().length() == 11){
                    mTv_click_change_code.setAlpha(1);
                    if (mEd_change_code.getText().toString().trim().length()>=4){
                        mBtn_change_phone.setAlpha(1);
                    }else {
                        mBtn_change_phone.setAlpha(0.4f);
                    }
                }else {
                    mTv_click_change_code.setAlpha(0.4f);
                    mBtn_change_phone.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon (cha) appears only while the field has text, and the touch
                // listener treats a missing right drawable as "nothing to clear".
                if (mEd_change_phone.getText().toString().length() > 0) {
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.phone);
                    Drawable drawableRight = getResources().getDrawable(R.mipmap.cha);
                    // setCompoundDrawables draws only drawables whose bounds are set, so each one
                    // is sized to its minimum size first.
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    mEd_change_phone.setCompoundDrawables(drawableLeft, null, drawableRight, null);
                } else {
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.phone);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    mEd_change_phone.setCompoundDrawables(drawableLeft, null, null, null);
                }
            }
        });
        mEd_change_phone.setOnTouchListener(((v, event) -> {
            // Index 2 of getCompoundDrawables is the right-hand drawable, which is the clear icon
            // when present.
            Drawable drawable = mEd_change_phone.getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null) {
                return false;
            }
            //如果不是抬起事件，不再处理
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            // Hit test for the clear icon. Example: width 600, right padding 20 and icon width 40
            // give a threshold of 540, so a release at x greater than 540 empties the field.
            if (event.getX() > mEd_change_phone.getWidth()
                    - mEd_change_phone.getPaddingRight()
                    - drawable.getIntrinsicWidth()) {
                mEd_change_phone.setText("");
            }
            // Returning false lets the EditText still handle the touch normally, such as placing
            // the cursor and taking focus.
            return false;
        }));


        mEd_change_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the phone watcher, this one only drives the submit button, and it still
                // checks the phone length so that editing the code cannot light the button while
                // the number is incomplete.
                if (mEd_change_phone.getText().toString().trim().length() == 11 && mEd_change_code.getText().toString().trim().length() >= 4) {
                    mBtn_change_phone.setAlpha(1);
                } else {
                    mBtn_change_phone.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mEd_change_code.getText().toString().length() > 0) {
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.yzm);
                    Drawable drawableRight = getResources().getDrawable(R.mipmap.cha);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    mEd_change_code.setCompoundDrawables(drawableLeft, null, drawableRight, null);
                } else {
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.yzm);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    mEd_change_code.setCompoundDrawables(drawableLeft, null, null, null);
                }
            }
        });
        // Same clear-icon handling as the phone field, applied to the code field.
        mEd_change_code.setOnTouchListener(((v, event) -> {
            Drawable drawable = mEd_change_code.getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null) {
                return false;
            }
            //如果不是抬起事件，不再处理
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            if (event.getX() > mEd_change_code.getWidth()
                    - mEd_change_code.getPaddingRight()
                    - drawable.getIntrinsicWidth()) {
                mEd_change_code.setText("");
            }
            return false;
        }));
    }

    //输入验证方法
    public boolean verification() {
        boolean validate = false;
        // Checks only that each field is non-empty, phone first, so only one toast shows at a
        // time. Length is checked by the caller.
        if (StringUtils.isEmptyAll(phoneValue)) {
            TLJUtils.toastLong(getString(R.string.phone_number_null) +
                    getString(R.string.username_null));
            mEd_change_phone.requestFocus();
            mEd_change_phone.startAnimation(shake);
            mBtn_change_phone.setEnabled(true);
        } else if (StringUtils.isEmptyAll(codeValue)) {
            mBtn_change_phone.setEnabled(true);
            TLJUtils.toastLong(getString(R.string.verification_code_null) +
                    getString(R.string.username_null));
            mEd_change_code.requestFocus();
            mEd_change_code.startAnimation(shake);
        } else {
            validate = true;
        }
        return validate;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //获取验证码按钮
            case R.id.tv_click_change_code:
                //将输入框内容转化为字符串
                phoneValue = mEd_change_phone.getText().toString().trim();
                // An empty number and a length other than 11 each break out of the switch before
                // the dialog or the request, so no code is asked for.
                if (phoneValue == null || phoneValue.equals("")) {
                    TLJUtils.toastLong(getString(R.string.phone_number_null) +
                            getString(R.string.username_null));
                    mEd_change_phone.startAnimation(shake);
                    mEd_change_phone.requestFocus();
                    break;
                } else if (phoneValue.length() != 11) {
                    TLJUtils.toastLong(getResources().getString(R.string.phone_length_wrong));
                    mEd_change_phone.startAnimation(shake);
                    mEd_change_phone.requestFocus();
                    break;
                }
                // The loading dialog is shown before the request so the user sees it while
                // waiting.
                dialog.show();
                getVerificationCode();
                break;
            //修改手机号提交按钮
            case R.id.btn_change_phone:
                phoneValue = mEd_change_phone.getText().toString().trim();
                codeValue = mEd_change_code.getText().toString().trim();
                // The length check comes after verification() because verification() only tests
                // for emptiness, and it is skipped when verification() has already failed. The
                // code's length is not checked here.
                if (verification()) {
                    if (phoneValue.length() != 11) {
                        TLJUtils.toastLong(getResources().getString(R.string.phone_length_wrong));
                        mEd_change_phone.requestFocus();
                        mEd_change_phone.startAnimation(shake);
                        break;
                    }
                    btnChangePhone();
                }
                break;
            default:
                break;
        }
    }

    //获取验证码接口
    private void getVerificationCode() {
        reqMap = new LinkedHashMap<>();
        reqMap.put("mobile", phoneValue);
        reqMap.put("type", "2");//type	2	修改手机号
        // The "getVerificationCode" tag routes the reply to the matching case in onSuccess.
        httpRequest("getVerificationCode", "http://203.0.113.10:55374/alnenia-rest-service/message/cmcc_mas_wbs", reqMap, true, true, true);
    }

    //确定修改手机号按钮接口
    private void btnChangePhone() {
        // The dialog opened here is dismissed in the "changeUserPhone" branch of onSuccess.
        showDialog();
        reqMap = new LinkedHashMap<>();
        reqMap.put("mobile", phoneValue);
        // The name and ID number come from Hawk under these keys, so they must match the keys used
        // when those values were written.
        reqMap.put("name", Hawk.get("user_Real_Name"));
        reqMap.put("certno", Hawk.get("user_CerNo"));
        reqMap.put("captcha", codeValue);
        httpRequest("changeUserPhone", "http://203.0.113.10:55374/alnenia-rest-service/user/fun_UserInfo", reqMap, true, true, true);
    }

    @Override
    public void onSuccess(String result, String whichRequest) {
        super.onSuccess(result, whichRequest);
        switch (whichRequest) {
            case "getVerificationCode":
                yzmBean = gson.fromJson(result, YZMBean.class);
                // A state code of "0" means the code was sent. Any other code shows the server's
                // message.
                if (yzmBean.getStatecode().equals("0")) {
                    YUtils.toastShort("验证码已发送");
                } else {
                    try {
                        TLJUtils.toastLong(yzmBean.getStatemsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "changeUserPhone":
                dismissDialog();
                yzmBean = gson.fromJson(result, YZMBean.class);
                if ("0".equals(yzmBean.getStatecode())) {
                    // The new number is written both to Hawk and to the "userInfoDataJava"
                    // preferences under "strMobile", so both stores agree.
                    Hawk.put("user_Phone_Number", phoneValue);
                    new ShareService(this).saveSharePreference("userInfoDataJava", Collections.<String, Object>singletonMap("strMobile", phoneValue));
                    // Result code 1006 with the "phone" extra tells the screen that opened this
                    // one which number is now active.
                    setResult(1006, new Intent().putExtra("phone", phoneValue));
                    YUtils.toastShort(yzmBean.getStatemsg());
                    finish();
                } else {
                    try {
                        TLJUtils.toastLong(yzmBean.getStatemsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
