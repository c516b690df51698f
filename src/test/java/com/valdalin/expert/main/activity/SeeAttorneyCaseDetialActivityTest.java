/*
 * Starts the case detail screen with a lawyer bean and case id 101 and waits until the case name
 * is filled. It then checks the lawyer name in the header, the case text, the client's comment and
 * the four rating bars.
 */
package com.valdalin.expert.main.activity;

import android.content.Intent;
import android.widget.RatingBar;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.AttorneyBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** One case of a lawyer. */
public class SeeAttorneyCaseDetialActivityTest extends AppTest {

    @Test
    public void showsTheCaseItsCommentAndRatings() throws Exception {
        AttorneyBean ab = new AttorneyBean();
        ab.setId("1");
        ab.setS_name("李明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeAttorneyCaseDetialActivity.class)
                .putExtra("Serializable", ab).putExtra("data", "101");
        final SeeAttorneyCaseDetialActivity activity = Robolectric.buildActivity(SeeAttorneyCaseDetialActivity.class, intent).setup().get();
        // No field is read until the case name is non-empty, since the screen fills its fields
        // after setup.
        await(() -> text(activity, R.id.detial_name).length() > 0);
        assertEquals("李明", text(activity, R.id.list_attorney_item_name));
        assertEquals("某夫妻离婚财产分割案", text(activity, R.id.detial_name));
        assertEquals("双方就房产与存款分割产生争议，经调解达成协议。", text(activity, R.id.detial_content));
        assertEquals("律师非常专业，结果满意。", text(activity, R.id.detial_jy));
        // A delta of 0 demands exact equality; values in half steps such as 4.5 are exact in
        // float, so the comparison holds.
        assertEquals(4.5f, rating(activity, R.id.seeattorneycase_Ratingbar_zonghe), 0);
        assertEquals(5f, rating(activity, R.id.seeattorneycase_Ratingbar_zhuanye), 0);
        assertEquals(4f, rating(activity, R.id.seeattorneycase_Ratingbar_xiaolv), 0);
        assertEquals(5f, rating(activity, R.id.seeattorneycase_Ratingbar_service), 0);
    }


    /**
     * Returns the rating the activity set on the bar with the given id; the cast fails the test if
     * the view is not a RatingBar.
     */
    private static float rating(SeeAttorneyCaseDetialActivity activity, int id) {
        return ((RatingBar) activity.findViewById(id)).getRating();
    }
}
