/*
 * Pages the news list in steps up to thirteen rows, and checks that a further load only shows a
 * no-more-data toast. It then pulls the list down to refresh back to the first page of five and
 * opens one news item. The helpers rows, awaitRows and loadMore are package-visible and reused by
 * the lawyers list test. They rely on a HeaderViewListAdapter whose last position is the load-more
 * footer.
 */
package com.valdalin.expert.main.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The news list, page by page. */
public class DynamicActivityTest extends AppTest {

    @Test
    public void pagesRefreshesAndOpensANews() throws Exception {
        DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.waterDropListView);
        awaitRows(list, 5);
        assertEquals("专利侵权判定方法", title(list, 0));

        loadMore(list);
        // Thirteen rows are two full pages of five plus a short page of three; the short page ends
        // the data, so the next load adds nothing.
        awaitRows(list, 10);
        loadMore(list);
        awaitRows(list, 13);
        assertEquals("律所动态：新办公室启用", title(list, 12));
        loadMore(list);
        awaitToast("没有更多数据");
        assertEquals(13, rows(list));

        // pull the header down past its height and let go
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // The finger moves from y 0 to 400 in a single event; releasing at 400 then starts the
        // refresh.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
        awaitToast("刷新成功");
        // The refresh replaces all thirteen rows with the first page of five.
        assertEquals(5, rows(list));

        // Position 1 is the first news item after the header, and its id 13 must arrive as the
        // data extra of the detail screen.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.getStringExtra("data"));
    }

    static int rows(ListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // Counts only wrapped rows, without the header and footer. It returns 0 before any adapter
        // is set, so waiting can begin right after setup.
        return a == null ? 0 : a.getWrappedAdapter().getCount();
    }

    static void awaitRows(final ListView list, final int n) throws Exception {
        await(() -> rows(list) == n);
    }

    /** Taps the "load more" footer. */
    static void loadMore(ListView list) {
        // Assumes the footer is the last adapter position and that the load-more control is its
        // first child.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
    }

    private static String title(ListView list, int i) {
        return ((TextView) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list)
                .findViewById(R.id.list_dynamic_item_title)).getText().toString();
    }
}
