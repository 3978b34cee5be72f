package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alnenia.sichuanibike.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import backend.CouponApi;
import backend.Store;

/**
 * My cards and coupons, as a logged-in user uses them: the coupon tab, member cards activated and given to a friend,
 * and a card code redeemed.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CardsAndCouponsTest {

    @Test
    public void redeemCodeAddsCardAndWrongCodeIsRefused() {
        Store.User user = TestSupport.loggedIn("13900000003");
        ExchangeCardActivity exchange = Robolectric.buildActivity(ExchangeCardActivity.class).setup().get();
        EditText input = (EditText) exchange.findViewById(R.id.input_et);

        exchange.findViewById(R.id.btn).performClick();
        assertEquals("兑换码不能为空！", ShadowToast.getTextOfLatestToast());

        input.setText("NOSUCHCODE");
        exchange.findViewById(R.id.btn).performClick();
        TestSupport.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exchange.isFinishing());

        String code = CouponApi.cardCodes.keySet().iterator().next();
        input.setText(" " + code.substring(0, 4) + " " + code.substring(4) + " ");
        exchange.findViewById(R.id.btn).performClick();
        TestSupport.await(exchange::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
        assertEquals(1, user.cards.size());
        assertFalse(CouponApi.cardCodes.containsKey(code));
    }
}
