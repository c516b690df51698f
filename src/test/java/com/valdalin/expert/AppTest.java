package com.valdalin.expert;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in (stubs/server) on ports 80 and 443, where the
 * test JVM's hosts file points the app's host names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(80, 443, System.getProperty("standin.keystore"),
                System.getProperty("standin.password").toCharArray());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Stores the seed user's login, as LoginActivity does. */
    protected static void logIn() {
        config().edit().putString("userId", "1").putBoolean("isLogin", true).commit();
    }

    /** Lets the network threads finish and runs what they post to the main thread, until done. */
    protected static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
