/*
 * Robolectric tests that drive the account screens through their views against the backend started
 * by TestSupport and check both the screens and the server's Store. Screens are chained by hand: a
 * click records a started intent, and open or next asserts its target class and builds that
 * activity from it, while results go back through receiveResult. Replies arrive asynchronously, so
 * TestSupport.await runs the main looper until a view or toast shows the expected outcome. The
 * Store is shared by every test in the JVM, so each test uses its own phone numbers.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * The account jobs as a user does them, against the backend stand-in: log in from the map's user centre, the user
 * centre, settings and log-out, real name, nickname, change of phone and of password.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountTest {

    private final Store store = TestSupport.server().store;

    @Test
    public void newUserLogsInFromTheMapAndSeesTheMaskedPhone() {
        MapFrag map = Robolectric.buildActivity(MapFrag.class).setup().get();
        map.findViewById(R.id.mine_Bt).performClick();
        // next() checks that the map started the user centre and builds it from that very intent.
        ActivityController<Mine_Low_Frag2> mine = Robolectric.buildActivity(Mine_Low_Frag2.class, next(map, Mine_Low_Frag2.class)).setup();
        TextView userName = (TextView) mine.get().findViewById(R.id.userName);
        assertEquals("未登录", userName.getText().toString());
        mine.get().findViewById(R.id.img_user_header).performClick();
        Login_Regist_Act login = open(mine.get(), Login_Regist_Act.class);
        // Pausing and stopping the user centre lets the restart, start and resume below run its
        // lifecycle again after login.
        mine.pause().stop();

        ((EditText) login.findViewById(R.id.phone_number)).setText("13800000001");
        TextView getCode = (TextView) login.findViewById(R.id.fsyzm_Tv);
        getCode.performClick();
        // The test waits for the button text to start with 60, which it takes as the sign that the
        // reply to the code request has arrived.
        TestSupport.await(() -> getCode.getText().toString().startsWith("60"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.verification_code)).setText(store.smsCodes.get("13800000001"));
        ((CheckBox) login.findViewById(R.id.ckbox)).setChecked(true);
        // The code typed above is the one the server recorded for this phone in store.smsCodes, so
        // login succeeds.
        login.findViewById(R.id.next_button).performClick();
        TestSupport.await(login::isFinishing);

        // a first-time user is asked for the deposit the server names
        Activity deposit = open(login, Login_ZCType_Activity.class);
        TextView amount = (TextView) deposit.findViewById(R.id.tv_first_ya_jin);
        TestSupport.await(() -> amount.getText().length() > 0);
        assertEquals("199", amount.getText().toString());

        mine.restart().start().resume();
        // Masking keeps the first three and last four digits: 13800000001 becomes 138****0001.
        assertEquals("138****0001", userName.getText().toString());
        // Login also writes the phone to the userInfoDataJava preferences, as loggedIn does for
        // tests that skip the login screen.
        assertEquals("13800000001", RuntimeEnvironment.getApplication()
                .getSharedPreferences("userInfoDataJava", Context.MODE_PRIVATE).getString("strMobile", null));
    }

    @Test
    public void loginRefusesAnEmptyPhoneTheUntickedAgreementAndAWrongCode() {
        Login_Regist_Act login = Robolectric.buildActivity(Login_Regist_Act.class).setup().get();
        login.findViewById(R.id.fsyzm_Tv).performClick();
        // An empty phone is refused before any request, so the toast is checked without waiting.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.phone_number)).setText("13800000002");
        login.findViewById(R.id.fsyzm_Tv).performClick();
        TestSupport.await(() -> store.smsCodes.containsKey("13800000002"));
        ((EditText) login.findViewById(R.id.verification_code)).setText("000000".equals(store.smsCodes.get("13800000002")) ? "111111" : "000000");
        login.findViewById(R.id.next_button).performClick();
        // With the box unticked the agreement check fires at once and nothing is sent.
        assertEquals("请同意用户注册协议和隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.ckbox)).setChecked(true);
        login.findViewById(R.id.next_button).performClick();
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open and leaves isLogin false.
        assertFalse(login.isFinishing());
        assertFalse(Hawk.get("isLogin", false));
    }

    @Test
    public void agreementLinkShowsTheAgreementTheServerServes() {
        Login_Regist_Act login = Robolectric.buildActivity(Login_Regist_Act.class).setup().get();
        login.findViewById(R.id.regist_agreement).performClick();
        Activity agreement = open(login, ServiceAgreementActivity.class);
        TextView text = (TextView) agreement.findViewById(R.id.agreement_Tv);
        // The agreement text is loaded from the server, so the test waits until it is filled.
        TestSupport.await(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString().startsWith("四川i单车用户注册协议和隐私协议"));
    }

    @Test
    public void userCentreShowsDepositAndBalanceThenLogsOutFromSettings() {
        // Deposit and balance are set on the server's user; the user centre reads them when it
        // loads.
        Store.User user = TestSupport.loggedIn("13800000003");
        user.deposit = 199;
        user.balance = 12.5;
        Mine_Low_Frag2 mine = Robolectric.buildActivity(Mine_Low_Frag2.class).setup().get();
        TextView balance = (TextView) mine.findViewById(R.id.totalKm_Tv);
        // Amounts show two decimals: balance 12.5 appears in totalKm_Tv as 12.50 and deposit 199
        // in my_yue as 199.00.
        TestSupport.await(() -> "12.50".equals(balance.getText().toString()));
        assertEquals("199.00", ((TextView) mine.findViewById(R.id.my_yue)).getText().toString());
        assertEquals("138****0003", ((TextView) mine.findViewById(R.id.userName)).getText().toString());

        mine.findViewById(R.id.user_center_my_setting).performClick();
        // Settings are opened for a result, which receiveResult later delivers so the user centre
        // redraws as logged out.
        ShadowActivity.IntentForResult settingsIntent = shadowOf(mine).getNextStartedActivityForResult();
        MyInfoActivity settings = Robolectric.buildActivity(MyInfoActivity.class, settingsIntent.intent).setup().get();
        assertEquals("138****0003", ((TextView) settings.findViewById(R.id.phone_tv)).getText().toString());
        settings.findViewById(R.id.logout).performClick();
        // Log-out asks for confirmation, and the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(settings::isFinishing);
        shadowOf(mine).receiveResult(settingsIntent.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        assertEquals("未登录", ((TextView) mine.findViewById(R.id.userName)).getText().toString());
        assertFalse(Hawk.get("isLogin", false));
        mine.findViewById(R.id.user_center_my_route).performClick();
        // Once logged out, a click on user_center_my_route leads to the login screen.
        assertEquals(Login_Regist_Act.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realNameFromSettingsIsCheckedByTheServer() {
        Store.User user = TestSupport.loggedIn("13800000004");
        MyInfoActivity settings = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        settings.findViewById(R.id.username_linear).performClick();
        RealNameActivity realName = open(settings, RealNameActivity.class);
        ((EditText) realName.findViewById(R.id.setting_name_Et)).setText("张三");
        ((EditText) realName.findViewById(R.id.setting_sfz_Et)).setText("11010519491231002Y");
        realName.findViewById(R.id.btn_submit_realname).performClick();
        // The first ID number is refused without a server request, so the toast is checked at
        // once.
        assertEquals("请输入真实姓名和身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) realName.findViewById(R.id.setting_sfz_Et)).setText("11010519491231002X");
        realName.findViewById(R.id.btn_submit_realname).performClick();
        TestSupport.await(realName::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The accepted ID is stored on the server's user, and the name is kept locally in Hawk.
        assertEquals("11010519491231002X", user.certNo);
        assertEquals("张三", Hawk.get("user_Real_Name"));

        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // A freshly built settings screen shows the stored name with its first character replaced
        // by *.
        assertEquals("*三", ((TextView) again.findViewById(R.id.username_tv)).getText().toString());
    }

    @Test
    public void realNameAfterTheDepositLeadsToStartRiding() {
        Store.User user = TestSupport.loggedIn("13800000005");
        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        ((EditText) realName.findViewById(R.id.name_Et)).setText("李四");
        ((EditText) realName.findViewById(R.id.sfz_Et)).setText("110105491231002");
        // This screen takes a 15-digit ID number and, once the server has stored the name, leads
        // to Login_Kaishiyongche_Activity.
        realName.findViewById(R.id.renzheng_Bt).performClick();
        TestSupport.await(realName::isFinishing);
        assertEquals("李四", user.realName);
        open(realName, Login_Kaishiyongche_Activity.class);
    }

    @Test
    public void realNameRefusedByTheServerCanBeSentAgain() {
        // Another account already holds this ID number, so the server refuses it for the logged-in
        // user.
        store.user("13800000931").certNo = "110105800101001";
        TestSupport.loggedIn("13800000932");
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        ((EditText) realName.findViewById(R.id.setting_name_Et)).setText("王五");
        ((EditText) realName.findViewById(R.id.setting_sfz_Et)).setText("110105800101001");
        View submit = realName.findViewById(R.id.btn_submit_realname);
        submit.performClick();
        // The submit button is enabled again after the refusal, which lets the form be sent once
        // more.
        TestSupport.await(submit::isEnabled);
        assertEquals("该身份证号已被其他账号认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameAfterTheDepositRefusedCanBeSentAgain() {
        store.user("13800000933").certNo = "110105800101002";
        TestSupport.loggedIn("13800000934");
        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        ((EditText) realName.findViewById(R.id.name_Et)).setText("赵六");
        ((EditText) realName.findViewById(R.id.sfz_Et)).setText("110105800101002");
        View submit = realName.findViewById(R.id.renzheng_Bt);
        submit.performClick();
        // The screen reached after the deposit gets the same refusal and likewise enables its
        // button again.
        TestSupport.await(submit::isEnabled);
        assertEquals("该身份证号已被其他账号认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameIsSetThroughTheSoapPath() {
        TestSupport.loggedIn("13800000006");
        MyInfoActivity settings = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        settings.findViewById(R.id.nicheng_Ll).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        NickNameAct nickname = Robolectric.buildActivity(NickNameAct.class, request.intent).setup().get();
        ((EditText) nickname.findViewById(R.id.nickname_Tv)).setText("骑行者");
        nickname.findViewById(R.id.affirm_Bt).performClick();
        TestSupport.await(nickname::isFinishing);
        assertEquals("昵称设置成功", ShadowToast.getTextOfLatestToast());

        // Handing the result back updates the label; the fresh settings screen below shows the
        // nickname was also stored, not only passed in the result.
        shadowOf(settings).receiveResult(request.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("骑行者", ((TextView) settings.findViewById(R.id.nicheng_tv)).getText().toString());
        settings = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("骑行者", ((TextView) settings.findViewById(R.id.nicheng_tv)).getText().toString());
    }

    @Test
    public void phoneIsChangedWithACodeSentToTheNewNumber() {
        Store.User user = TestSupport.loggedIn("13800000007");
        MyInfoActivity settings = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        settings.findViewById(R.id.phone_linear).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        ChangeUserPhoneActivity change = Robolectric.buildActivity(ChangeUserPhoneActivity.class, request.intent).setup().get();
        ((EditText) change.findViewById(R.id.dt_change_phone_number)).setText("13900000007");
        change.findViewById(R.id.tv_click_change_code).performClick();
        // The code goes to the new number, and it is that number's stored code that confirms the
        // change.
        TestSupport.await(() -> store.smsCodes.containsKey("13900000007"));
        ((EditText) change.findViewById(R.id.et_change_verification_code)).setText(store.smsCodes.get("13900000007"));
        change.findViewById(R.id.btn_change_phone).performClick();
        TestSupport.await(change::isFinishing);

        assertEquals("13900000007", user.phone);
        // The server re-keys the user under the new phone, so the old key is gone.
        assertNull(store.users.get("13800000007"));
        shadowOf(settings).receiveResult(request.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("139****0007", ((TextView) settings.findViewById(R.id.phone_tv)).getText().toString());
    }

    @Test
    public void passwordIsSetThenAWrongOldOneIsRefused() {
        Store.User user = TestSupport.loggedIn("13800000008");
        MyInfoActivity settings = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        settings.findViewById(R.id.update_pwd).performClick();
        ChangeMimaActivity change = open(settings, ChangeMimaActivity.class);
        ((EditText) change.findViewById(R.id.new_pwd_Et)).setText("abc123");
        // The first change fills only the new-password field and is accepted.
        change.findViewById(R.id.change_pwd_Bt).performClick();
        TestSupport.await(change::isFinishing);
        assertEquals("abc123", user.password);

        ChangeMimaActivity again = Robolectric.buildActivity(ChangeMimaActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.old_pwd_Et)).setText("wrong1");
        ((EditText) again.findViewById(R.id.new_pwd_Et)).setText("xyz789");
        again.findViewById(R.id.change_pwd_Bt).performClick();
        // A wrong old password is refused by the server: the screen stays open and the stored
        // password is unchanged.
        TestSupport.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("abc123", user.password);
    }

    /** The screen the activity started last, built from its intent. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /**
     * Takes the next intent the shadow recorded, which also removes it from its queue, and fails
     * unless it targets the given type.
     */
    private static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
