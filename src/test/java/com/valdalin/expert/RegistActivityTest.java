/*
 * Walks RegistActivity through requesting a code, the countdown on the code button, the agreement
 * check and a successful registration, then opens RegistOkActivity with the intent that
 * RegistActivity started. The code is read back from the server with lastCode, so the test needs
 * no fixed value. The countdown runs on the main looper's simulated clock, which idleFor advances
 * without any real waiting.
 */
package com.valdalin.expert;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, and the registration done screen. */
public class RegistActivityTest extends AppTest {

    @Test
    public void registersWithTheIssuedCodeAndShowsTheName() throws Exception {
        final RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        TextView codeButton = (TextView) regist.findViewById(R.id.regist_yzm);
        EditText phone = (EditText) regist.findViewById(R.id.regist_phone);
        // With ten digits the code button stays unclickable; the eleven digits on the next line
        // make it clickable.
        phone.setText("1390000111");
        assertFalse(codeButton.isClickable());
        phone.setText("13900001111");
        assertTrue(codeButton.isClickable());

        codeButton.performClick();
        // The tap disables the button at once, before the server has answered.
        assertFalse(codeButton.isClickable());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server holds a code for this number only after the request thread has sent
                // it.
                return server.lastCode("13900001111") != null;
            }
        });
        // One simulated second gives 59秒 (59 seconds); 59 more, 60 in all, bring back 发送验证码 and
        // make the button clickable again.
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("59秒", codeButton.getText().toString());
        shadowOf(getMainLooper()).idleFor(59, TimeUnit.SECONDS);
        assertEquals("发送验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        ((EditText) regist.findViewById(R.id.regist_name)).setText("new@example.com");
        ((EditText) regist.findViewById(R.id.regist_pwd)).setText("abc12345");
        EditText code = (EditText) regist.findViewById(R.id.regist_ed_yzm);
        code.setText(server.lastCode("13900001111"));
        // The agreement box is not ticked yet, so this tap stops at the 请勾选协议 toast and sends
        // nothing.
        regist.findViewById(R.id.login_regist).performClick();
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());

        regist.findViewById(R.id.regist_isrecord).performClick();
        regist.findViewById(R.id.login_regist).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return regist.isFinishing();
            }
        });
        List<Map<String, String>> users = server.users();
        // One user is already stored before the test, so the new user is second, at index 1.
        assertEquals(2, users.size());
        assertEquals("new@example.com", users.get(1).get("u_u"));
        assertEquals("13900001111", users.get(1).get("u_mobile"));

        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(RegistOkActivity.class.getName(), next.getComponent().getClassName());
        // The intent started by RegistActivity is handed to RegistOkActivity, which must show the
        // registered name taken from it.
        RegistOkActivity ok = Robolectric.buildActivity(RegistOkActivity.class, next).setup().get();
        assertEquals("new@example.com", ((TextView) ok.findViewById(R.id.registok_user)).getText().toString());
    }
}
