/*
 * Loads the category screen, waits for nine top categories in the left list, and taps them to fill
 * the right list. Tapping a subcategory starts the category detail screen with a bean whose title
 * joins the top and sub names with a hyphen. A top category with no children fills the right list
 * with itself alone, so its bean carries its own id and its name twice.
 */
package com.valdalin.expert.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.HomeCategoryBean;
import com.valdalin.expert.order.activity.HomeCategoryItemDetialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** All categories, top ones left, their subcategories right. */
public class CategoryActivityTest extends AppTest {

    @Test
    public void listsSubcategoriesOfTheTappedTopCategoryOrItself() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        final ListView top = (ListView) activity.findViewById(R.id.category_one);
        final ListView sub = (ListView) activity.findViewById(R.id.category_two);
        await(() -> top.getAdapter() != null);
        assertEquals(9, top.getAdapter().getCount());
        assertEquals("婚姻家庭", text(row(top, 0), R.id.category_one_item_tx));

        // Each click passes a freshly built row, its position and an id equal to the position; row
        // always calls getView instead of reading on-screen children.
        top.performItemClick(row(top, 0), 0, 0);
        // The right adapter could already exist, so the wait also requires the expected count of
        // three.
        await(() -> sub.getAdapter() != null && sub.getAdapter().getCount() == 3);
        assertEquals("子女抚养", text(row(sub, 1), R.id.category_two_item_tx_title));
        sub.performItemClick(row(sub, 1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeCategoryItemDetialActivity.class.getName(), detail.getComponent().getClassName());
        HomeCategoryBean picked = (HomeCategoryBean) detail.getSerializableExtra("Serializable");
        // The id 12 belongs to the tapped child, not to the first top category.
        assertEquals("12", picked.getC_cid());
        assertEquals("婚姻家庭-子女抚养", picked.getC_ctit());

        // 合同纠纷 has no subcategories: it lists itself
        top.performItemClick(row(top, 2), 2, 2);
        // The adapter already exists from the previous tap, so only the count dropping to one
        // marks the refill.
        await(() -> sub.getAdapter().getCount() == 1);
        assertEquals("合同纠纷", text(row(sub, 0), R.id.category_two_item_tx_title));
        sub.performItemClick(row(sub, 0), 0, 0);
        picked = (HomeCategoryBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("Serializable");
        assertEquals("3", picked.getC_cid());
        assertEquals("合同纠纷-合同纠纷", picked.getC_ctit());
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
