/*
 * Drives the points screen and the exchange screen under Robolectric against a user record in
 * backend.Store, whose fields the test sets before the screens are built and reads afterwards. The
 * points screen loads the balance and two offers. A tapped offer row starts the exchange screen,
 * and the captured intent is used to build that second activity. The exchange is then tried above
 * the limit, above the balance and finally with a valid amount, which finishes both screens.
 * tapRow sends touch events to a laid-out row instead of calling performClick.
 */
package com.alnenia.sichuanibike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnenia.sichuanibike.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * My points: the balance and the offers, and turning points into tanbi through an offer, within its limit and the
 * points the user has.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTanbiTest {

    @Test
    public void pointsTurnIntoTanbiWithinLimitAndBalance() {
        // Points and tanbi are preset on the store's user, so the screen can only show them by
        // reading that record.
        Store.User user = TestSupport.loggedIn("13900000301");
        user.points = 1000;
        user.tanbi = 2;
        MyTanbiActivity mine = Robolectric.buildActivity(MyTanbiActivity.class).setup().get();
        TextView points = (TextView) mine.findViewById(R.id.dtjf_tv);
        // The balance appears asynchronously, so the test waits for the text instead of reading it
        // at once.
        TestSupport.await(() -> "1000".equals(points.getText().toString()));
        assertEquals("当前探币：2", ((TextView) mine.findViewById(R.id.tb_tv)).getText().toString());
        RecyclerView offers = (RecyclerView) mine.findViewById(R.id.mRecyclerView);
        TestSupport.await(() -> offers.getChildCount() == 2);
        RecyclerView.Adapter adapter = offers.getAdapter();
        // A fresh holder is bound to offer 1 and then to offer 0; after the second bind its state
        // view must have no background.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(offers, adapter.getItemViewType(1));
        adapter.bindViewHolder(recycled, 1);
        adapter.bindViewHolder(recycled, 0);
        assertNull(recycled.itemView.findViewById(R.id.duihuan_state).getBackground());

        // Tapping offer 1 starts nothing, while offer 0 starts the exchange screen with a limit of
        // "50".
        tapRow(offers, 1);
        assertNull(shadowOf(mine).getNextStartedActivity());
        tapRow(offers, 0);
        Intent toExchange = shadowOf(mine).getNextStartedActivity();
        assertEquals("50", toExchange.getStringExtra("limit"));
        TanbiExchangeActivity exchange = Robolectric.buildActivity(TanbiExchangeActivity.class, toExchange).setup().get();
        assertEquals("1000", ((TextView) exchange.findViewById(R.id.mytjf_Tv)).getText().toString());
        EditText amount = (EditText) exchange.findViewById(R.id.tanbinumber_Tv);
        View confirm = exchange.findViewById(R.id.confirmexchange_Bt);

        // An amount far beyond the int range must still end in the limit message and not in a
        // crash.
        amount.setText("99999999999");
        confirm.performClick();
        assertEquals("本次最多只能兑换50", ShadowToast.getTextOfLatestToast());
        amount.setText("60");
        confirm.performClick();
        assertEquals("本次最多只能兑换50", ShadowToast.getTextOfLatestToast());
        amount.setText("12");
        confirm.performClick();
        // 12 tanbi cost 1200 points, 100 each, which is more than the 1000 held, so the balance
        // stays unchanged.
        TestSupport.await(() -> "积分不足，需要1200积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, user.points);

        // 3 tanbi cost 300 points, leaving 1000 - 300 = 700 points and 2 + 3 = 5 tanbi.
        amount.setText("3");
        confirm.performClick();
        TestSupport.await(exchange::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // A successful exchange also finishes the points screen that started it.
        assertTrue(mine.isFinishing());
        assertEquals(700, user.points);
        assertEquals(5, user.tanbi);
    }

    /** A finger's tap on the row that shows the adapter's data item, scrolled into view. */
    static void tapRow(RecyclerView list, int dataIndex) {
        // Adapter positions count header rows first, so with one header, data item 0 sits at
        // position 1.
        int position = dataIndex + ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        // Scrolling alone does not lay out rows. Measuring and laying out at the list's current
        // size creates the holder for this position, which findViewHolderForAdapterPosition would
        // otherwise return as null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down event and an up event 50 ms later at the row's centre go through the list's own
        // touch handling, as a real tap does.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
