/*
 * Drives the coupon and member-card screens under Robolectric against backend fixtures, checking
 * both the screens (toasts, badge, button text) and the Store.User card records. Tests seed cards
 * through CouponApi and open MyCouponsActivity. They switch its ViewPager to the member-card page
 * and find that page's RecyclerView through list. Row buttons are pressed with touch events
 * dispatched to the RecyclerView by tap. The redeem test hands the scanner a generated QR preview
 * frame, then types codes into the exchange screen.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zbar.lib.CardCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import backend.CouponApi;
import backend.Store;

/**
 * My cards and coupons, as a logged-in user uses them from the user centre: the coupon tab, member cards activated and given to a friend,
 * and a card code redeemed.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CardsAndCouponsTest {

    @Test
    public void couponTabListsMyCouponsAndOpensOne() {
        TestSupport.loggedIn("13900000001");
        // Opens the screen through the Intent that XinYongTest.fromUserCentre returns for the
        // R.string.kaquan entry.
        Intent open = XinYongTest.fromUserCentre(R.string.kaquan);
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class, open).setup().get();
        RecyclerView list = list(coupons, MyCouponsFragment.class);
        // getChildAt reads laid-out views, so the wait covers both the two coupons in the adapter
        // and their rows being attached.
        TestSupport.await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2 && list.getChildCount() >= 2);
        // On the coupon tab the right-hand action is hidden; on the card tab it opens the scanner,
        // as the redeem test uses.
        assertEquals(View.GONE, coupons.right_textview.getVisibility());
        assertEquals("新用户骑行券", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // Tapping the first row starts the coupon's detail screen with that coupon.
        tap(list, list.getChildAt(0));
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponsDetailAct.class.getName(), next.getComponent().getClassName());
        CouponsDetailAct detail = Robolectric.buildActivity(CouponsDetailAct.class, next).setup().get();
        assertEquals("2元", ((TextView) detail.findViewById(R.id.money_Tv)).getText().toString());
    }

    @Test
    public void cardIsActivatedAndAnotherGivenToAFriend() {
        Store.User user = TestSupport.loggedIn("13900000002");
        Store.User friend = TestSupport.server().store.user("13900000012");
        CouponApi.issueCard(user, "月卡");
        CouponApi.issueCard(user, "季卡");
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        ((ViewPager) coupons.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView list = list(coupons, MyVipCardsFragment.class);
        TestSupport.await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2 && list.getChildCount() >= 2);
        // The badge reads 2 with two inactive cards and drops to 1 once one is activated.
        TestSupport.await(() -> "2".equals(badge(coupons)));

        // djjh_Bt is the first row's activate button.
        tap(list, list.getChildAt(0).findViewById(R.id.djjh_Bt));
        TestSupport.await(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, a successful activation starts JihuoOkActivity.
        assertEquals(JihuoOkActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        TestSupport.await(() -> {
            // While the list is laid out again after the reload, its first child may not be a card row yet.
            TextView button = list.getChildAt(0).findViewById(R.id.djjh_Bt);
            return button != null && coupons.getString(R.string.syz).equals(button.getText().toString());
        });
        // The store records the activation as the string "1" on the first card.
        assertEquals("1", user.cards.get(0).get("is_activation").getAsString());
        TestSupport.await(() -> "1".equals(badge(coupons)));

        // zshy_Bt on the second row starts the give-a-card screen.
        tap(list, list.getChildAt(1).findViewById(R.id.zshy_Bt));
        Intent give = shadowOf(coupons).getNextStartedActivity();
        GiveCardActivity giveCard = Robolectric.buildActivity(GiveCardActivity.class, give).setup().get();
        EditText phone = (EditText) giveCard.findViewById(R.id.input_Et);
        // Nine digits fail the local length check, so no confirmation dialog is shown and nothing
        // is sent.
        phone.setText("139000000");
        giveCard.findViewById(R.id.givefrend_Bt).performClick();
        assertEquals(giveCard.getString(R.string.phone_length_wrong), ShadowToast.getTextOfLatestToast());
        phone.setText("13999999999");
        giveCard.findViewById(R.id.givefrend_Bt).performClick();
        // An 11-digit number passes the length check; confirming sends the gift, and the server
        // refuses a number that belongs to no user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> "该手机号不是可赠送的用户".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open, so the number can be corrected.
        assertFalse(giveCard.isFinishing());

        phone.setText(friend.phone);
        giveCard.findViewById(R.id.givefrend_Bt).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation names the recipient by ending with the phone number.
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith(friend.phone));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(giveCard::isFinishing);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // The given card leaves the giver's list: two cards become one.
        assertEquals(1, user.cards.size());
        JsonObject given = friend.cards.get(0);
        assertEquals("月卡", given.get("mark").getAsString());
    }

    @Test
    public void aCardShownInADescriptionRowsPlaceShowsItsCard() {
        Store.User user = TestSupport.loggedIn("13900000004");
        CouponApi.issueCard(user, "月卡");
        CouponApi.issueCard(user, "季卡");
        // Gives the first card an is_activation of 99, which the first row below shows as a
        // description instead of a card.
        user.cards.get(0).addProperty("is_activation", "99");
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        ((ViewPager) coupons.findViewById(R.id.vp)).setCurrentItem(1);
        RecyclerView list = list(coupons, MyVipCardsFragment.class);
        // Rows are bound by hand below, so only the adapter data is waited for, not laid-out
        // children.
        TestSupport.await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound to both positions in turn, so the second bind must undo what the
        // first set: des_Tv hidden again, vip_Rl shown.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.des_Tv).getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.vip_Rl).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.des_Tv).getVisibility());
    }

    @Test
    public void cardCodeRedeemedByScanningOrTypingAndWrongCodeRefused() {
        Store.User user = TestSupport.loggedIn("13900000003");
        MyCouponsActivity coupons = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
        ((ViewPager) coupons.findViewById(R.id.vp)).setCurrentItem(1);
        // On the card tab the right-hand action opens the code scanner.
        coupons.right_textview.performClick();
        Intent scan = shadowOf(coupons).getNextStartedActivity();
        CardCaptureActivity scanner = Robolectric.buildActivity(CardCaptureActivity.class, scan).setup().get();
        // The scanner's camera is a private field; reaching it lets the test feed preview frames
        // directly.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        // The frame must match the preview size, because its bytes are read as a width × height
        // image.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Encodes the first unused code in CouponApi.cardCodes; decoding it makes the scanner
        // redeem the code.
        shadowOf(camera).invokePreviewCallback(frameShowing(CouponApi.cardCodes.keySet().iterator().next(), size.width, size.height));
        TestSupport.await(scanner::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
        assertEquals(1, user.cards.size());

        // A second scanner from the same Intent exercises the typed-code path.
        scanner = Robolectric.buildActivity(CardCaptureActivity.class, scan).setup().get();
        // The exchange button finishes the scanner and starts ExchangeCardActivity.
        scanner.findViewById(R.id.exchange).performClick();
        assertTrue(scanner.isFinishing());
        ExchangeCardActivity exchange = Robolectric.buildActivity(ExchangeCardActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        EditText input = (EditText) exchange.findViewById(R.id.input_et);
        // An empty code is refused before any request is made.
        exchange.findViewById(R.id.btn).performClick();
        assertEquals("兑换码不能为空！", ShadowToast.getTextOfLatestToast());

        input.setText("NOSUCHCODE");
        exchange.findViewById(R.id.btn).performClick();
        // The server refuses an unknown code, and the screen stays open.
        TestSupport.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exchange.isFinishing());

        // The scanned code was removed from cardCodes when it was redeemed, so this picks a
        // different, unused code.
        String code = CouponApi.cardCodes.keySet().iterator().next();
        // Spaces at both ends and after the fourth character are added; the redemption still
        // succeeds, so the spaces do not reach the check.
        input.setText(" " + code.substring(0, 4) + " " + code.substring(4) + " ");
        exchange.findViewById(R.id.btn).performClick();
        TestSupport.await(exchange::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
        assertEquals(2, user.cards.size());
        // A redeemed code is removed from the store and cannot be used again.
        assertFalse(CouponApi.cardCodes.containsKey(code));
    }

    /** The list of the card page's tab. */
    private static RecyclerView list(MyCouponsActivity coupons, Class<? extends Fragment> tab) {
        // The pager's pages are the activity's support fragments, so the matching tab is found by
        // its fragment class.
        for (Fragment page : coupons.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(page)) {
                return (RecyclerView) page.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The number on the member-card tab's badge, "" while it is hidden. */
    private static String badge(MyCouponsActivity coupons) {
        // The tab strip's first child holds the tab views; in the second tab, the second child is
        // the badge.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) coupons.findViewById(R.id.slidingTabLayout)).getChildAt(0);
        TextView badge = (TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** A finger's tap on a view inside the list's rows. */
    static void tap(RecyclerView list, View target) {
        // The target's drawing rect is moved into the list's coordinates, so the touch lands on
        // the target's centre.
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        list.offsetDescendantRectToMyCoords(target, rect);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        // DOWN and then UP 50 ms later at the same point make a tap rather than a drag or long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
    }

    /** A camera preview frame (NV21) showing a QR code of text. */
    private static byte[] frameShowing(String text, int width, int height) {
        try {
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            // NV21 holds width × height luma bytes plus half that again for chroma; a 640 × 480
            // frame, for example, is 460800 bytes.
            byte[] frame = new byte[width * height * 3 / 2];
            Arrays.fill(frame, (byte) 0xFF);
            // 0x80 in the chroma plane means no colour, so the frame is plain white before the
            // code is drawn.
            Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
            // Centres the 240 × 240 code, which assumes the preview is at least that size in both
            // directions.
            int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    if (qr.get(x, y)) {
                        // Dark modules set luma to 0, giving black on white in the Y plane that
                        // the decoder reads.
                        frame[(top + y) * width + left + x] = 0;
                    }
                }
            }
            return frame;
        } catch (WriterException e) {
            // An encoding failure fails the test as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
