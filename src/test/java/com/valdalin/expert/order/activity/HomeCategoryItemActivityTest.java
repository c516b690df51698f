/*
 * Drives the home screen into a category screen and checks both of its layouts. For a category
 * with subcategories, homecategoryitem_listview is filled, and tapping a row starts
 * HomeCategoryItemDetialActivity for a result with the picked HomeCategoryBean under
 * "Serializable". For a category without them, homecategoryitem_ll becomes visible, and tapping
 * that card starts the same detail screen for the category itself. The two helpers open a tile's
 * screen and read a title.
 */
package com.valdalin.expert.order.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.HomeCategoryBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A home category's subcategories, or its card. */
public class HomeCategoryItemActivityTest extends AppTest {

    @Test
    public void listsSubcategoriesLeftAndRightOrShowsTheCard() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting until the eighth home tile shows text gives the home screen time to fill its
        // tiles before one is clicked.
        await(() -> ((TextView) main.findViewById(R.id.home_tx_eight)).length() > 0);

        HomeCategoryItemActivity family = open(main, R.id.home_ll_one);
        final ListView list = (ListView) family.findViewById(R.id.homecategoryitem_listview);
        await(() -> list.getAdapter() != null);
        // The first tile's category is expected to yield three list rows.
        assertEquals(3, list.getAdapter().getCount());
        ViewGroup left = (ViewGroup) list.getAdapter().getView(0, null, list);
        ViewGroup right = (ViewGroup) list.getAdapter().getView(1, null, list);
        // Rows 0 and 1 put the image on opposite sides: child 0 in the first row, child 1 in the
        // second.
        assertTrue(left.getChildAt(0) instanceof ImageView);
        assertTrue(right.getChildAt(1) instanceof ImageView);
        assertEquals("离婚纠纷", title(left));
        assertEquals("子女抚养", title(right));

        // tapped twice, the detail is titled with the child's name and the row keeps it alone
        Intent detail = null;
        for (int tap = 0; tap < 2; tap++) {
            // The view, position and id all belong to position 1, the row titled 子女抚养, whose bean
            // has c_cid "12".
            list.performItemClick(right, 1, 1);
            detail = shadowOf(family).getNextStartedActivityForResult().intent;
            assertEquals(HomeCategoryItemDetialActivity.class.getName(), detail.getComponent().getClassName());
            HomeCategoryBean picked = (HomeCategoryBean) detail.getSerializableExtra("Serializable");
            assertEquals("12", picked.getC_cid());
            // Only create() is run on the detail screen, and that already sets its title from the
            // intent's bean.
            HomeCategoryItemDetialActivity shown = Robolectric.buildActivity(HomeCategoryItemDetialActivity.class, detail).create().get();
            assertEquals("子女抚养", text(shown, R.id.base_titile));
            assertEquals("子女抚养", title(list.getAdapter().getView(1, null, list)));
        }
        // Handing back result code 2 from the detail screen is expected to finish the category
        // screen.
        shadowOf(family).receiveResult(detail, 2, null);
        assertTrue(family.isFinishing());

        // 交通事故 has no subcategories and no description: its card comes from getTopCategory
        HomeCategoryItemActivity traffic = open(main, R.id.home_ll_four);
        final View card = traffic.findViewById(R.id.homecategoryitem_ll);
        // The card only counts once it is visible, so the test waits for that before reading its
        // title.
        await(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("交通事故", title(card));
        card.performClick();
        detail = shadowOf(traffic).getNextStartedActivityForResult().intent;
        // The card opens the detail for the category itself, c_cid "4", not for a subcategory.
        assertEquals("4", ((HomeCategoryBean) detail.getSerializableExtra("Serializable")).getC_cid());
    }

    /**
     * Clicks a home tile, takes the intent MainActivity started (not for a result), and runs
     * HomeCategoryItemActivity through setup with it, so the screen is created, started and
     * resumed.
     */
    private static HomeCategoryItemActivity open(MainActivity main, int tile) {
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(HomeCategoryItemActivity.class, intent).setup().get();
    }

    /**
     * Rows and the card share the list_dynamic_item_title id, so one helper reads either; a view
     * without that id throws NullPointerException.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.list_dynamic_item_title)).getText().toString();
    }
}
