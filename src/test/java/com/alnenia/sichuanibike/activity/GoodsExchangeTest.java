/*
 * Drives the goods exchange through the real screens. openOrder goes from a goods details screen
 * to the order screen, and the test hands each intent Robolectric records to the next screen by
 * hand. It checks both what the screens show and the user's record in backend.Store. Results of
 * screens started for a result are passed back with receiveResult, because nothing routes them in
 * the test. The second test checks how the exchange list's adapter binds a card record into a
 * recycled goods row.
 */
package com.alnenia.sichuanibike.activity;

import static backend.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Exchanging a goods item for tanbi, as a new user does it: the order screen asks for an address, the user adds one
 * picked through province, city and district, commits, and finds the exchange with its code in my exchanges. A second
 * exchange with too few tanbi is refused.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GoodsExchangeTest {

    @Test
    public void exchangeToNewAddressShowsInMyExchangesWithItsCode() {
        Store.User user = TestSupport.loggedIn("13900000201");
        // Forty tanbi covers the first item at 30, which leaves the 10 checked after the commit.
        user.tanbi = 40;
        GoodsExchangeActivity order = openOrder("1", "骑行头盔", "30");
        // The order screen looks up a default address by itself, and for a new user the lookup
        // ends in this toast; waiting for it means the lookup is done before the commit is tried.
        TestSupport.await(() -> "暂无默认收货地址".equals(ShadowToast.getTextOfLatestToast()));
        order.findViewById(R.id.order_commit).performClick();
        // A commit with no address is refused with the choose-an-address prompt.
        assertEquals(order.getString(R.string.xzshdz), ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.goods_exchange_linear01).performClick();
        // Kept so that the list's result can be handed back to the order screen under the same
        // request.
        Intent toList = shadowOf(order).getNextStartedActivityForResult().intent;
        ActivityController<AddressListAct> list = Robolectric.buildActivity(AddressListAct.class, toList).setup();
        ListView rows = (ListView) list.get().findViewById(R.id.listview_address);
        TestSupport.await(() -> rows.getAdapter() != null);
        list.get().findViewById(R.id.add_address).performClick();
        AddAddressAct add = Robolectric.buildActivity(AddAddressAct.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        AddressTest.addAddress(add, "王小明", "13900000201", "天府大道中段100号");
        // The list reloads when it resumes; the old adapter is remembered so that the wait below
        // passes only once a new one, holding the added address, has replaced it.
        Object shown = rows.getAdapter();
        list.pause().resume();
        TestSupport.await(() -> rows.getAdapter() != shown);
        // Picking the first row returns that address and closes the list.
        rows.performItemClick(null, 0, 0);
        assertTrue(list.get().isFinishing());
        shadowOf(order).receiveResult(toList, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        // The phone number comes back with its middle four digits masked.
        assertEquals("139****0201", ((TextView) order.findViewById(R.id.address_tel)).getText().toString());

        order.findViewById(R.id.order_commit).performClick();
        TestSupport.await(order::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10, user.tanbi);
        // The exchange code is read from the stored record so that the detail screen can be
        // checked against it.
        String code = user.exchanges.get(0).get("code").getAsString();

        CExchangeHistoryAct history = Robolectric.buildActivity(CExchangeHistoryAct.class).setup().get();
        ListView records = (ListView) history.findViewById(R.id.listview_exchange);
        TestSupport.await(() -> records.getAdapter() != null);
        assertEquals(1, records.getAdapter().getCount());
        // getView with no convert view inflates a fresh row, so its fields can be read without a
        // layout pass.
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("骑行头盔", ((TextView) row.findViewById(R.id.exchange_name)).getText().toString());
        records.performItemClick(row, 0, 0);
        ExchangeHistoryDetailActivity detail = Robolectric.buildActivity(ExchangeHistoryDetailActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals(code, ((TextView) detail.findViewById(R.id.exchange_record_number)).getText().toString());
        assertEquals("13900000201", ((TextView) detail.findViewById(R.id.exchange_record_phonenumber)).getText().toString());
        // The detail address joins the province, city and district picked in the address screen
        // with the street typed there.
        assertEquals("四川省成都市武侯区天府大道中段100号", ((TextView) detail.findViewById(R.id.exchange_record_address)).getText().toString());

        GoodsExchangeActivity second = openOrder("2", "自行车车铃", "5");
        // The balance drops to 3, below the price of 5, after the order screen is open, so the
        // refusal comes from the commit; the balance and the single exchange stay as they were.
        user.tanbi = 3;
        // Waits until the default address, now the one added above, is filled in, so that the
        // commit is not refused for lacking one.
        TestSupport.await(() -> ((TextView) second.findViewById(R.id.address_tel)).getText().length() > 0);
        second.findViewById(R.id.order_commit).performClick();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast().startsWith("探币不足"));
        assertEquals(3, user.tanbi);
        assertEquals(1, user.exchanges.size());
    }

    @Test
    public void aCardRowShownInAGoodsRowsPlaceDropsTheGoodsState() {
        Store.User user = TestSupport.loggedIn("13900000202");
        // One goods record with a state, then one card record with a mark and no state.
        user.exchanges.add(obj("typeForApp", "1", "name", "骑行头盔", "createTime", "2026-12-01 10:00:00", "stateName", "待发货", "remark", ""));
        user.exchanges.add(obj("typeForApp", "2", "mark", "月卡", "createTime", "2026-12-02 10:00:00", "pic_url", ""));
        CExchangeHistoryAct history = Robolectric.buildActivity(CExchangeHistoryAct.class).setup().get();
        ListView records = (ListView) history.findViewById(R.id.listview_exchange);
        TestSupport.await(() -> records.getAdapter() != null);
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("待发货", ((TextView) row.findViewById(R.id.exchange_state)).getText().toString());
        // The goods row goes back in as the convert view, so the card record is bound into a view
        // that still holds the goods state; the checks below find the name replaced and the state
        // emptied.
        records.getAdapter().getView(1, row, records);
        assertEquals("月卡", ((TextView) row.findViewById(R.id.exchange_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.exchange_state)).getText().toString());
    }

    /** The goods' details screen as the shop opens it, then its exchange button. */
    private static GoodsExchangeActivity openOrder(String goodsId, String title, String tanbi) {
        // The details screen reads the goods id, title and price as string extras; empty times and
        // introduction are enough for it.
        Intent intent = new Intent().putExtra("goodsId", goodsId).putExtra("goods_title", title).putExtra("tanbi", tanbi)
                .putExtra("start_time", "").putExtra("stop_time", "").putExtra("introduction", "");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        // The exchange button is clicked only once it is enabled and the Ll1 block is shown, which
        // the screen reaches after its own loading.
        TestSupport.await(() -> details.findViewById(R.id.exchange_bt).isEnabled()
                && details.findViewById(R.id.Ll1).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.exchange_bt).performClick();
        // The order screen is built from the intent that the details screen started.
        return Robolectric.buildActivity(GoodsExchangeActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }
}
