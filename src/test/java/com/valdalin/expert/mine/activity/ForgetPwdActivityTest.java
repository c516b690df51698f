/*
 * Resets the password of the user with a given phone, then logs in with the new password. The test
 * restarts the backend to serve HTTPS on port 443, requests a code and enters the code the server
 * recorded. It then moves on to the new-password screen. A repeat entry that does not match is
 * refused with a toast. A matching one shows a success toast and finishes with result 2, and
 * feeding that result back finishes the first screen. The login then opens the main screen and
 * stores user id 1 in the config.
 */
package com.valdalin.expert.mine.activity;

import android.content.Intent;
import android.widget.EditText;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.LoginActivity;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password, then a login with the new one. */
public class ForgetPwdActivityTest extends AppTest {

    @Test
    public void setsANewPasswordWithTheCodeAndLogsInWithIt() throws Exception {
        server.stop(); // plain HTTP is not on port 80 here: the code and the password go over HTTPS
        // HTTP gets port 0 and HTTPS port 443; the keystore path and password come from system
        // properties.
        server = new BackendServer(0, 443, System.getProperty("standin.keystore"),
                System.getProperty("standin.password").toCharArray());
        server.start();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.forgetpwd_phone)).setText("13800138000");
        forget.findViewById(R.id.forgetpwd_tx_yzm).performClick();
        // Polls until the server has recorded a code for this phone; this is the same wait the
        // other tests write as a lambda.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode("13800138000") != null;
            }
        });
        ((EditText) forget.findViewById(R.id.forgetpwd_yzm)).setText(server.lastCode("13800138000"));
        forget.findViewById(R.id.forgetpwd_next).performClick();
        // The new-password screen is started for a result, so it is read from the for-result
        // queue.
        ShadowActivity.IntentForResult started = shadowOf(forget).getNextStartedActivityForResult();
        assertEquals(ForgetPwdNextActivity.class.getName(), started.intent.getComponent().getClassName());

        final ForgetPwdNextActivity next = Robolectric.buildActivity(ForgetPwdNextActivity.class, started.intent).setup().get();
        EditText pwd = (EditText) next.findViewById(R.id.forgetpwdnext_new);
        EditText pwd2 = (EditText) next.findViewById(R.id.forgetpwdnext_new2);
        pwd.setText("newpass1");
        pwd2.setText("newpass2");
        next.findViewById(R.id.next_ok).performClick();
        // Checked with no wait, because the mismatch is caught before any request is sent.
        assertEquals("2次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        pwd2.setText("newpass1");
        next.findViewById(R.id.next_ok).performClick();
        awaitToast("密码修改成功");
        assertTrue(next.isFinishing());
        assertEquals(2, shadowOf(next).getResultCode());
        // The result is fed back by hand with no data intent, and code 2 makes the first screen
        // finish.
        shadowOf(forget).receiveResult(started.intent, shadowOf(next).getResultCode(), null);
        assertTrue(forget.isFinishing());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("newpass1");
        login.findViewById(R.id.login_login).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login stores userId 1 in the config.
        assertEquals("1", config().getString("userId", null));
    }
}
