/*
 * Drives each wallet screen through its buttons and the bottom payment popup against the backend
 * store's users and orders. payBy taps a screen's pay button, waits for a new popup window, picks
 * a payment method and pays. lastOrder picks out the user's latest order in the store, and find
 * and tap locate and touch views by their text. The static PayTask.answer sets the Alipay result
 * and WXAPIFactory.installed sets whether WeChat is present. Tests change these to pay or to reach
 * UnionPay, so unpaidAgain restores both after each test.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.activity.wxapi.WXPayEntryActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import backend.WalletApi;

/**
 * The wallet as a logged-in user uses it: balance and deposit pages, paying the deposit, topping up, paying a ride's
 * fee, refunds and the red-packet withdrawal, with the payment stand-ins answering unpaid unless a test pays.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WalletTest {

    private static final String UNPAID = PayTask.answer;

    @After
    public void unpaidAgain() {
        PayTask.answer = UNPAID;
        WXAPIFactory.installed = true;
    }

    @Test
    public void payingTheDepositIsUnpaidUntilTheProviderSettlesIt() {
        Store.User user = TestSupport.loggedIn("13800000701");
        PayDepositActivity pay = Robolectric.buildActivity(PayDepositActivity.class).setup().get();
        TextView need = pay.findViewById(R.id.user_show_pay_deposit_num);
        // The required deposit comes from the server, and the field reads 199.00 once it has
        // arrived.
        TestSupport.await(() -> "199.00".equals(need.getText().toString()));

        payBy(pay, R.id.btn_pay_deposit_user, R.id.pop_ali_Rbt);
        // With the default answer the payment is cancelled, the screen stays open and the deposit
        // stays 0.
        TestSupport.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(0, user.deposit, 0);

        // With this answer the deposit screen finishes with RESULT_OK and a success toast.
        PayTask.answer = "resultStatus={9000};memo={};result={}";
        payBy(pay, R.id.btn_pay_deposit_user, R.id.pop_ali_Rbt);
        TestSupport.await(pay::isFinishing);
        // notifyPaid settles the user's latest order in the store, after which the deposit reads
        // 199.
        WalletApi.notifyPaid(TestSupport.server().store, lastOrder(user).orderNo);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(199, user.deposit, 0);
    }

    @Test
    public void balanceAndDepositShowTheServersValuesAndTheirHistory() {
        Store.User user = TestSupport.loggedIn("13800000702");
        user.balance = 25.5;
        user.deposit = 199;
        // One balance movement of 25.5 is expected in the history as "+25.50元" labelled "余额充值".
        user.movements.add(movement("balance", 1, 25.5));
        UserBalanceActivity balance = Robolectric.buildActivity(UserBalanceActivity.class).setup().get();
        // The balance screen shows its amount in a view with the id tv_user_deposit_show_num.
        TextView shown = balance.findViewById(R.id.tv_user_deposit_show_num);
        TestSupport.await(() -> "25.50".equals(shown.getText().toString()));

        balance.findViewById(R.id.tv_user_balance_detail).performClick();
        Intent history = shadowOf(balance).getNextStartedActivity();
        // The where extra tells the history screen which ledger to list.
        assertEquals("balance", history.getStringExtra("where"));
        DepositOrBalanceDetails rows = Robolectric.buildActivity(DepositOrBalanceDetails.class, history).setup().get();
        TestSupport.await(() -> find(rows.getWindow().getDecorView(), "+25.50元") != null);
        assertTrue(find(rows.getWindow().getDecorView(), "余额充值") != null);

        UserDepositActivity deposit = Robolectric.buildActivity(UserDepositActivity.class).setup().get();
        TextView depositShown = deposit.findViewById(R.id.tv_user_deposit_show_num);
        TestSupport.await(() -> "199.00".equals(depositShown.getText().toString()));
    }

    @Test
    public void refundingTheDepositReturnsItAndWithoutADepositIsRefused() {
        Store.User user = TestSupport.loggedIn("13800000703");
        user.deposit = 199;
        UserDepositActivity deposit = Robolectric.buildActivity(UserDepositActivity.class).setup().get();
        TextView shown = deposit.findViewById(R.id.tv_user_deposit_show_num);
        TestSupport.await(() -> "199.00".equals(shown.getText().toString()));

        deposit.findViewById(R.id.btn_one_key_refund).performClick();
        // Confirming in the dialog refunds the deposit. The shown value drops to 0.00, and the
        // movement at index 0 has balanceType 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_refund_yes).performClick();
        TestSupport.await(() -> "0.00".equals(shown.getText().toString()));
        assertEquals(0, user.deposit, 0);
        assertEquals(2, user.movements.get(0).balanceType);

        // A second refund, now with no deposit, is refused with a toast.
        deposit.findViewById(R.id.btn_one_key_refund).performClick();
        assertEquals("您还未缴纳押金，无法退款", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toppingUpRefusesNoAmountThenReachesThePaymentUnpaid() {
        Store.User user = TestSupport.loggedIn("13800000704");
        DepositRechargeActivity topUp = Robolectric.buildActivity(DepositRechargeActivity.class).setup().get();
        View root = topUp.getWindow().getDecorView();
        // Waits for the amount options, one of which shows "50".
        TestSupport.await(() -> find(root, "50") != null);

        // Paying with no amount chosen shows no toast and creates no order.
        payBy(topUp, R.id.btn_chong_zhi_sum, R.id.pop_ali_Rbt);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(null, lastOrder(user));

        // Choosing 50 creates an order of 50 with orderType "0". It is cancelled, so the balance
        // stays 0.
        find(root, "50").performClick();
        payBy(topUp, R.id.btn_chong_zhi_sum, R.id.pop_ali_Rbt);
        TestSupport.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, lastOrder(user).amount, 0);
        assertEquals("0", lastOrder(user).orderType);
        assertEquals(0, user.balance, 0);

        // After a cancelled payment, choosing 50 and paying again still brings up the popup.
        find(root, "50").performClick();
        payBy(topUp, R.id.btn_chong_zhi_sum, R.id.pop_ali_Rbt);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void historyLoadsAgainThePageThatFailed() {
        Store.User user = TestSupport.loggedIn("13800000710");
        // Twenty-five movements with amounts 1 to 25; the list shows 10 after its first page and
        // must reach exactly 20 after one more page.
        for (int i = 1; i <= 25; i++) {
            user.movements.add(movement("balance", 1, i));
        }
        Intent history = new Intent(RuntimeEnvironment.getApplication(), DepositOrBalanceDetails.class).putExtra("where", "balance");
        DepositOrBalanceDetails rows = Robolectric.buildActivity(DepositOrBalanceDetails.class, history).setup().get();
        RecyclerView list = rows.findViewById(R.id.rc_deposit_balance_details);
        List<?> shown = ReflectionHelpers.getField(rows, "mData");
        TestSupport.await(() -> shown.size() == 10);

        // An empty session makes the next page request fail.
        Hawk.put("user_Session", "");
        // Scrolls until loading actually starts, then waits for loadingMore to fall back to false
        // after the failure.
        TestSupport.await(() -> loadMore(list));
        TestSupport.await(() -> !(Boolean) ReflectionHelpers.getField(list, "loadingMore"));
        // Once the session is restored, further scrolls must bring the list to exactly 20, meaning
        // the failed second page is loaded again.
        Hawk.put("user_Session", user.session);
        TestSupport.await(() -> {
            if (shown.size() < 20) {
                loadMore(list);
            }
            return shown.size() == 20;
        });
    }

    @Test
    public void payingARidesFeeReachesThePaymentUnpaid() {
        Store.User user = TestSupport.loggedIn("13800000705");
        // The myRoute flag with totalMoney 3.00 shows "3.00元", and paying creates an order of type
        // "5".
        Intent unpaid = new Intent(RuntimeEnvironment.getApplication(), PayForRechargeActivity.class)
                .putExtra("flag", "myRoute").putExtra("totalMoney", "3.00").putExtra("noTime", "25");
        PayForRechargeActivity fee = Robolectric.buildActivity(PayForRechargeActivity.class, unpaid).setup().get();
        assertEquals("3.00元", ((TextView) fee.findViewById(R.id.tv_pay_price_sum)).getText().toString());

        payBy(fee, R.id.btn_pay_riding, R.id.pop_ali_Rbt);
        TestSupport.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", lastOrder(user).orderType);
        assertFalse(fee.isFinishing());
    }

    @Test
    public void rechargeScreenPaysAChosenAmountOrTheAmountDue() {
        Store.User user = TestSupport.loggedIn("13800000706");
        Intent fromUnlock = new Intent(RuntimeEnvironment.getApplication(), NewRechargeActivity.class).putExtra("from", "mymoney");
        NewRechargeActivity recharge = Robolectric.buildActivity(NewRechargeActivity.class, fromUnlock).setup().get();
        View root = recharge.getWindow().getDecorView();
        TextView count = recharge.findViewById(R.id.tv_recharge_count);
        TestSupport.await(() -> find(root, "50元") != null);
        // Before any choice, the count reads 10元.
        assertEquals("10元", count.getText().toString());
        // The row holding the 50元 text is its parent. It is tapped with touch events sent through
        // the list.
        tap(recharge.findViewById(R.id.rv_money_list), (View) find(root, "50元").getParent());
        TestSupport.await(() -> "50元".equals(count.getText().toString()));

        payBy(recharge, R.id.btn_new_recharge, R.id.pop_ali_Rbt);
        TestSupport.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, lastOrder(user).amount, 0);
        assertEquals("0", lastOrder(user).orderType);

        // From yichangorder the amount due, xfye 6.5, is shown as "6.5元" and paid as an order of
        // type "5".
        Intent due = new Intent(RuntimeEnvironment.getApplication(), NewRechargeActivity.class)
                .putExtra("from", "yichangorder").putExtra("xfye", "6.5").putExtra("orderguid", "R1");
        NewRechargeActivity pay = Robolectric.buildActivity(NewRechargeActivity.class, due).setup().get();
        assertEquals("6.5元", ((TextView) pay.findViewById(R.id.tv_recharge_count)).getText().toString());
        // Paying by WeChat starts WXPayEntryActivity. Built from that intent, it toasts the cancel
        // and finishes, while the recharge screen stays open.
        payBy(pay, R.id.btn_new_recharge, R.id.pop_wx_Rbt);
        TestSupport.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("5", lastOrder(user).orderType);
        assertEquals(6.5, lastOrder(user).amount, 0);
        WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(weChat.isFinishing());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void withdrawingTheRedPacketMoneyTakesTheSmsCode() {
        Store.User user = TestSupport.loggedIn("13800000707");
        // A red packet of 15 is shown as "15.00元" on the withdrawal screen.
        user.redPacket = 15;
        Intent withdraw = new Intent(RuntimeEnvironment.getApplication(), TiXianAct.class).putExtra("amount", "15");
        TiXianAct tiXian = Robolectric.buildActivity(TiXianAct.class, withdraw).setup().get();
        assertEquals("15.00元", ((TextView) tiXian.findViewById(R.id.ktx_Tv)).getText().toString());
        tiXian.findViewById(R.id.ali_Rbt).performClick();
        ((TextView) tiXian.findViewById(R.id.name_Et)).setText("张三");
        ((TextView) tiXian.findViewById(R.id.accounts_Et)).setText("zhangsan@example.com");
        tiXian.findViewById(R.id.queren_Bt).performClick();
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.aler_yzm_Et) != null);
        AlertDialog codeDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reads the SMS code the store holds for this phone.
        String code = TestSupport.server().store.smsCodes.get(user.phone);

        ((TextView) codeDialog.findViewById(R.id.aler_yzm_Et)).setText(code + "1");
        codeDialog.findViewById(R.id.alert_yzm_sureBt).performClick();
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15, user.redPacket, 0);

        ((TextView) codeDialog.findViewById(R.id.aler_yzm_Et)).setText(code);
        // The right code finishes the screen, starts RedPackageTiXianActivity and brings the red
        // packet to 0.
        codeDialog.findViewById(R.id.alert_yzm_sureBt).performClick();
        TestSupport.await(tiXian::isFinishing);
        assertEquals("提现申请已受理", ShadowToast.getTextOfLatestToast());
        assertEquals(RedPackageTiXianActivity.class.getName(),
                shadowOf(tiXian).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, user.redPacket, 0);
    }

    @Test
    public void firstLoginDepositReachesThePaymentUnpaid() {
        Store.User user = TestSupport.loggedIn("13800000709");
        Login_ZCType_Activity first = Robolectric.buildActivity(Login_ZCType_Activity.class).setup().get();
        TextView need = first.findViewById(R.id.tv_first_ya_jin);
        // The first-login screen asks for 199, and paying it creates an order of type "7" that
        // stays unpaid.
        TestSupport.await(() -> "199".equals(need.getText().toString()));

        payBy(first, R.id.btn_yajin_chongzhi, R.id.pop_ali_Rbt);
        TestSupport.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7", lastOrder(user).orderType);
        assertFalse(first.isFinishing());
        assertEquals(0, user.deposit, 0);
    }

    @Test
    public void theOlderSoapDepositOrderReachesUnionPayAndComesBackUnpaid() {
        TestSupport.loggedIn("13800000708");
        // WXAPIFactory.installed is set to false before the screen is built, and the @After method
        // restores it.
        WXAPIFactory.installed = false;
        AddDepositActivity add = Robolectric.buildActivity(AddDepositActivity.class).setup().get();
        // check_text is tapped before UnionPay is chosen and pay is pressed.
        add.findViewById(R.id.check_text).performClick();
        add.findViewById(R.id.yinlian_Rbt).performClick();
        add.findViewById(R.id.pay).performClick();
        TestSupport.await(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        // The tn extra names the order in the store, whose amount is 199.
        assertEquals(199, TestSupport.server().store.orders.get(started.intent.getStringExtra("tn")).amount, 0);

        PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        // The UnionPay activity's own result code and intent are handed back to the deposit
        // screen, which reads them as a cancel.
        shadowOf(add).receiveResult(started.intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Only back_left closes the screen after the cancel.
        add.findViewById(R.id.back_left).performClick();
        assertTrue(add.isFinishing());
    }

    /** Taps the screen's pay button, then the payment method and the pay button in the bottom popup. */
    private static void payBy(Activity screen, int payButton, int method) {
        // Records the popup before the tap, so the wait can tell a new popup from one left by an
        // earlier payment in the same test.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        screen.findViewById(payButton).performClick();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The method is pop_ali_Rbt or pop_wx_Rbt, and btn_laji_pay then pays.
        popup.getContentView().findViewById(method).performClick();
        popup.getContentView().findViewById(R.id.btn_laji_pay).performClick();
    }

    private static WalletApi.Order lastOrder(Store.User user) {
        // Collects the orders whose user is this same object and returns the last one met while
        // iterating the store's orders, or null when there is none.
        List<WalletApi.Order> mine = new ArrayList<>();
        for (WalletApi.Order order : TestSupport.server().store.orders.values()) {
            if (order.user == user) {
                mine.add(order);
            }
        }
        return mine.isEmpty() ? null : mine.get(mine.size() - 1);
    }

    private static WalletApi.Movement movement(String kind, int balanceType, double amount) {
        WalletApi.Movement m = new WalletApi.Movement();
        m.kind = kind;
        m.balanceType = balanceType;
        m.amount = amount;
        m.payTime = System.currentTimeMillis();
        return m;
    }

    /** Scrolls the list to its end and says whether that started loading more. */
    private static boolean loadMore(RecyclerView list) {
        // Scrolls to the last item, lets layout run, then reports an idle scroll state so the list
        // can decide to load more. It returns the list's private loadingMore flag.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        return ReflectionHelpers.getField(list, "loadingMore");
    }

    /** A finger's tap on a row of the list. */
    private static void tap(View list, View row) {
        // The tap lands at the row's centre in the list's coordinates, with the up event 50 ms
        // after the down.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view under root that shows exactly this text, or null. */
    private static TextView find(View root, String text) {
        // Searches depth first in child order and returns the first view whose text is exactly
        // equal.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
