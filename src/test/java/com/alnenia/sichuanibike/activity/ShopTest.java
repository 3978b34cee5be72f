/*
 * Drives the shop tab through the home activity. openShop clicks the tab and waits until the
 * fragment is visible and its past-goods list has a header. shop finds that fragment among the
 * activity's fragments. details builds the activity that the last row tap started, then waits for
 * its content layout to show. The tests read both lists' adapter data, tap rows with
 * MyTanbiTest.tapRow and advance the main looper to run the countdown handler. They then check the
 * exchange button and the intents it starts. The member-card test follows the started intents
 * screen by screen into the WeChat pay entry activity and checks the card order recorded in the
 * backend store.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.activity.wxapi.WXPayEntryActivity;
import com.alnenia.sichuanibike.bean.Goods;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/**
 * The shop tab of the home screen: goods on exchange now and past goods from the stand-in's shop, a goods item's
 * details with its countdown, and buying a member card, which reaches WeChat Pay's stand-in and comes back unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void shopTabListsGoodsAndOpensTheirDetails() {
        // Each test logs in with its own phone number, which keeps the users' store state apart.
        TestSupport.loggedIn("13900000101");
        MapFrag home = Robolectric.buildActivity(MapFrag.class).setup().get();
        C_ShangchengFrag shop = openShop(home);
        // Switching to the shop tab hides the map view.
        assertEquals(android.view.View.GONE, home.findViewById(R.id.map).getVisibility());
        // recyclerview holds the past goods and recyclerview2 the goods on exchange now; each is
        // checked to hold three items.
        RecyclerView past = (RecyclerView) shop.getView().findViewById(R.id.recyclerview);
        RecyclerView now = (RecyclerView) shop.getView().findViewById(R.id.recyclerview2);
        assertEquals(3, ((BaseQuickAdapter) now.getAdapter()).getData().size());
        assertEquals("骑行头盔", ((Goods) ((BaseQuickAdapter) now.getAdapter()).getData().get(0)).getPname());
        assertEquals(3, ((BaseQuickAdapter) past.getAdapter()).getData().size());

        // Row 2 of the current list has not started its exchange yet, so its description reads
        // lqgks and the exchange button is disabled.
        MyTanbiTest.tapRow(now, 2);
        GoodsDetailsActivity upcoming = details(home);
        assertEquals(upcoming.getString(R.string.lqgks), ((TextView) upcoming.findViewById(R.id.qiaogou_miaoshu)).getText().toString());
        assertFalse(button(upcoming).isEnabled());

        MyTanbiTest.tapRow(now, 0);
        GoodsDetailsActivity onSale = details(home);
        assertEquals(onSale.getString(R.string.lqgjs), ((TextView) onSale.findViewById(R.id.qiaogou_miaoshu)).getText().toString());
        // Advancing the main looper by one second lets the countdown runnable run; after that the
        // day field reads "04" and the button is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("04", ((TextView) onSale.findViewById(R.id.dayStr)).getText().toString());
        assertTrue(button(onSale).isEnabled());
        // Clicking exchange starts GoodsExchangeActivity and passes the tanbi extra "30".
        button(onSale).performClick();
        Intent toOrder = shadowOf(onSale).getNextStartedActivity();
        assertEquals(GoodsExchangeActivity.class.getName(), toOrder.getComponent().getClassName());
        assertEquals("30", toOrder.getStringExtra("tanbi"));

        // Row 1 of the past list is an ended item: its button shows already_over and stays
        // disabled.
        MyTanbiTest.tapRow(past, 1);
        GoodsDetailsActivity ended = details(home);
        assertEquals("车筐", ((TextView) ended.findViewById(R.id.goods_name)).getText().toString());
        assertEquals(ended.getString(R.string.already_over), button(ended).getText().toString());
        assertFalse(button(ended).isEnabled());
        // Two more seconds pass, and the ended item's handler must hold no pending timeRunnable,
        // so the countdown does not keep rescheduling itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ended.handler.hasCallbacks(ended.timeRunnable));
    }

    @Test
    public void closedGoodsDetailsStopsItsCountdown() {
        ActivityController<GoodsDetailsActivity> details = openDetails();
        // Running pause, stop and destroy must remove the pending countdown callback from the
        // handler.
        details.pause().stop().destroy();
        assertFalse(details.get().handler.hasCallbacks(details.get().timeRunnable));
    }

    @Test
    public void goodsPagesGetLocationOnlyForTheirOwnSite() {
        GoodsDetailsActivity details = openDetails().get();
        List<Boolean> granted = new ArrayList<>();
        // Both web views get the same two prompts, and each callback appends its allow flag. Two
        // views times two prompts give four flags, in order.
        for (int web : new int[]{R.id.goods_spxq_web, R.id.goods_dhlb_web}) {
            WebChromeClient chrome = shadowOf((WebView) details.findViewById(web)).getWebChromeClient();
            // The origin on the introduction URL's host is allowed and another host is refused,
            // which gives true then false for each web view.
            chrome.onGeolocationPermissionsShowPrompt("http://www.mall.example/", (origin, allow, retain) -> granted.add(allow));
            chrome.onGeolocationPermissionsShowPrompt("http://www.other.example/", (origin, allow, retain) -> granted.add(allow));
        }
        assertEquals(Arrays.asList(true, false, true, false), granted);
    }

    /** The details of the goods on exchange now, opened as its row in the shop opens them. */
    private static ActivityController<GoodsDetailsActivity> openDetails() {
        TestSupport.server();
        // goodsId "1" with empty start and stop times matches what a row passes; introduction is
        // the page whose host the web views later allow.
        Intent intent = new Intent().putExtra("goodsId", "1").putExtra("start_time", "").putExtra("stop_time", "")
                .putExtra("introduction", "http://www.mall.example/goods/1.html");
        ActivityController<GoodsDetailsActivity> details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup();
        // Ll1 becoming visible marks that the details have loaded, so later lookups see filled
        // views.
        TestSupport.await(() -> details.get().findViewById(R.id.Ll1).getVisibility() == android.view.View.VISIBLE);
        return details;
    }

    @Test
    public void buyingAMemberCardReachesWeChatPayAndComesBackUnpaid() {
        Store.User user = TestSupport.loggedIn("13900000501");
        MapFrag home = Robolectric.buildActivity(MapFrag.class).setup().get();
        C_ShangchengFrag shop = openShop(home);
        assertEquals("月卡", ((TextView) shop.getView().getRootView().findViewById(R.id.viptext2_Tv)).getText().toString());
        shop.getView().getRootView().findViewById(R.id.text_more).performClick();
        // Each screen is built from the intent the previous one started: text_more opens the card
        // list, and row 1 of that list opens the card details.
        C_VIPListActivity cards = Robolectric.buildActivity(C_VIPListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        MyTanbiTest.tapRow(list, 1);
        C_VIPListItemActivity card = Robolectric.buildActivity(C_VIPListItemActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        assertEquals("￥29.9元", ((TextView) card.findViewById(R.id.price_Tv)).getText().toString());

        card.findViewById(R.id.buy_Bt).performClick();
        // The buy answer arrives asynchronously, so the wait polls until the card screen has
        // started the pay activity.
        TestSupport.await(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent pay = shadowOf(card).getNextStartedActivity();
        assertTrue(pay.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));
        // The intent carries errcode -2. Built from that intent, the entry activity shows the
        // cancel toast, and the card screen stays open.
        assertEquals(-2, pay.getIntExtra("wxapi_resp_errcode", 0));
        Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // The user has exactly one card order, and its state is still "unpaid".
        assertEquals(1, user.cardOrders.size());
        assertEquals("unpaid", user.cardOrders.get(0).get("state").getAsString());
        assertFalse(card.isFinishing());
    }

    private static C_ShangchengFrag openShop(MapFrag home) {
        home.findViewById(R.id.tab_shop_Rb).performClick();
        // The wait needs three things: the fragment is attached, it is visible, and its past list
        // has a header. The header is taken as the sign that the list data has arrived.
        TestSupport.await(() -> shop(home) != null && shop(home).isVisible()
                && ((BaseQuickAdapter) ((RecyclerView) shop(home).getView().findViewById(R.id.recyclerview)).getAdapter()).getHeaderLayoutCount() > 0);
        return shop(home);
    }

    private static C_ShangchengFrag shop(MapFrag home) {
        // Returns the first C_ShangchengFrag among the activity's fragments, or null before the
        // tab has created one; openShop's wait allows that null.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof C_ShangchengFrag) {
                return (C_ShangchengFrag) f;
            }
        }
        return null;
    }

    private static GoodsDetailsActivity details(MapFrag home) {
        // Takes the next intent that home started, so each call must follow exactly one row tap.
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> details.findViewById(R.id.Ll1).getVisibility() == android.view.View.VISIBLE);
        return details;
    }

    private static Button button(GoodsDetailsActivity details) {
        return (Button) details.findViewById(R.id.exchange_bt);
    }
}
