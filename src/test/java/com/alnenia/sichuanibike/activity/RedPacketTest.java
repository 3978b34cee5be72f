/*
 * Walks the red-packet screens under Robolectric, building each activity from the intent the
 * previous one started. The first test claims a packet by password, starting from the map with a
 * granted location permission and a fixed position. It then checks that the amount shown on the
 * success dialog reappears in the list of my packets and in the withdrawal intent. The other tests
 * open the rules page from the red-packet tab and from the post-ride page, and start two pages
 * with no extras at all.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.view.GetRedPacketSuccessDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Red packets as a logged-in user gets them: claimed by password from the map's red-packet button, then seen in my
 * red packets; the user centre's red-packet tab, the rules page and the "why no red packet" page after a ride.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RedPacketTest {

    @Test
    public void passwordRedPacketShowsItsAmountAndAppearsInMyRedPackets() {
        Store.User user = TestSupport.loggedIn("13900000004");
        Application app = RuntimeEnvironment.getApplication();
        // The map needs the fine-location permission and a located position before its red-packet
        // button can be tested. The longitude set here comes back as the "mylng" extra.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.locate(30.6598, 104.0657);
        MapFrag map = Robolectric.buildActivity(MapFrag.class).setup().get();
        map.findViewById(R.id.redpacket_Bt).performClick();
        Intent open = shadowOf(map).getNextStartedActivity();
        // The hub screen receives the logged-in user's phone as "mobile".
        assertEquals(user.phone, open.getStringExtra("mobile"));
        RedPackageActivity hub = Robolectric.buildActivity(RedPackageActivity.class, open).setup().get();
        hub.findViewById(R.id.red_relative2).performClick();
        Intent claimIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals("104.0657", claimIntent.getStringExtra("mylng"));
        RedPacketActivity claim = Robolectric.buildActivity(RedPacketActivity.class, claimIntent).setup().get();
        EditText password = (EditText) claim.findViewById(R.id.input_et);

        // A wrong password only produces an error toast and starts no activity.
        password.setText("不是口令");
        claim.findViewById(R.id.btn).performClick();
        TestSupport.await(() -> "口令错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("骑行快乐");
        claim.findViewById(R.id.btn).performClick();
        // The claim answers asynchronously, so the test waits for an activity start before taking
        // the intent.
        TestSupport.await(() -> shadowOf(claim).peekNextStartedActivity() != null);
        Intent success = shadowOf(claim).getNextStartedActivity();
        assertEquals(GetRedPacketSuccessDialog.class.getName(), success.getComponent().getClassName());
        // The amount is not fixed by the test. Every later screen is compared with this value,
        // followed by the yuan suffix.
        String money = success.getStringExtra("money");
        GetRedPacketSuccessDialog dialog = Robolectric.buildActivity(GetRedPacketSuccessDialog.class, success).setup().get();
        assertEquals(money + "元", ((TextView) dialog.findViewById(R.id.money_Tv)).getText().toString());

        // Sending the same password a second time is refused with a toast rather than paying
        // again.
        claim.findViewById(R.id.btn).performClick();
        TestSupport.await(() -> "您已领取过该口令红包".equals(ShadowToast.getTextOfLatestToast()));

        // The hub's right-hand text opens the list of my red packets.
        hub.findViewById(R.id.right_textview).performClick();
        RedPackageDetailActivity mine = Robolectric.buildActivity(RedPackageDetailActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.mRecyclerView);
        // Both conditions are awaited: the adapter must hold exactly one packet and at least one
        // row must be laid out before getChildAt(0) can be read.
        TestSupport.await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1 && list.getChildCount() >= 1);
        assertEquals(money + "元", ((TextView) mine.findViewById(R.id.text_money)).getText().toString());
        assertEquals(money + "元", ((TextView) list.getChildAt(0).findViewById(R.id.my_order_money)).getText().toString());
        // The withdrawal screen receives the amount as a plain string, without the suffix.
        mine.findViewById(R.id.right_textview).performClick();
        Intent withdraw = shadowOf(mine).getNextStartedActivity();
        assertEquals(TiXianAct.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(money, withdraw.getStringExtra("amount"));
    }

    @Test
    public void redPacketTabAndNoRedPacketPageOpenTheServedRules() {
        TestSupport.loggedIn("13900000014");
        // The intent is built by XinYongTest.fromUserCentre for the red-packet string.
        RedPackageActivity hub = Robolectric.buildActivity(RedPackageActivity.class, XinYongTest.fromUserCentre(R.string.redpackage)).setup().get();
        hub.findViewById(R.id.red_relative).performClick();
        RedPackageDetails rules = Robolectric.buildActivity(RedPackageDetails.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        TextView text = (TextView) rules.findViewById(R.id.rule_Tv);
        // The rules text is loaded after the screen opens, so the test waits for it to be
        // non-empty.
        TestSupport.await(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString().contains("口令"));

        // The ride extras are strings: "strTotletime" is "12" and "ppoint" is "false".
        Intent ride = new Intent().putExtra("strTotletime", "12").putExtra("ppoint", "false");
        RemindRedPackageActivity remind = Robolectric.buildActivity(RemindRedPackageActivity.class, ride).setup().get();
        // The resource IDs the images were created from show that the time condition is marked ok
        // and the other condition is marked no.
        assertEquals(R.drawable.ok3x, shadowOf(((ImageView) remind.findViewById(R.id.strTotletime_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.no3x, shadowOf(((ImageView) remind.findViewById(R.id.p_img)).getDrawable()).getCreatedFromResId());

        // The learn-more link opens the rules page and closes the reminder.
        remind.findViewById(R.id.liaojie_text).performClick();
        assertEquals(RedPackageDetails.class.getName(), shadowOf(remind).getNextStartedActivity().getComponent().getClassName());
        assertTrue(remind.isFinishing());
    }

    @Test
    public void scratchCardDemoAndEmptyWithdrawPageOpen() {
        // Neither page is given an intent, so both must cope with having no extras.
        GuaGuaLeActivity demo = Robolectric.buildActivity(GuaGuaLeActivity.class).setup().get();
        assertTrue(demo.findViewById(R.id.guaguale).isShown());
        RedPackageWithdraw withdraw = Robolectric.buildActivity(RedPackageWithdraw.class).setup().get();
        assertFalse(withdraw.isFinishing());
    }
}
