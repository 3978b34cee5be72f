/*
 * Drives the delivery-address screens under Robolectric against the backend store and checks both
 * what they show and what lands in Store.User.addresses. Each screen the app opens is built by
 * hand from the Intent that the previous activity's shadow recorded as started. The list stays one
 * ActivityController, so reload can pause and resume it between the add, edit and delete steps.
 * Area picking walks the province, city and district pickers, then hands each picker's result back
 * by hand, innermost first, because the activities are built separately.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.alnenia.sichuanibike.bean.AddressListBeanItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/**
 * Delivery addresses as a user keeps them from my info's address row: add one picked through province, city and
 * district, edit it, delete it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddressTest {

    @Test
    public void addPickedAddressThenEditAndDeleteIt() {
        // loggedIn returns the store's own record for this user, so later assertions on its
        // addresses see what the server saved.
        Store.User user = TestSupport.loggedIn("13900000601");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        info.findViewById(R.id.address_manage).performClick();
        // The list is kept as a controller rather than only its activity, because reload needs to
        // pause and resume it.
        ActivityController<AddressListAct> list = Robolectric.buildActivity(AddressListAct.class, shadowOf(info).getNextStartedActivity()).setup();
        ListView rows = (ListView) list.get().findViewById(R.id.listview_address);
        // The address request completes asynchronously, so waiting for a non-null adapter waits
        // for its reply; a new user has zero rows.
        TestSupport.await(() -> rows.getAdapter() != null);
        assertEquals(0, rows.getAdapter().getCount());

        list.get().findViewById(R.id.add_address).performClick();
        AddAddressAct add = Robolectric.buildActivity(AddAddressAct.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // addAddress checks the default box and picks 四川省 / 成都市 / 武侯区, which produces the area
        // text, district code and isDefault 1 asserted below.
        addAddress(add, "张三", "13900000601", "人民南路四段1号");
        assertTrue(add.isFinishing());
        assertEquals(1, user.addresses.size());
        JsonObject saved = user.addresses.get(0);
        assertEquals("四川省成都市武侯区", saved.get("area").getAsString());
        assertEquals("510107", saved.get("districtcode").getAsString());
        assertEquals(1, saved.get("isDefault").getAsInt());

        // reload returns only once a new adapter object replaces the one shown, so the row read
        // next comes from a fresh reply.
        reload(list, rows);
        TextView phone = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.shouhuo_phone);
        // The row masks the phone: 13900000601 keeps its first three and last four digits, with
        // four stars between them.
        assertEquals("139****0601", phone.getText().toString());

        rows.performItemClick(null, 0, 0);
        AddressListItemAct edit = Robolectric.buildActivity(AddressListItemAct.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("人民南路四段1号", ((EditText) edit.findViewById(R.id.address_detail_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.address_detail_tv)).setText("人民南路四段9号");
        // This tap on Ll2 turns the default flag off before saving, as the isDefault 0 check below
        // expects.
        edit.findViewById(R.id.Ll2).performClick();
        edit.findViewById(R.id.update_bt).performClick();
        TestSupport.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // saved is the JsonObject held in user.addresses, so the server's in-place update shows
        // through it without reading the list again.
        assertEquals("人民南路四段9号", saved.get("addrAddress").getAsString());
        assertEquals(0, saved.get("isDefault").getAsInt());

        reload(list, rows);
        rows.performItemClick(null, 0, 0);
        // Delete runs on a fresh item screen, built from the Intent the second row click started.
        AddressListItemAct delete = Robolectric.buildActivity(AddressListItemAct.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        delete.findViewById(R.id.delete_bt).performClick();
        TestSupport.await(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        reload(list, rows);
        // Zero rows after the final reload show that the store's list was emptied.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void rowStillShownAfterAFailedReloadOpensItsAddress() {
        Store.User user = TestSupport.loggedIn("13900000603");
        user.addresses.add(BackendServer.obj("id", "900", "addrName", "王五", "addrPhone", "13900000603",
                "area", "四川省成都市武侯区", "addrAddress", "人民南路四段3号", "isDefault", "0"));
        ActivityController<AddressListAct> list = Robolectric.buildActivity(AddressListAct.class).setup();
        ListView rows = (ListView) list.get().findViewById(R.id.listview_address);
        TestSupport.await(() -> rows.getAdapter() != null);
        // A new server session for the user is set up before the reload that the test expects to
        // fail; the row from the first load must still open its address.
        TestSupport.server().store.newSession(user);
        list.pause().resume();
        // The dialog closing marks the end of the reload request started by resume.
        TestSupport.await(() -> !list.get().dialog.isShowing());
        rows.performItemClick(null, 0, 0);
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        // The started Intent carries the row's bean as a Serializable extra, so the data from the
        // first load is still behind the row.
        assertEquals("人民南路四段3号", ((AddressListBeanItem) edit.getSerializableExtra("AddressListBeanItem")).getAddrAddress());
    }

    /** Back on the list: it asks for the addresses again and shows the reply. */
    private static void reload(ActivityController<AddressListAct> list, ListView rows) {
        // The adapter is captured before the reload, so the wait below compares object identity,
        // not contents.
        Object shown = rows.getAdapter();
        list.pause().resume();
        TestSupport.await(() -> rows.getAdapter() != shown);
    }

    @Test
    public void addressWithoutAreaOrWithShortPhoneIsNotSent() {
        Store.User user = TestSupport.loggedIn("13900000602");
        AddAddressAct add = Robolectric.buildActivity(AddAddressAct.class).setup().get();
        ((EditText) add.findViewById(R.id.name_tv)).setText("李四");
        ((EditText) add.findViewById(R.id.phone_tv)).setText("13900000602");
        ((EditText) add.findViewById(R.id.address_detail_tv)).setText("人民南路四段1号");
        // Name and phone are valid here and no area is picked, so the area check is the one that
        // refuses.
        add.findViewById(R.id.add_address_sure).performClick();
        assertEquals("请选择省市区!", ShadowToast.getTextOfLatestToast());

        // Once an area is picked, the seven-digit phone fails the 11-digit rule instead.
        pickArea(add);
        ((EditText) add.findViewById(R.id.phone_tv)).setText("1390000");
        add.findViewById(R.id.add_address_sure).performClick();
        assertEquals("请填写11位手机号!", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the store.
        assertEquals(0, user.addresses.size());
    }

    /** Fills the add-address screen, picks 四川省 / 成都市 / 武侯区 and saves it as the default address. */
    static void addAddress(AddAddressAct add, String name, String phone, String detail) {
        ((EditText) add.findViewById(R.id.name_tv)).setText(name);
        ((EditText) add.findViewById(R.id.phone_tv)).setText(phone);
        ((EditText) add.findViewById(R.id.address_detail_tv)).setText(detail);
        ((CheckBox) add.findViewById(R.id.set_address_default_cb)).setChecked(true);
        pickArea(add);
        add.findViewById(R.id.add_address_sure).performClick();
        // Saving is asynchronous; the screen finishes only after the server replies.
        TestSupport.await(add::isFinishing);
    }

    /** Taps the area row of an address screen and walks the province, city and district lists back to it. */
    static void pickArea(Activity address) {
        // The province picker is started for a result, and its request Intent is kept so the
        // result can be delivered against it.
        address.findViewById(R.id.province_lin).performClick();
        Intent toProvince = shadowOf(address).getNextStartedActivityForResult().intent;
        ProvinceAddressActivity province = Robolectric.buildActivity(ProvinceAddressActivity.class, toProvince).setup().get();
        // Each pick returns the next for-result Intent: province leads to city, and city leads to
        // district.
        Intent toCity = pick(province, "四川省");
        CityAddressActivity city = Robolectric.buildActivity(CityAddressActivity.class, toCity).setup().get();
        Intent toArea = pick(city, "成都市");
        AreaAddressActivity area = Robolectric.buildActivity(AreaAddressActivity.class, toArea).setup().get();
        // Picking the district starts nothing further; that picker only sets its result and
        // finishes, so the null return is ignored.
        pick(area, "武侯区");
        // Results travel back innermost first: each activity receives the result of the picker it
        // started, then finishes and passes it on.
        pass(area, city, toArea);
        pass(city, province, toCity);
        pass(province, address, toProvince);
        assertEquals("四川省成都市武侯区", ((TextView) address.findViewById(R.id.province_tv)).getText().toString());
    }

    private static Intent pick(Activity picker, String name) {
        ListView rows = (ListView) picker.findViewById(R.id.listview_address);
        // Each picker loads its list asynchronously, so the rows are read only once an adapter
        // exists.
        TestSupport.await(() -> rows.getAdapter() != null);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row, only to read its label.
            TextView row = (TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.province_address);
            if (name.equals(row.getText().toString())) {
                rows.performItemClick(null, i, i);
                ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
                // This is null when the click started nothing, which happens at the last level.
                return next == null ? null : next.intent;
            }
        }
        // Fails the test with the missing name, for example when the picker's data has no 成都市.
        throw new AssertionError(name + " not listed");
    }

    private static void pass(Activity from, Activity to, Intent request) {
        // The picker must already have set its result and finished before that result is
        // delivered.
        assertTrue(from.isFinishing());
        // receiveResult calls the requesting activity's onActivityResult with the original request
        // and the picker's code and data.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
