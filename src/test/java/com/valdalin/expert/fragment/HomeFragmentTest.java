/*
 * Checks the home tab of MainActivity: the categories, lawyers and news it loads, the panel of
 * further categories, and the guard that answers taps with 数据加载中，请稍后再试 (loading, try again later)
 * while the data behind them is missing. The second test first loads a full screen, then deletes
 * only the config keys containing rnews and stops the server, so the next screen has its
 * categories but no hot list. The last test stops the server before anything is loaded, so even
 * the categories are missing.
 */
package com.valdalin.expert.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.order.activity.HomeCategoryItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home screen. */
public class HomeFragmentTest extends AppTest {

    @Test
    public void showsCategoriesLawyersAndNews() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView one = (TextView) main.findViewById(R.id.home_tx_one);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait covers one view from each section, categories, lawyers and news, so no
                // assertion runs on a half-filled screen.
                return one.length() > 0 && text(main, R.id.home_ll_tx_name2).length() > 0
                        && ((LinearLayout) main.findViewById(R.id.home_ll)).getChildCount() > 0;
            }
        });
        assertEquals("婚姻家庭", one.getText().toString());
        assertEquals("房产纠纷", text(main, R.id.home_tx_eight).toString());
        assertEquals("李明", text(main, R.id.home_ll_tx_name1).toString());
        assertEquals("王芳", text(main, R.id.home_ll_tx_name2).toString());
        assertEquals("专利侵权判定方法", text(main, R.id.home_rl_tx_title).toString());
        // The news list home_ll must hold exactly three rows.
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.home_ll)).getChildCount());

        // home_vis toggles the home_ll_gone panel: the first tap shows it with four further
        // categories, and the second hides it again.
        main.findViewById(R.id.home_vis).performClick();
        ListView others = (ListView) main.findViewById(R.id.home_gone_list);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_ll_gone).getVisibility());
        assertEquals(4, others.getAdapter().getCount());
        main.findViewById(R.id.home_vis).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.home_ll_gone).getVisibility());

        main.findViewById(R.id.home_ll_one).performClick();
        // A tap on a category opens HomeCategoryItemActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeCategoryItemActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newsAndLawyerTapsWaitForTheHotList() throws Exception {
        // the categories come from the last answer kept, the hot list (rnews) fails
        final MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first screen runs against a working server, so config holds its answers before any
        // key is removed.
        await(() -> text(first, R.id.home_tx_one).length() > 0 && text(first, R.id.home_ll_tx_name1).length() > 0);
        for (String key : config().getAll().keySet()) {
            if (key.contains("rnews")) {
                config().edit().remove(key).commit();
            }
        }
        server.stop();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(main, R.id.home_tx_one).length() > 0
                && "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // Each of these taps must give the loading toast and start no activity while the hot list
        // is missing.
        for (int id : new int[]{R.id.home_rl_dynamic, R.id.home_attorney_one, R.id.home_attorney_two, R.id.home_vis}) {
            main.findViewById(id).performClick();
            assertEquals("数据加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // The home_vis tap in the loop was refused too, so the panel is still hidden.
        assertEquals(View.GONE, main.findViewById(R.id.home_ll_gone).getVisibility());
    }

    @Test
    public void aTapBeforeTheCategoriesArriveAsksToWait() {
        // With the server stopped before any answer, the categories never arrive, so the first
        // category tap is refused at once.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_ll_one).performClick();
        assertEquals("数据加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
