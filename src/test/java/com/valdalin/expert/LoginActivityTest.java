/*
 * Drives LoginActivity through its two links, its local field checks, a rejected login and an
 * accepted login against the server AppTest starts, then checks what the accepted login leaves in
 * the config and jpush_standin preferences. The type helper fills both fields and taps login, so
 * each call is one attempt. Toasts from the local checks are read at once, while answers from the
 * server are waited for with await or awaitToast.
 */
package com.valdalin.expert;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.valdalin.expert.mine.activity.ForgetPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login. */
public class LoginActivityTest extends AppTest {

    @Test
    public void checksTheFieldsThenLogsInAndOpensMain() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the first tap.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgetpwd_ll).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so the next assertion
        // sees only the intent from the register link.
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.login_regist).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        login.findViewById(R.id.login_login).performClick();
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());

        // A five-character password fails the local length check, so no request is sent and the
        // toast can be read without waiting.
        type(login, "demo@example.com", "12345");
        assertEquals("密码长度必须大于6位", ShadowToast.getTextOfLatestToast());

        type(login, "demo@example.com", "1234567");
        // Seven characters pass the local check, so this attempt reaches the server, which refuses
        // the pair, and the screen stays open.
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        // login_isrecord is ticked before the good attempt, and the test then expects isLoginU_p
        // to be stored as true.
        login.findViewById(R.id.login_isrecord).performClick();
        type(login, "demo@example.com", "123456");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", config().getString("userId", null));
        assertTrue(config().getBoolean("isLogin", false));
        assertTrue(config().getBoolean("isLoginU_p", false));
        // After login the jpush_standin preferences must show push running and tagged with the
        // user id "1".
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        assertFalse(push.getBoolean("stopped", true));
        assertEquals(Collections.singleton("1"), push.getStringSet("tags", null));
    }

    private static void type(LoginActivity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_login).performClick();
    }
}
