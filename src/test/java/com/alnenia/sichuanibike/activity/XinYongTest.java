package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import backend.Store;

/**
 * The credit score: its band, the latest record, all and negative records of the month, and the rules.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class XinYongTest {

    @Test
    public void scoreBandLatestAndNegativeRecords() {
        Store.User user = TestSupport.loggedIn("13900000005");
        user.credit("违规停车", -5);
        Intent open = new Intent().putExtra("score", String.valueOf(user.creditScore));
        MyXinYongActivity credit = Robolectric.buildActivity(MyXinYongActivity.class, open).setup().get();
        assertEquals(credit.getString(R.string.xinyong_tishi_60100), ((TextView) credit.findViewById(R.id.tishi)).getText().toString());
        TextView latest = (TextView) credit.findViewById(R.id.xy_title);
        TestSupport.await(() -> "违规停车".equals(latest.getText().toString()));
        assertEquals("-5", ((TextView) credit.findViewById(R.id.xy_score)).getText().toString());

        assertEquals(2, records(credit, R.id.search_more).size());
        assertEquals(1, records(credit, R.id.fumian).size());

        credit.findViewById(R.id.rule_ll).performClick();
        assertEquals(XinYongRuleActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());
    }

    /** The records that the record page opened by this button lists for this month. */
    private static java.util.List<?> records(MyXinYongActivity credit, int button) {
        credit.findViewById(button).performClick();
        XinYongRecordActivity records = Robolectric.buildActivity(XinYongRecordActivity.class, shadowOf(credit).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        TestSupport.await(() -> !adapter.getData().isEmpty());
        return adapter.getData();
    }
}
