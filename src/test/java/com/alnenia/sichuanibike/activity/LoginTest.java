package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginTest {

    private final Store store = TestSupport.server().store;

    @Test
    public void newUserLogsInWithTheSmsCodeAndIsAskedForTheDeposit() {
        Login_Regist_Act login = Robolectric.buildActivity(Login_Regist_Act.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText("13800000001");
        TextView getCode = (TextView) login.findViewById(R.id.fsyzm_Tv);
        getCode.performClick();
        TestSupport.await(() -> getCode.getText().toString().startsWith("60"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.verification_code)).setText(store.smsCodes.get("13800000001"));
        ((CheckBox) login.findViewById(R.id.ckbox)).setChecked(true);
        login.findViewById(R.id.next_button).performClick();
        TestSupport.await(login::isFinishing);

        assertEquals(true, Hawk.get("isLogin"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Login_ZCType_Activity.class.getName(), next.getComponent().getClassName());
        Activity deposit = Robolectric.buildActivity(Login_ZCType_Activity.class, next).setup().get();
        TextView amount = (TextView) deposit.findViewById(R.id.tv_first_ya_jin);
        TestSupport.await(() -> amount.getText().length() > 0);
        assertEquals("199", amount.getText().toString());
        assertTrue(((Button) deposit.findViewById(R.id.btn_yajin_chongzhi)).isEnabled());
    }
}
