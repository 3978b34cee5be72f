/*
 * Exercises binding, showing and unbinding a rent card under Robolectric against a logged-in user
 * record in backend.Store. Binding picks a province and a city from popup lists through pick,
 * rejects one ID number and accepts another, then stores the card on the user and opens a success
 * page. A second test checks the guards on the city row. The third test keeps the card-detail
 * activity's controller, pauses it while the unbind screen runs, and resumes it so the list shows
 * that no card is left.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Binding a public-bike rent card, seeing it and unbinding it, as a logged-in user does, the stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class RentCardTest {

    @Test
    public void bindACardInAChosenCityAfterTheIdIsChecked() {
        Store.User user = TestSupport.loggedIn("13900000081");
        BangdingCardActivity act = Robolectric.buildActivity(BangdingCardActivity.class).setup().get();
        // The city row depends on the province picked first, so the two picks must run in this
        // order.
        act.findViewById(R.id.ll_bangding_car_list_pro).performClick();
        pick("四川省");
        act.findViewById(R.id.ll_bangding_car_list_city).performClick();
        pick("成都市");
        assertEquals("成都市", ((TextView) act.findViewById(R.id.tv_binding_choose_city)).getText().toString());

        ((EditText) act.findViewById(R.id.bangding_card_et_name)).setText("张三");
        // The two ID numbers differ only in their last character. The first is refused with a
        // toast and leaves the card number empty.
        EditText cer = act.findViewById(R.id.bangding_card_et_cer);
        cer.setText("510104199003071234");
        act.findViewById(R.id.btn_go_bangding_card).performClick();
        assertEquals("您输入的身份证号码有误", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.rentCardNo);

        cer.setText("510104199003071237");
        act.findViewById(R.id.btn_go_bangding_card).performClick();
        TestSupport.await(act::isFinishing);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(BangdingCardSucceed.class.getName(), next.getComponent().getClassName());
        // The stored card number begins with 510100, and the name typed in is stored as the card
        // name.
        assertTrue(user.rentCardNo.startsWith("510100"));
        assertEquals("张三", user.rentCardName);
        // None of the messages logged under tag "999" may contain the accepted ID number.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("999")) {
            assertFalse(log.msg.contains("510104199003071237"));
        }

        BangdingCardSucceed done = Robolectric.buildActivity(BangdingCardSucceed.class, next).setup().get();
        // The success page's button closes it, and the first broadcast sent by the app must carry
        // the scan action.
        done.findViewById(R.id.btn_bang_card_car).performClick();
        assertTrue(done.isFinishing());
        assertEquals("com.public.activity.toscan",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void theCityRowWaitsForAProvinceThatHasCities() {
        TestSupport.loggedIn("13900000083");
        BangdingCardActivity act = Robolectric.buildActivity(BangdingCardActivity.class).setup().get();
        // Tapping the city row before any province is chosen only shows a toast and opens no
        // dialog.
        act.findViewById(R.id.ll_bangding_car_list_city).performClick();
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        assertFalse(act.dialog.isShowing());

        act.findViewById(R.id.ll_bangding_car_list_pro).performClick();
        pick("重庆市");
        act.findViewById(R.id.ll_bangding_car_list_city).performClick();
        // A province with no opened cities shows a toast after the lookup, and no popup stays
        // open.
        TestSupport.await(() -> "该省份暂未有城市开通".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void myCardIsShownAndUnbound() {
        Store.User user = TestSupport.loggedIn("13900000082");
        // A card is preset on the user, so the detail list has one row to show.
        user.rentCardNo = "510700000042";
        user.rentCardName = "李四";
        user.rentType = "1";
        MyInfoActivity settings = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        settings.findViewById(R.id.jiecheka_Ll).performClick();
        // The controller is kept rather than the activity alone, so the test can pause and resume
        // the detail screen around the unbind.
        ActivityController<BangdingCardDetailActivity> detail = Robolectric.buildActivity(
                BangdingCardDetailActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        RecyclerView cards = detail.get().findViewById(R.id.rc_bangding_card_detail);
        TestSupport.await(() -> cards.getChildCount() > 0);
        View card = cards.getChildAt(0);
        assertEquals("510700000042", ((TextView) card.findViewById(R.id.tv_card_above_cer)).getText().toString());
        assertEquals("李四", ((TextView) card.findViewById(R.id.tv_card_above_name)).getText().toString());

        card.findViewById(R.id.card_Rl).performClick();
        Intent unbindIntent = shadowOf(detail.get()).getNextStartedActivity();
        // The detail screen is paused while the unbind screen runs. After resuming, the test
        // expects the no-card row, so the detail screen must reload its data when it comes back.
        detail.pause();
        UnBindingCardActivity unbind = Robolectric.buildActivity(UnBindingCardActivity.class, unbindIntent).setup().get();
        assertEquals("510700000042", ((TextView) unbind.findViewById(R.id.tv_unbinding_card_vipno)).getText().toString());
        unbind.findViewById(R.id.btn_unbinding_card).performClick();
        TestSupport.await(unbind::isFinishing);
        // Unbinding clears the card number and sets the rent type to "0".
        assertEquals("", user.rentCardNo);
        assertEquals("0", user.rentType);

        detail.resume();
        View noCard = detail.get().findViewById(R.id.rl_no_crad);
        TestSupport.await(() -> noCard.getVisibility() == View.VISIBLE);
        noCard.performClick();
        Intent bind = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(BangdingCardActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen opened from the empty state receives source 9006.
        assertEquals(9006, bind.getIntExtra("source", 0));
    }

    /** Waits for the picker popup and taps the row with this text. */
    private static void pick(String text) {
        // The popup is shown after the click, so the test waits until the latest popup exists and
        // is showing.
        TestSupport.await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.choose_rc_pop);
        // The list in the popup is never attached to a window, so it is measured 480 wide and at
        // most 800 tall, then laid out by hand to create its rows. Only rows that fit within that
        // height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.choose_provide_item_tv);
            if (text.equals(row.getText().toString())) {
                row.performClick();
                return;
            }
        }
        // Reached only when no laid-out row carries the text, which fails the test with the
        // missing name.
        throw new AssertionError("no row " + text);
    }
}
