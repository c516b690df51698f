/*
 * Checks that the orders tab refuses a guest with a toast. After logIn, the test rebuilds the main
 * activity and reads the order list row by row. The adapter's first row is a title row whose
 * status and operation cells hold headings. The remaining rows are orders, newest order number
 * first. Each row is compared as its cell texts joined with pipes through row and cells. Tapping
 * the first button of the last row, which is the oldest order, must start the order detail screen
 * with that order's bean.
 */
package com.valdalin.expert.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.OrderBean;
import com.valdalin.expert.order.activity.OrderDetialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Orders tab. */
public class OrderFragmentTest extends AppTest {

    @Test
    public void listsTheUsersOrdersNewestFirstOnceLoggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.but_order_ll).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("登录后才能查看订单", ShadowToast.getTextOfLatestToast());

        logIn();
        // A new activity is built after logIn because the first one was created while logged out.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.but_order_ll).performClick();
        shadowOf(getMainLooper()).idle();
        final ListView list = (ListView) main.findViewById(R.id.order_listview);
        await(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        // Four rows are the title row plus three orders.
        assertEquals(4, rows.getCount());
        assertEquals("状态|操作", cells(rows.getView(0, null, list), R.id.bill_listview_item_status, R.id.bill_listview_item_operate));
        assertEquals("1|YZK20160503003|商标注册|服务完成|查看详情", row(rows.getView(1, null, list)));
        assertEquals("2|YZK20160502002|合同纠纷|分配成功|我要评论", row(rows.getView(2, null, list)));
        View first = rows.getView(3, null, list);
        assertEquals("3|YZK20160501001|工伤赔偿|受理中|取消订单", row(first));

        // The oldest order is shown with index 3 but carries id 1, and the detail intent's bean
        // must hold that id, not the displayed index.
        first.findViewById(R.id.bill_listview_item_operate_one).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((OrderBean) detail.getSerializableExtra("Serializable")).getD_id());
    }

    /**
     * The cell order is index, number, type, status and operation button, matching the five
     * pipe-separated fields in the expected strings.
     */
    private static String row(View row) {
        return cells(row, R.id.bill_listview_item_index, R.id.bill_listview_item_number, R.id.bill_listview_item_type,
                R.id.bill_listview_item_status, R.id.bill_listview_item_operate_one);
    }

    /**
     * Joins the text of each given view with a pipe, with no pipe before the first. For example,
     * the status and operate ids on the title row give the two headings joined by one pipe. A
     * missing or non-TextView id throws and fails the test.
     */
    private static String cells(View row, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }
}
