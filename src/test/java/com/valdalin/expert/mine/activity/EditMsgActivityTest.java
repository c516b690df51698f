/*
 * Walks a logged-in user through editing their info. The path goes from the my-info screen to the
 * editor, where the test changes the company and contact name and two spinners. The phone is then
 * changed through EditPhoneActivity with an SMS code the test server recorded. Each child screen
 * is built from the intent its parent started for a result, and results are handed back by hand
 * with receiveResult. After saving, both the server's first user record and a fresh my-info screen
 * must show the new values.
 */
package com.valdalin.expert.mine.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Editing my info, the phone through EditPhoneActivity. */
public class EditMsgActivityTest extends AppTest {

    @Test
    public void editsTheInfoAndPhoneAndMyInfoShowsThem() throws Exception {
        logIn();
        final MySmsActivity mine = Robolectric.buildActivity(MySmsActivity.class).setup().get();
        // Waits for the profile to load before opening the editor from it.
        await(() -> text(mine, R.id.mysms_email).length() > 0);
        mine.findViewById(R.id.mysms_editmsg).performClick();
        EditMsgActivity edit = Robolectric.buildActivity(EditMsgActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        EditText company = (EditText) edit.findViewById(R.id.editmsg_comname);
        assertEquals("示范科技有限公司", company.getText().toString());
        company.setText("新示范科技有限公司");
        ((EditText) edit.findViewById(R.id.editmsg_peoplename)).setText("李雷");
        // type, size and sales offered from UserType, the profile's own preselected
        final Spinner type = (Spinner) edit.findViewById(R.id.editmsg_type);
        Spinner size = (Spinner) edit.findViewById(R.id.editmsg_size);
        await(() -> type.getAdapter() != null);
        // The three spinners start on the profile's stored type, size and sales values.
        assertEquals("民营企业|50-100人|1000万-5000万", type.getSelectedItem() + "|" + size.getSelectedItem()
                + "|" + ((Spinner) edit.findViewById(R.id.editmsg_sales)).getSelectedItem());
        // Position 2 in type and 3 in size give the two labels the final my-info check expects.
        type.setSelection(2);
        size.setSelection(3);

        edit.findViewById(R.id.editmsg_phone_ll).performClick();
        ShadowActivity.IntentForResult toPhone = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("13800138000", toPhone.intent.getStringExtra("data"));
        final EditPhoneActivity phone = Robolectric.buildActivity(EditPhoneActivity.class, toPhone.intent).setup().get();
        ((EditText) phone.findViewById(R.id.editphone_phone)).setText("13900139000");
        phone.findViewById(R.id.editphone_yzm_but).performClick();
        await(() -> server.lastCode("13900139000") != null);
        EditText code = (EditText) phone.findViewById(R.id.editphone_yzm);
        // A five-digit code is refused with a six-digit toast, checked right after the click with
        // no wait.
        code.setText("12345");
        phone.findViewById(R.id.editphone_ok).performClick();
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        code.setText(server.lastCode("13900139000"));
        phone.findViewById(R.id.editphone_ok).performClick();
        // The phone screen finishes once the change succeeds, and signals success with result code
        // 2.
        await(phone::isFinishing);
        assertEquals(2, shadowOf(phone).getResultCode());
        // Activities built separately by Robolectric do not pass results to each other, so the
        // phone screen's result intent is delivered to the editor by hand.
        shadowOf(edit).receiveResult(toPhone.intent, 2, shadowOf(phone).getResultIntent());
        assertEquals("13900139000", ((TextView) edit.findViewById(R.id.editmsg_phone)).getText().toString());

        edit.findViewById(R.id.editmsg_ok).performClick();
        await(edit::isFinishing);
        assertEquals(2, shadowOf(edit).getResultCode());
        assertEquals(EditOkActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // Both master_tel and u_mobile must take the new phone number.
        Map<String, String> user = server.users().get(0);
        assertEquals("新示范科技有限公司|李雷|13900139000|13900139000",
                user.get("u_tit") + "|" + user.get("master") + "|" + user.get("master_tel") + "|" + user.get("u_mobile"));

        // A new my-info screen fetches the profile again, so its fields reflect what the server
        // stored.
        final MySmsActivity again = Robolectric.buildActivity(MySmsActivity.class).setup().get();
        // Both the company and the type fields are awaited, since either may be filled after the
        // other.
        await(() -> text(again, R.id.mysms_comname).length() > 0 && text(again, R.id.mysms_type).length() > 0);
        assertEquals("新示范科技有限公司|李雷|13900139000|外资企业|100人以上", text(again, R.id.mysms_comname) + "|"
                + text(again, R.id.mysms_peoplename) + "|" + text(again, R.id.mysms_phone) + "|"
                + text(again, R.id.mysms_type) + "|" + text(again, R.id.mysms_guimo));
    }
}
