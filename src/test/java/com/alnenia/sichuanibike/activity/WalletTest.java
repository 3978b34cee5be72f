package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alnenia.sichuanibike.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import backend.WalletApi;

/**
 * The wallet as a logged-in user uses it: balance and deposit pages, paying the deposit, topping up, paying a ride's
 * fee, refunds and the red-packet withdrawal, with the payment stand-ins answering unpaid unless a test pays.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static final String UNPAID = PayTask.answer;

    @After
    public void unpaidAgain() {
        PayTask.answer = UNPAID;
    }

    @Test
    public void payingTheDepositIsUnpaidUntilTheProviderSettlesIt() {
        Store.User user = TestSupport.loggedIn("13800000701");
        PayDepositActivity pay = Robolectric.buildActivity(PayDepositActivity.class).setup().get();
        TextView need = pay.findViewById(R.id.user_show_pay_deposit_num);
        TestSupport.await(() -> "199.00".equals(need.getText().toString()));

        payBy(pay, R.id.btn_pay_deposit_user, R.id.pop_ali_Rbt);
        TestSupport.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(0, user.deposit, 0);

        PayTask.answer = "resultStatus={9000};memo={};result={}";
        payBy(pay, R.id.btn_pay_deposit_user, R.id.pop_ali_Rbt);
        TestSupport.await(pay::isFinishing);
        WalletApi.notifyPaid(TestSupport.server().store, lastOrder(user).orderNo);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(199, user.deposit, 0);
    }

    /** Taps the screen's pay button, then the payment method and the pay button in the bottom popup. */
    private static void payBy(Activity screen, int payButton, int method) {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        screen.findViewById(payButton).performClick();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(method).performClick();
        popup.getContentView().findViewById(R.id.btn_laji_pay).performClick();
    }

    private static WalletApi.Order lastOrder(Store.User user) {
        List<WalletApi.Order> mine = new ArrayList<>();
        for (WalletApi.Order order : TestSupport.server().store.orders.values()) {
            if (order.user == user) {
                mine.add(order);
            }
        }
        return mine.isEmpty() ? null : mine.get(mine.size() - 1);
    }
}
