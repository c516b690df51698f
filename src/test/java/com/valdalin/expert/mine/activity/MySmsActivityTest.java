/*
 * Checks the profile screen after logIn. Once the company type and email have text, all nine shown
 * values are compared in one joined string. Then the edit button must open EditMsgActivity for a
 * result, and result code 2 must close the profile screen.
 */
package com.valdalin.expert.mine.activity;

import android.content.Intent;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My info. */
public class MySmsActivityTest extends AppTest {

    @Test
    public void showsTheUserAndItsCompanyTypeThenEditOpensTheEditor() throws Exception {
        logIn();
        final MySmsActivity mine = Robolectric.buildActivity(MySmsActivity.class).setup().get();
        await(() -> text(mine, R.id.mysms_type).length() > 0 && text(mine, R.id.mysms_email).length() > 0);
        // Joining the fields with "|" gives a single assertion whose failure shows every value at
        // once. The last two values are the texts of mysms_ordercount and mysms_pingluncount.
        assertEquals("示范科技有限公司|demo@example.com|民营企业|50-100人|1000万-5000万|张伟|13800138000|3|1",
                text(mine, R.id.mysms_comname) + "|" + text(mine, R.id.mysms_email) + "|" + text(mine, R.id.mysms_type)
                        + "|" + text(mine, R.id.mysms_guimo) + "|" + text(mine, R.id.mysms_money) + "|"
                        + text(mine, R.id.mysms_peoplename) + "|" + text(mine, R.id.mysms_phone) + "|"
                        + text(mine, R.id.mysms_ordercount) + "|" + text(mine, R.id.mysms_pingluncount));

        mine.findViewById(R.id.mysms_editmsg).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(EditMsgActivity.class.getName(), edit.getComponent().getClassName());
        // The editor's own intent is handed back with code 2 and null data, which the next line
        // expects to finish this screen.
        shadowOf(mine).receiveResult(edit, 2, null);
        assertTrue(mine.isFinishing());
    }
}
