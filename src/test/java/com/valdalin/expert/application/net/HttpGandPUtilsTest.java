/*
 * Checks how requests made by activities report failure: with no active network, with the server
 * stopped, and with a socket that accepts connections but never answers. logInThenWaitFor sends a
 * login request and expects a waiting dialog that closes when the failure toast appears, while the
 * login screen stays open. The third test checks that the waiting dialog belongs to the screen
 * that asked for it and not to one destroyed while its own request was pending.
 */
package com.valdalin.expert.application.net;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.LoginActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.main.activity.CategoryActivity;
import com.valdalin.expert.main.activity.DynamicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a request shows when the network or the server fails. */
public class HttpGandPUtilsTest extends AppTest {

    @Test
    public void noNetworkAsksToCheckIt() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected active network makes the request fail before any connection, with the
        // 请检查您的网络 (check your network) toast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        logInThenWaitFor("请检查您的网络");
    }

    @Test
    public void aFailedRequestReportsANetworkError() throws Exception {
        // With nothing listening the connection fails, and the general network error toast is
        // expected instead.
        server.stop();
        logInThenWaitFor("网络异常，请稍后再试");
    }

    @Test
    public void aScreenLeftDuringItsRequestLendsNoDialogToTheNext() throws Exception {
        server.stop();
        Dialog waiting;
        // Both screens' requests hang on this socket while it is open; leaving the block closes
        // it, and the requests then fail.
        try (ServerSocket silent = new ServerSocket(80)) { // takes the requests and answers none
            // DynamicActivity is built and destroyed while its request is still pending, so that
            // request outlives its screen.
            Robolectric.buildActivity(DynamicActivity.class).setup().pause().stop().destroy();
            CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
            waiting = ShadowDialog.getLatestDialog();
            assertTrue(waiting.isShowing());
            // The dialog must be bound to CategoryActivity, the live screen, not to the destroyed
            // DynamicActivity.
            assertSame(categories, ((ContextWrapper) waiting.getContext()).getBaseContext());
        }
        // Two toasts are awaited, one for each screen's failed request, and the live screen's
        // dialog must then be closed.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(waiting.isShowing());
    }

    private static void logInThenWaitFor(String toast) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        // The dialog is read right after the tap, while the request is still pending.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        awaitToast(toast);
        assertFalse(waiting.isShowing());
        assertFalse(login.isFinishing());
    }
}
