/*
 * Opens the category detail screen for a hand-built category and checks its title, text, image,
 * dots and lawyer list. A lawyer row opens SeeAttorneyCaseActivity with that lawyer's
 * AttorneyBean. Before logIn, the order button shows a toast and starts LoginActivity. After
 * logIn, it starts HomeCategoryItemDownOrderActivity for a result, carrying the same category
 * bean. Result code 2 from the order screen finishes the detail screen and becomes its own result.
 */
package com.valdalin.expert.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.LoginActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.domain.HomeCategoryBean;
import com.valdalin.expert.main.activity.SeeAttorneyCaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category's detail, its lawyers and the order button. */
public class HomeCategoryItemDetialActivityTest extends AppTest {

    @Test
    public void showsTheCategoryItsLawyersAndOrdersWhenLoggedIn() throws Exception {
        HomeCategoryBean divorce = new HomeCategoryBean();
        divorce.setC_cid("11");
        // The title joins a parent and a child name with "-", and the screen title is expected to
        // show only the part after it, 离婚纠纷.
        divorce.setC_ctit("婚姻家庭-离婚纠纷");
        divorce.setC_desc("协议离婚、诉讼离婚的全程代理。");
        divorce.setC_thumb2("/Uploads/category/11_big.png");
        Intent intent = new Intent().putExtra("Serializable", divorce);
        final HomeCategoryItemDetialActivity detail =
                Robolectric.buildActivity(HomeCategoryItemDetialActivity.class, intent).setup().get();
        final ListView lawyers = (ListView) detail.findViewById(R.id.homecategoryitemdetial_list);
        final LinearLayout dots = (LinearLayout) detail.findViewById(R.id.home_ll);
        // The test waits until the lawyer list has an adapter and home_ll has children before
        // reading either.
        await(() -> lawyers.getAdapter() != null && dots.getChildCount() > 0);
        assertEquals("离婚纠纷", text(detail, R.id.base_titile));
        assertEquals("协议离婚、诉讼离婚的全程代理。", text(detail, R.id.homecategoryitemdetial_content));
        // With c_thumb2 set, the category image is expected to be visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.homecategoryitemdetial_img).getVisibility());
        assertEquals(3, dots.getChildCount());
        assertEquals(2, lawyers.getAdapter().getCount());
        View first = lawyers.getAdapter().getView(0, null, lawyers);
        assertEquals("李明", ((TextView) first.findViewById(R.id.list_attorney_item_name)).getText().toString());
        // The first row is 李明, whose bean id "1" must reach SeeAttorneyCaseActivity under
        // "Serializable".
        lawyers.performItemClick(first, 0, 0);
        Intent lawyer = shadowOf(detail).getNextStartedActivity();
        assertEquals(SeeAttorneyCaseActivity.class.getName(), lawyer.getComponent().getClassName());
        assertEquals("1", ((AttorneyBean) lawyer.getSerializableExtra("Serializable")).getId());

        // Nobody has logged in yet, so the button only toasts 请先登录 and starts LoginActivity, not
        // for a result.
        detail.findViewById(R.id.homecategoryitemdetial_ok).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        logIn();
        detail.findViewById(R.id.homecategoryitemdetial_ok).performClick();
        // After logIn the same button starts the order screen for a result, passing the category
        // bean on with c_cid "11" intact.
        Intent order = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(HomeCategoryItemDownOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("11", ((HomeCategoryBean) order.getSerializableExtra("Serializable")).getC_cid());
        shadowOf(detail).receiveResult(order, 2, null);
        assertTrue(detail.isFinishing());
        // The detail screen passes the order screen's code 2 on as its own result.
        assertEquals(2, shadowOf(detail).getResultCode());
    }
}
