/*
 * Opens search from the news screen's title bar and builds the search activity from the intent
 * that tap started. It runs three keywords through the edit field and the title bar's message
 * button. Results mix news, lawyers and categories in one list. click checks that each row opens
 * its matching screen: news and lawyers carry their id as a data extra, while categories carry a
 * bean. An empty result must clear the old rows at once and then show a toast.
 */
package com.valdalin.expert.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.HomeCategoryListBean;
import com.valdalin.expert.order.activity.HomeCategoryItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search from a title bar; news, categories and lawyers found open their screens. */
public class SearchActivityTest extends AppTest {

    @Test
    public void listsWhatMatchesAndOpensIt() throws Exception {
        DynamicActivity news = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        news.findViewById(R.id.base_seek).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        // Building from the captured intent gives the search screen the same extras the news
        // screen sent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.search_listview);

        search("明", search);
        await(() -> list.getAdapter() != null);
        // This keyword gives one news row and then one lawyer row.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("民间借贷利率上限说明", text(list, 0));
        assertEquals("李明", text(list, 1));
        // The news row passes id 7 and the lawyer row passes id 1, both as the data extra.
        assertEquals("7", click(search, list, 0, DynamicDetialActivity.class).getStringExtra("data"));
        assertEquals("1", click(search, list, 1, SeeAttorneyCaseActivity.class).getStringExtra("data"));

        // news 9 and 3, then categories 3 (top) and 22 (child of 2)
        search("合同", search);
        await(() -> list.getAdapter().getCount() == 4);
        assertEquals("合同纠纷", text(list, 2));
        // Row 2 is the first category, after news rows 9 and 3.
        Intent category = click(search, list, 2, HomeCategoryItemActivity.class);
        HomeCategoryListBean cate = (HomeCategoryListBean) category.getSerializableExtra("Serializable");
        assertEquals("3", cate.getC_cid());
        // it carries no description: the category screen's card takes it from getTopCategory
        final TextView card = (TextView) Robolectric.buildActivity(HomeCategoryItemActivity.class, category).setup().get()
                .findViewById(R.id.list_dynamic_item_content);
        // The card text is filled after a separate fetch, so the test waits for any text before
        // comparing it.
        await(() -> card.length() > 0);
        assertEquals("合同起草、审查与违约纠纷处理。", card.getText().toString());
        // Row 3 is child category 22, yet the screen opens with its parent's id 2.
        cate = (HomeCategoryListBean) click(search, list, 3, HomeCategoryItemActivity.class).getSerializableExtra("Serializable");
        assertEquals("2", cate.getC_cid());

        search("无此内容", search);
        // This is checked before any wait, because the rows must be cleared synchronously when a
        // new search starts.
        assertEquals(0, list.getCount()); // the old rows are gone while it is asked
        awaitToast("没有搜索到结果");
        assertEquals(0, list.getCount());
    }

    private static void search(String keyword, SearchActivity search) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        // The search is triggered by the title bar's base_msg button.
        search.findViewById(R.id.base_msg).performClick();
    }

    private static String text(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.list_search_item_tx)).getText().toString();
    }

    private static Intent click(SearchActivity search, ListView list, int position, Class<?> screen) {
        // Passes the freshly built row, with its position used both as the position and as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
