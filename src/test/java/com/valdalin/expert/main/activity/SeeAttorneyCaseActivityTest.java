/*
 * Covers the lawyer cases screen started in three ways. Given a lawyer bean, it lists that
 * lawyer's two cases. Tapping a case opens it with the case id and the same bean, and tapping the
 * header opens the profile with that bean. Given only an id in the data extra, it fetches the
 * lawyer and toasts that there are no cases. In that case the list gets no adapter, and the
 * profile receives the fetched record under SerializableM. With the server stopped the fetch
 * fails, and tapping the header only shows a still-loading toast and starts nothing.
 */
package com.valdalin.expert.main.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.domain.AttorneyMsgBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A lawyer's cases. */
public class SeeAttorneyCaseActivityTest extends AppTest {

    @Test
    public void listsThePassedLawyersCasesAndOpensThem() throws Exception {
        AttorneyBean ab = new AttorneyBean();
        ab.setId("1");
        ab.setS_name("李明");
        SeeAttorneyCaseActivity activity = start(new Intent().putExtra("Serializable", ab));
        final ListView list = (ListView) activity.findViewById(R.id.seeattorneycase_listview);
        await(() -> list.getAdapter() != null);
        assertEquals("李明", text(activity, R.id.list_attorney_item_name));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("某抚养权变更案", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.lsit_seeattorneycase_item_name)).getText().toString());

        // Row 0 is case 101; the detail intent carries that case id as data and the lawyer bean
        // with id 1.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeeAttorneyCaseDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("data"));
        assertEquals("1", ((AttorneyBean) detail.getSerializableExtra("Serializable")).getId());

        activity.findViewById(R.id.attorney_ll_all).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeeAttorneyCaseMsgActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", ((AttorneyBean) profile.getSerializableExtra("Serializable")).getId());
    }

    @Test
    public void aLawyerPassedByIdIsFetchedAndHasNoCases() throws Exception {
        final SeeAttorneyCaseActivity activity = start(new Intent().putExtra("data", "5"));
        // The no-cases toast can come before the header is filled, so the name is awaited
        // separately.
        awaitToast("还没有案例");
        await(() -> "刘洋".equals(text(activity, R.id.list_attorney_item_name)));
        assertEquals("85", text(activity, R.id.list_attorney_item_count));
        // With no cases the list is left without an adapter, not given an empty one.
        assertNull(((ListView) activity.findViewById(R.id.seeattorneycase_listview)).getAdapter());

        activity.findViewById(R.id.attorney_ll_all).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        // A fetched lawyer reaches the profile under a different key and type than a passed bean:
        // SerializableM with AttorneyMsgBean.
        assertEquals("5", ((AttorneyMsgBean) profile.getSerializableExtra("SerializableM")).getId());
    }

    @Test
    public void theHeaderWaitsForALawyerThatCouldNotBeFetched() throws Exception {
        // server is the shared backend set up by AppTest; stopping it makes the lawyer fetch fail
        // with a network-error toast.
        server.stop();
        SeeAttorneyCaseActivity activity = start(new Intent().putExtra("data", "5"));
        awaitToast("网络异常，请稍后再试");
        activity.findViewById(R.id.attorney_ll_all).performClick();
        assertEquals("数据加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // With no lawyer known, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static SeeAttorneyCaseActivity start(Intent intent) {
        // setClass is applied to whatever extras the caller supplied, so each test only has to
        // build those extras.
        intent.setClass(RuntimeEnvironment.getApplication(), SeeAttorneyCaseActivity.class);
        return Robolectric.buildActivity(SeeAttorneyCaseActivity.class, intent).setup().get();
    }
}
