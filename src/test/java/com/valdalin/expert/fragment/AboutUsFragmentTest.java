/*
 * Opens the About tab of MainActivity, waits for the company text loaded from the server, then
 * submits the feedback form three times: logged out, with a blank text, and with a valid text.
 * Only the last submission reaches the server, which the test reads back through
 * server.feedback().
 */
package com.valdalin.expert.fragment;

import android.widget.EditText;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us, and the feedback form. */
public class AboutUsFragmentTest extends AppTest {

    @Test
    public void showsTheCompanyAndSendsFeedback() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.but_main_about_ll).performClick();
        shadowOf(getMainLooper()).idle();
        final TextView content = (TextView) main.findViewById(R.id.aboutus_content);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The content view stays empty until the server's answer has been posted to the
                // main thread.
                return content.length() > 0;
            }
        });
        assertTrue(content.getText().toString().startsWith("示范律师事务所成立于2005年"));
        assertEquals("北京市朝阳区示范路1号", ((TextView) main.findViewById(R.id.aboutus_address)).getText().toString());
        assertEquals("service@example.com", ((TextView) main.findViewById(R.id.aboutus_email)).getText().toString());

        EditText suggest = (EditText) main.findViewById(R.id.aboutus_suggest);
        suggest.setText("希望增加夜间咨询");
        main.findViewById(R.id.aboutus_ok).performClick();
        // While logged out the form stops at 请先登录 (log in first) and sends nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        logIn();
        // Two spaces are refused just like an empty text, and the server stores no feedback.
        suggest.setText("  ");
        main.findViewById(R.id.aboutus_ok).performClick();
        assertEquals("请先填写反馈意见", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().isEmpty());

        suggest.setText("希望增加夜间咨询");
        main.findViewById(R.id.aboutus_ok).performClick();
        awaitToast("提交成功，感谢您的反馈");
        List<Map<String, String>> stored = server.feedback();
        assertEquals(1, stored.size());
        // The stored record carries the user id "1" that logIn wrote.
        assertEquals("1", stored.get(0).get("uid"));
        assertEquals("希望增加夜间咨询", stored.get(0).get("content"));
        // The field is emptied after a successful send.
        assertEquals("", suggest.getText().toString());
    }
}
