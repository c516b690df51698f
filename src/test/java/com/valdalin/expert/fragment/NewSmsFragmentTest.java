/*
 * Drives the main screen's new-messages tab for a logged-in user. One message is already saved in
 * the app config, and a second arrives through a JPush message-received broadcast. The list must
 * show the broadcast message first. The test then pages the lawyers list on the same tab through
 * its footer until it holds ten lawyer rows. Finally it taps a lawyer and checks that the cases
 * screen starts with that lawyer's bean. The main looper is idled after the broadcast and after
 * the tab tap, so the receiver and the fragment have run before any view is read.
 */
package com.valdalin.expert.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.main.activity.SeeAttorneyCaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The new lawyers tab, with a push message stored by the receiver. */
public class NewSmsFragmentTest extends AppTest {

    @Test
    public void showsPushMessagesNewestFirstAndPagesLawyers() throws Exception {
        logIn();
        // Seeds one older message in the config, so the list has a row that predates the broadcast
        // and must end up below it.
        config().edit().putString("yunzhiku_newsms1", "欢迎使用").commit();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "王芳律师已接单"));
        // Runs the queued broadcast delivery; without this the receiver would not have stored the
        // message before the activity is built.
        shadowOf(getMainLooper()).idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.but_newsms_ll).performClick();
        shadowOf(getMainLooper()).idle();
        ListView sms = (ListView) main.findViewById(R.id.newsms_listview_sms);
        assertEquals(2, sms.getAdapter().getCount());
        assertEquals("王芳律师已接单", rowText(sms, 0, R.id.lsit_seeattorneycase_item_name));
        assertEquals("欢迎使用", rowText(sms, 1, R.id.lsit_seeattorneycase_item_name));

        final ListView lawyers = (ListView) main.findViewById(R.id.moreattorney_list);
        await(() -> lawyers.getAdapter() != null);
        // The last adapter position is the footer view, and its first child is the load-more
        // control, clicked to fetch the next page.
        ViewGroup footer = (ViewGroup) lawyers.getAdapter().getView(lawyers.getAdapter().getCount() - 1, null, lawyers);
        footer.getChildAt(0).performClick();
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) lawyers.getAdapter();
        // The wrapped adapter counts lawyer rows only, without the header and footer that
        // HeaderViewListAdapter adds.
        await(() -> adapter.getWrappedAdapter().getCount() == 10);
        assertEquals("黄磊", rowText(lawyers, 6, R.id.list_attorney_item_name));

        // Position 1 is passed with no view; the lawyer asserted below is the one that position
        // maps to.
        lawyers.performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SeeAttorneyCaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("马超", ((AttorneyBean) next.getSerializableExtra("Serializable")).getS_name());
    }

    /**
     * Builds a fresh row view from the adapter rather than reading an on-screen child, so rows
     * outside the visible area can be checked. The cast fails the test if the id is not a TextView
     * in that row.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
