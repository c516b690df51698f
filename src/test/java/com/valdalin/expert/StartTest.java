/*
 * Covers LoadingActivity's effect on the push state and its timed hand-over to MainActivity, then
 * MainActivity's five tabs and the confirmation it shows when back is pressed. Each test builds
 * its activities directly and drives the main looper by hand, so delays and posted work run only
 * when idle or idleFor is called. confirmBack accepts the exit dialog and returns the activity,
 * and current reads the fragment shown in main_fragment.
 */
package com.valdalin.expert;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdalin.expert.fragment.AboutUsFragment;
import com.valdalin.expert.fragment.HomeFragment;
import com.valdalin.expert.fragment.MineFragment;
import com.valdalin.expert.fragment.NewSmsFragment;
import com.valdalin.expert.fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the tabs. */
public class StartTest extends AppTest {

    /**
     * The application whose config and jpush_standin preferences the tests set and read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashStopsPushThenOpensMainAndFinishes() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // With no stored login the splash already marks push as stopped during setup.
        assertTrue(app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getBoolean("stopped", false));

        // 2400 simulated milliseconds are enough for the splash's delayed start of MainActivity;
        // the test shows only that this is enough, not the exact delay.
        shadowOf(getMainLooper()).idleFor(2400, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void splashKeepsPushWhenALoginIsStored() {
        config().edit().putBoolean("isLogin", true).commit();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // With isLogin stored the stopped key is never written at all, so contains is checked
        // rather than a default value.
        assertFalse(app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).contains("stopped"));
    }

    @Test
    public void eachTabShowsItsFragmentAndLightsOnlyItself() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is the fragment shown as soon as MainActivity has started.
        assertTrue(current(main) instanceof HomeFragment);

        // The three arrays run in parallel: index i holds one tab's button, its label and the
        // fragment it must show.
        int[] tabs = {R.id.but_home_ll, R.id.but_newsms_ll, R.id.but_order_ll, R.id.but_mine_ll, R.id.but_main_about_ll};
        int[] texts = {R.id.home_tx, R.id.newsms_tx, R.id.order_tx, R.id.mine_tx, R.id.aboutus_tx};
        Class<?>[] fragments = {HomeFragment.class, NewSmsFragment.class, OrderFragment.class, MineFragment.class, AboutUsFragment.class};
        int blue = app.getResources().getColor(R.color.appcolor);
        int gray = app.getResources().getColor(R.color.color_darker_gray);
        // Walking from the last tab back to Home makes every tap a real switch, since Home is
        // already shown at the start, and leaves Home selected for the icon check after the loop.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            // Fragment transactions are committed through the main looper, so it is idled before
            // the current fragment is read.
            shadowOf(getMainLooper()).idle();
            assertTrue(fragments[i].isInstance(current(main)));
            for (int j = 0; j < texts.length; j++) {
                // Only the selected tab's label is appcolor; each of the other four must be
                // color_darker_gray.
                assertEquals(i == j ? blue : gray, ((TextView) main.findViewById(texts[j])).getCurrentTextColor());
            }
        }
        ImageView homeIcon = (ImageView) main.findViewById(R.id.but_home_img);
        // Back on Home, its icon background must have been created from home_click.
        assertEquals(R.drawable.home_click, shadowOf(homeIcon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backAsksAndClearsTheLoginUnlessRemembered() {
        // With isLoginU_p false, confirming the exit finishes the activity and clears isLogin.
        config().edit().putBoolean("isLogin", true).putBoolean("isLoginU_p", false).commit();
        assertTrue(confirmBack().isFinishing());
        assertFalse(config().getBoolean("isLogin", true));

        // With isLoginU_p true, the same exit leaves isLogin set.
        config().edit().putBoolean("isLogin", true).putBoolean("isLoginU_p", true).commit();
        confirmBack();
        assertTrue(config().getBoolean("isLogin", false));
    }

    private MainActivity confirmBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // onBackPressed shows a dialog instead of finishing, and the activity keeps running until
        // the positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(main.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }
}
