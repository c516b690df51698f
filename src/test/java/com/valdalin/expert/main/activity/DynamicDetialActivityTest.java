/*
 * Starts the news detail screen with id 13 in its data extra and checks the URL the WebView last
 * loaded, which ends with that id. It then fetches that URL over the network and expects the page
 * heading to match the title of the first row in the news list.
 */
package com.valdalin.expert.main.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page of one news. */
public class DynamicDetialActivityTest extends AppTest {

    @Test
    public void loadsTheServersPageOfThatNews() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetialActivity.class).putExtra("data", "13");
        DynamicDetialActivity activity = Robolectric.buildActivity(DynamicDetialActivity.class, intent).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.login_webview)).getLastLoadedUrl();
        assertEquals("http://library-server.example/index.php?s=/Home/pageNews/index/id/13", url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token, decoded as
            // UTF-8.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>专利侵权判定方法</h1>"));
        }
    }
}
