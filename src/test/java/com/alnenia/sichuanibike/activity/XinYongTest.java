/*
 * Checks the credit-score screens under Robolectric against a backend whose Store the tests change
 * directly. Each test logs a user in through TestSupport, adds credit records to that user, then
 * opens screens and waits with TestSupport.await for replies that arrive after setup.
 * fromUserCentre and tap find a user-centre tab by its label text and return the intent its tap
 * starts, while records opens a record page from the credit screen and returns what its adapter
 * holds once loaded.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import backend.Store;

/**
 * The credit score, opened from the user centre: its band, the latest record, all and negative records of the month, and the rules.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class XinYongTest {

    @Test
    public void scoreBandLatestAndNegativeRecords() {
        Store.User user = TestSupport.loggedIn("13900000005");
        // One negative record: after it the score extra reads 95, and the latest-record row shows
        // this reason with -5.
        user.credit("违规停车", -5);
        Intent open = fromUserCentre(R.string.my_xinyong);
        assertEquals("95", open.getStringExtra("score"));
        MyXinYongActivity credit = Robolectric.buildActivity(MyXinYongActivity.class, open).setup().get();
        // The hint shown must be the one for the band that holds 95.
        assertEquals(credit.getString(R.string.xinyong_tishi_60100), ((TextView) credit.findViewById(R.id.tishi)).getText().toString());
        TextView latest = (TextView) credit.findViewById(R.id.xy_title);
        // The latest record comes from a later reply, so the text is awaited rather than read at
        // once.
        TestSupport.await(() -> "违规停车".equals(latest.getText().toString()));
        assertEquals("-5", ((TextView) credit.findViewById(R.id.xy_score)).getText().toString());

        // All records of the month count two, one more than the record added above; the negative
        // page lists only the -5 one.
        assertEquals(2, records(credit, R.id.search_more).size());
        assertEquals(1, records(credit, R.id.fumian).size());

        credit.findViewById(R.id.rule_ll).performClick();
        assertEquals(XinYongRuleActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecordPageThatFailedIsAskedAgainWhenItsRowIsTapped() {
        Store.User user = TestSupport.loggedIn("13900000008");
        for (int i = 0; i < 24; i++) {
            user.credit("规范还车", 1);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), XinYongRecordActivity.class).putExtra("type", "0");
        XinYongRecordActivity records = Robolectric.buildActivity(XinYongRecordActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds 20 records, so the rest must come from a second page.
        TestSupport.await(() -> adapter.getData().size() == 20);
        // An unknown session makes the next page request fail.
        Hawk.put("user_Session", "expired");
        // Scrolling to the end asks for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The failed load turns the list's last row into a TextView with the retry prompt.
        TestSupport.await(() -> list.getChildAt(list.getChildCount() - 1) instanceof TextView
                && "加载失败，请点我重试".equals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString()));
        // The real session must be back before the tap, or the retry fails again.
        Hawk.put("user_Session", user.session);
        list.getChildAt(list.getChildCount() - 1).performClick();
        // 25 is one more than the 24 added, as one added record gave two records in the first
        // test.
        TestSupport.await(() -> adapter.getData().size() == 25);
    }

    @Test
    public void creditTabOpensNothingWhileNoScoreHasCome() {
        TestSupport.loggedIn("13900000006");
        // With an unknown session the user's information never arrives, so the credit tab has no
        // score to pass and its tap starts nothing, which tap returns as null.
        Hawk.put("user_Session", "expired");
        Mine_Low_Frag2 mine = Robolectric.buildActivity(Mine_Low_Frag2.class).setup().get();
        assertNull(tap(mine, R.string.my_xinyong));
    }

    /** What the user centre's tab of this name opens, once the user's information has come. */
    static Intent fromUserCentre(int name) {
        Mine_Low_Frag2 mine = Robolectric.buildActivity(Mine_Low_Frag2.class).setup().get();
        // The balance showing 0.00 marks that the user's information has come, so the tab then has
        // the score to pass on.
        TestSupport.await(() -> "0.00".equals(((TextView) mine.findViewById(R.id.my_yue)).getText().toString()));
        return tap(mine, name);
    }

    private static Intent tap(Mine_Low_Frag2 mine, int name) {
        RecyclerView tabs = (RecyclerView) mine.findViewById(R.id.rv_mine_tab);
        // Tab rows are created after setup, so this waits for at least one.
        TestSupport.await(() -> tabs.getChildCount() > 0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i).findViewById(R.id.text_item);
            if (mine.getString(name).equals(tab.getText().toString())) {
                CardsAndCouponsTest.tap(tabs, tab);
                // Gives null when the tap started no activity.
                return shadowOf(mine).getNextStartedActivity();
            }
        }
        // Reached only when no row's label matches the resource string.
        throw new AssertionError("no tab " + mine.getString(name));
    }

    /** The records that the record page opened by this button lists for this month. */
    private static java.util.List<?> records(MyXinYongActivity credit, int button) {
        credit.findViewById(button).performClick();
        // The button only starts the record page's intent, so the page is built here from that
        // intent.
        XinYongRecordActivity records = Robolectric.buildActivity(XinYongRecordActivity.class, shadowOf(credit).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        TestSupport.await(() -> !adapter.getData().isEmpty());
        return adapter.getData();
    }
}
