/*
 * Tests the rent-type screen, the rent-method screen and the low-credit dialog under Robolectric.
 * The city code is set in Constant and the user's fields in backend.Store before each screen is
 * built. The rent type is read back from the user record after a choice is confirmed. Refused
 * choices are followed through their AlertDialog by refusal, which returns the class of the screen
 * the dialog starts. The rent-method test captures activities started for a result and sends a
 * result back to trigger a second submit.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Choosing how to rent (rent type, rent method) and the credit-too-low dialog, as a logged-in user does, the stand-in
 * answering.
 */
@RunWith(RobolectricTestRunner.class)
public class RentTypeTest {

    @Test
    public void theCitysTypesAreShownAndAChoiceIsStored() {
        Store.User user = TestSupport.loggedIn("13900000083");
        // A deposit of 199 lets the deposit-backed type be accepted. The city code selects which
        // types the screen offers.
        user.deposit = 199;
        Constant.adCode = "510100";
        ZCTypeActivity act = Robolectric.buildActivity(ZCTypeActivity.class).setup().get();
        // The types section appears only after loading, so the assertions below wait for it.
        TestSupport.await(() -> act.findViewById(R.id.zctype_Ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, act.findViewById(R.id.yajin_Ll).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.zima_Ll).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.bindcard_Ll).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.boolean99_Ll).getVisibility());
        // Before any type has been stored, the cancel button is disabled.
        assertFalse(act.findViewById(R.id.zc_type_cancle).isEnabled());

        ((CheckBox) act.findViewById(R.id.vip_cb)).setChecked(true);
        // Confirming the box checked above stores rent type "2".
        act.findViewById(R.id.zc_type_sure).performClick();
        TestSupport.await(act::isFinishing);
        assertEquals(act.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        assertEquals("2", user.rentType);

        ZCTypeActivity again = Robolectric.buildActivity(ZCTypeActivity.class).setup().get();
        CheckBox vip = again.findViewById(R.id.vip_cb);
        // A reopened screen checks the stored type's box after loading, and cancel then resets the
        // type to "0".
        TestSupport.await(vip::isChecked);
        again.findViewById(R.id.zc_type_cancle).performClick();
        TestSupport.await(again::isFinishing);
        assertEquals("0", user.rentType);
    }

    @Test
    public void refusedTypesLeadToDepositCardOrAuthorisation() {
        // This user has no deposit or card, so each type confirmed below is refused.
        TestSupport.loggedIn("13900000084");
        Constant.adCode = "510100";
        ZCTypeActivity act = Robolectric.buildActivity(ZCTypeActivity.class).setup().get();
        TestSupport.await(() -> act.findViewById(R.id.zctype_Ll).getVisibility() == View.VISIBLE);

        assertEquals(AddDepositActivity.class, refusal(act, R.id.vip_cb, R.string.quchongzhi));
        assertEquals(BangdingCardDetailActivity.class, refusal(act, R.id.card_cb, R.string.qubangka));
        // The authorisation choice starts no screen here, because the toast shows that the
        // required app is not installed.
        assertEquals(null, refusal(act, R.id.zm_cb, R.string.qushouquan));
        assertEquals("亲,需要先安装支付宝才能使用哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNinetyNinePlanIsFixedAndExplained() {
        TestSupport.loggedIn("13900000085");
        // City 510700 offers only the 99 plan, which is checked, cannot be changed and has no
        // buttons.
        Constant.adCode = "510700";
        ZCTypeActivity act = Robolectric.buildActivity(ZCTypeActivity.class).setup().get();
        TestSupport.await(() -> act.findViewById(R.id.zctype_Ll).getVisibility() == View.VISIBLE);
        CheckBox mf99 = act.findViewById(R.id.mf99_cb);
        assertTrue(mf99.isChecked());
        assertFalse(mf99.isEnabled());
        assertEquals(View.GONE, act.findViewById(R.id.buttons_Ll).getVisibility());

        act.findViewById(R.id.why99_Tv).performClick();
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewInfoActivity.class.getName(), web.getComponent().getClassName());
        // The explanation link opens a web page with "from" set to "vip99_nobt".
        assertEquals("vip99_nobt", web.getStringExtra("from"));
        assertEquals("http://www.bikeapi.example/imtapi/vip99.html", web.getStringExtra("url"));
    }

    @Test
    public void rentMethodRefusalsLeadOnAndResubmitOnReturn() {
        Store.User user = TestSupport.loggedIn("13900000086");
        Mine_Low_Frag2 mine = Robolectric.buildActivity(Mine_Low_Frag2.class).setup().get();
        mine.findViewById(R.id.user_center_my_rent_bike_method).performClick();
        // The user centre starts the rent-method screen for a result, so the intent is read from
        // the for-result record.
        Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
        RentBikeMethodActivity act = Robolectric.buildActivity(RentBikeMethodActivity.class, open).setup().get();
        // The screen shows a loading dialog first, so clicks wait until it has closed.
        TestSupport.await(() -> !act.dialog.isShowing());
        ShadowActivity shadow = shadowOf(act);

        act.findViewById(R.id.deposit_rl).performClick();
        act.findViewById(R.id.next_button).performClick();
        TestSupport.await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        assertEquals(PayDepositActivity.class.getName(), pay.intent.getComponent().getClassName());
        // Without a deposit, the deposit choice starts payment with request 9001 and type 9003.
        assertEquals(9001, pay.requestCode);
        assertEquals(9003, pay.intent.getIntExtra("type", 0));

        act.findViewById(R.id.card_rl).performClick();
        act.findViewById(R.id.next_button).performClick();
        TestSupport.await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult card = shadow.getNextStartedActivityForResult();
        assertEquals(MyInfoActivity.class.getName(), card.intent.getComponent().getClassName());
        // Without a card, the card choice starts the info screen with request 9002.
        assertEquals(9002, card.requestCode);

        // A card is stored before the result arrives, so the submit repeated on RESULT_OK succeeds
        // and stores rent type "1".
        user.rentCardNo = "510100000777";
        shadow.receiveResult(card.intent, Activity.RESULT_OK, null);
        TestSupport.await(act::isFinishing);
        assertEquals("1", user.rentType);
    }

    @Test
    public void aRentMethodChosenFromTheMapGoesBackToIt() {
        TestSupport.loggedIn("13900000087").deposit = 199;
        // The extra "from" = "map" makes the screen return its choice to the caller instead of
        // moving on.
        RentBikeMethodActivity act = Robolectric.buildActivity(RentBikeMethodActivity.class, new Intent().putExtra("from", "map")).setup().get();
        TestSupport.await(() -> !act.dialog.isShowing());
        act.findViewById(R.id.deposit_rl).performClick();
        act.findViewById(R.id.next_button).performClick();
        TestSupport.await(act::isFinishing);
        // With the 199 deposit the deposit choice succeeds, finishing with result code 11 and
        // "RentType" "2".
        assertEquals(11, shadowOf(act).getResultCode());
        assertEquals("2", shadowOf(act).getResultIntent().getStringExtra("RentType"));
    }

    @Test
    public void creditTooLowGoesOnOrToTheRules() {
        Intent start = new Intent().putExtra("score", "45");
        XinYongGuoDiDialogActivity act = Robolectric.buildActivity(XinYongGuoDiDialogActivity.class, start).setup().get();
        assertEquals("45", ((TextView) act.findViewById(R.id.xinyong_score)).getText().toString());
        // Continuing closes the dialog with result code 10000.
        act.findViewById(R.id.continue_go).performClick();
        assertTrue(act.isFinishing());
        assertEquals(10000, shadowOf(act).getResultCode());

        // A new instance is built because the first one is already finishing.
        XinYongGuoDiDialogActivity other = Robolectric.buildActivity(XinYongGuoDiDialogActivity.class, start).setup().get();
        other.findViewById(R.id.get_score).performClick();
        assertTrue(other.isFinishing());
        assertEquals(XinYongRuleActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    /** Checks one type, confirms, and follows the refusal dialog; returns the screen it led to, or null. */
    private static Class<?> refusal(ZCTypeActivity act, int box, int action) {
        ((CheckBox) act.findViewById(box)).setChecked(true);
        act.findViewById(R.id.zc_type_sure).performClick();
        // The check waits specifically for an AlertDialog, so that any other dialog shown in the
        // meantime is not mistaken for the refusal.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button's label must match the expected action string before it is clicked.
        assertEquals(act.getString(action), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the click before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(act).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            // The started class is looked up by name so callers can compare it with a class
            // literal.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
