/*
 * Checks the Mine tab logged out and logged in, and that fragments left before their answers
 * arrive still take those answers. mineTab builds MainActivity and switches to Mine, idling the
 * main looper so the transaction is committed; current reads the fragment in main_fragment. The
 * logged-in test seeds the jpush_standin preferences so that logging out can be seen to clear the
 * tags and stop push. The last test queues tasks that block on a latch before the tabs are
 * switched, then releases them and waits for the late answers.
 */
package com.valdalin.expert.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.LoginActivity;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.RegistActivity;
import com.valdalin.expert.domain.MySmsBean;
import com.valdalin.expert.manager.ThreadPoolManager;
import com.valdalin.expert.mine.activity.MySmsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab. */
public class MineFragmentTest extends AppTest {

    @Test
    public void loggedOutOffersLoginAndRegister() {
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_regist).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_out).getVisibility());

        // mine_minemsg needs a login: it shows the toast and starts no activity.
        main.findViewById(R.id.mine_minemsg).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.mine_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.mine_regist).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInOpensInfoAndOrdersAndLogsOut() throws Exception {
        logIn();
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        // Push is set running with tag "1", as a login would leave it, so the logout can be seen
        // to undo both.
        push.edit().putStringSet("tags", Collections.singleton("1")).putBoolean("stopped", false).commit();
        final MainActivity main = mineTab();
        assertEquals(View.GONE, main.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_out).getVisibility());

        // A one-element array lets the anonymous Callable pass the last started intent out to the
        // test.
        final Intent[] info = new Intent[1];
        await(new Callable<Boolean>() { // taps "my info" until the user has arrived
            @Override
            public Boolean call() {
                main.findViewById(R.id.mine_minemsg).performClick();
                info[0] = shadowOf(main).getNextStartedActivity();
                // Each tap starts an activity, and its intent carries the user under the
                // Serializable key only once the user's answer has arrived.
                return info[0].getSerializableExtra("Serializable") != null;
            }
        });
        assertEquals(MySmsActivity.class.getName(), info[0].getComponent().getClassName());
        MySmsBean user = (MySmsBean) info[0].getSerializableExtra("Serializable");
        assertEquals("demo@example.com", user.getU_u());
        // The user read from the extra is the logged-in demo user with its company logo path.
        assertEquals("/Uploads/company/logo_1.png", user.getCom_logo());

        // mine_mineorder switches MainActivity to OrderFragment and marks order_tx as the selected
        // tab.
        main.findViewById(R.id.mine_mineorder).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(current(main) instanceof OrderFragment);
        assertEquals(main.getResources().getColor(R.color.appcolor), ((TextView) main.findViewById(R.id.order_tx)).getCurrentTextColor());

        main.findViewById(R.id.but_mine_ll).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.mine_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Showing the logout dialog has not changed the login yet.
        assertTrue(config().getBoolean("isLogin", false));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Accepting clears the push tags, stops push, clears isLogin, opens LoginActivity and
        // finishes MainActivity.
        assertTrue(push.getStringSet("tags", null).isEmpty());
        assertTrue(push.getBoolean("stopped", false));
        assertFalse(config().getBoolean("isLogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsLeftBeforeTheirAnswersArriveTakeThemQuietly() throws Exception {
        logIn();
        // Five tasks that block on hold are queued on the pool before any tab asks for data.
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) { // the network threads wait
            ThreadPoolManager.getInstance().addTask(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        final MainActivity main;
        final Fragment mine;
        // The finally releases the latch even when an assertion fails, so the blocked pool threads
        // are never left waiting.
        try {
            main = mineTab(); // Home is left, the user is asked for
            mine = current(main);
            main.findViewById(R.id.but_order_ll).performClick(); // and Mine is left too
            shadowOf(getMainLooper()).idle();
            ReflectionHelpers.setStaticField(Picasso.class, "singleton", null); // no image asked for yet
        } finally {
            hold.countDown();
        }
        final ListView orders = (ListView) main.findViewById(R.id.order_listview);
        // After the release the answers reach fragments that are no longer shown; the wait ends
        // only once the order list has an adapter and the Mine fragment's field mb is set.
        await(() -> orders.getAdapter() != null && ReflectionHelpers.getField(mine, "mb") != null);
    }

    /**
     * Builds MainActivity, switches to the Mine tab and checks that MineFragment is the one shown.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.but_mine_ll).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(current(main) instanceof MineFragment);
        return main;
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }
}
