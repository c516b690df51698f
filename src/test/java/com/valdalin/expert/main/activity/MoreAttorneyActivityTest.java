/*
 * Pages the lawyers screen with the DynamicActivityTest helpers up to thirteen rows, then reads
 * the last row. Tapping that row must open the profile screen, and tapping its see-cases control
 * must open the cases screen, each with that lawyer's bean. A direct onRefresh call then resets
 * the list to the first page of five.
 */
package com.valdalin.expert.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.AttorneyBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.valdalin.expert.main.activity.DynamicActivityTest.awaitRows;
import static com.valdalin.expert.main.activity.DynamicActivityTest.loadMore;
import static com.valdalin.expert.main.activity.DynamicActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The lawyers list. */
public class MoreAttorneyActivityTest extends AppTest {

    @Test
    public void pagesLawyersAndOpensProfileAndCases() throws Exception {
        MoreAttorneyActivity activity = Robolectric.buildActivity(MoreAttorneyActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.moreattorney_list);
        awaitRows(list, 5);
        loadMore(list);
        awaitRows(list, 10);
        loadMore(list);
        awaitRows(list, 13);
        loadMore(list);
        awaitToast("没有更多数据");

        // Index 12 of the wrapped adapter is the thirteenth and last lawyer, whose id is 1
        // according to the profile check below.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(12, null, list);
        assertEquals("李明", ((TextView) row.findViewById(R.id.list_attorney_item_name)).getText().toString());
        assertEquals("婚姻家庭、财产分割", ((TextView) row.findViewById(R.id.list_attorney_item_shanchang)).getText().toString());

        // Position 13 counts the header in front of wrapped row 12, and 12 is passed as the row
        // id.
        list.performItemClick(row, 13, 12);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeeAttorneyCaseMsgActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", ((AttorneyBean) profile.getSerializableExtra("Serializable")).getId());

        // Clicking a view inside the same inflated row must start the cases screen rather than the
        // profile.
        row.findViewById(R.id.list_attorney_item_see_ll).performClick();
        Intent cases = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeeAttorneyCaseActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals("李明", ((AttorneyBean) cases.getSerializableExtra("Serializable")).getS_name());

        // Calling onRefresh directly checks the refresh path apart from any touch handling.
        activity.onRefresh();
        awaitToast("刷新成功");
        assertEquals(5, rows(list));
    }
}
