/*
 * Walks one order through HomeCategoryItemDownOrderActivity and the screens after it. Holding
 * downorder_but records a voice note into YunZhiKuIp.YUNZHIKU_RECORDER_NEW, and the file's length
 * is checked against the seconds shown. Taps on downorder_ll then play, stop and replay the note,
 * and with both text fields filled, downorder_ok sends the order. The server's copy of the order
 * and of the voice must match what was typed and recorded, and each player must end up released.
 * Finally OrderOkActivity shows the category title, and the Orders tab leads to a detail showing
 * the same seconds.
 */
package com.valdalin.expert.order.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.YunZhiKuIp;
import com.valdalin.expert.domain.HomeCategoryBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Placing an order with a voice note. */
public class HomeCategoryItemDownOrderActivityTest extends AppTest {

    @Test
    public void recordsPlaysAndSendsTheOrderThenListsIt() throws Exception {
        logIn();
        HomeCategoryBean category = new HomeCategoryBean();
        category.setC_cid("3");
        category.setC_ctit("合同纠纷");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeCategoryItemDownOrderActivity.class)
                .putExtra("Serializable", category);
        ActivityController<HomeCategoryItemDownOrderActivity> screen =
                Robolectric.buildActivity(HomeCategoryItemDownOrderActivity.class, start).setup();
        final HomeCategoryItemDownOrderActivity order = screen.get();

        // With nothing recorded or typed, submitting only shows the incomplete-form toast.
        order.findViewById(R.id.downorder_ok).performClick();
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());

        View hold = order.findViewById(R.id.downorder_but);
        // Down starts the recording and up ends it. The sleep between them is real time because
        // the recorder paces its writing to the clock, so 1200 ms of sleep yields about 1200 ms of
        // sound.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1200);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // about a second, more when the machine is slow
        final String shown = ((TextView) order.findViewById(R.id.downorder_time)).getText().toString();
        // Only 00:01 to 00:04 pass, leaving room for a slow machine; the shown text doubles as the
        // failure message.
        assertTrue(shown, shown.matches("00:0[1-4]"));
        // the file's sound (16-bit mono PCM at 8000 Hz after a 44-byte header) lasts as long as the hold
        long soundMs = (new File(YunZhiKuIp.YUNZHIKU_RECORDER_NEW).length() - 44) / 16;
        long shownMs = Long.parseLong(shown.substring(3)) * 1000;
        // For a shown 00:01, shownMs is 1000, so the sound must last more than 750 ms and less
        // than 2250 ms.
        assertTrue(soundMs + " ms", soundMs > shownMs - 250 && soundMs < shownMs + 1250);

        // Registers the recorded file with the shadow player as 1200 ms long with no preparation
        // delay, so a tap can start it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(YunZhiKuIp.YUNZHIKU_RECORDER_NEW),
                new ShadowMediaPlayer.MediaInfo(1200, 0));
        order.findViewById(R.id.downorder_ll).performClick();
        assertEquals("正在播放", ShadowToast.getTextOfLatestToast());
        // The player is read from the private mMediaPlayer field so its state can be checked after
        // the next taps.
        MediaPlayer first = ReflectionHelpers.getField(order, "mMediaPlayer");
        order.findViewById(R.id.downorder_ll).performClick();
        assertEquals("播放终止", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.downorder_ll).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState()); // a new play frees the old player
        // The third tap's player is kept to check that leaving the screen releases it too.
        MediaPlayer second = ReflectionHelpers.getField(order, "mMediaPlayer");

        ((EditText) order.findViewById(R.id.downorder_name)).setText("货款拖欠");
        ((EditText) order.findViewById(R.id.downorder_msg)).setText("客户拖欠货款半年。");
        // With a note recorded and both fields filled, the same button now sends the order, and
        // the test waits for the screen to finish.
        order.findViewById(R.id.downorder_ok).performClick();
        await(order::isFinishing);
        // The new order is expected last in user 1's list, as the fourth, with its voice stored as
        // 4.mp3.
        List<Map<String, String>> orders = server.ordersOf("1");
        Map<String, String> placed = orders.get(orders.size() - 1);
        assertEquals(4, orders.size());
        assertEquals("货款拖欠", placed.get("d_almc"));
        assertEquals("3", placed.get("sertype_id"));
        // d_second holds only the seconds digit: for "00:01", substring(4) is "1".
        assertEquals(shown.substring(4), placed.get("d_second"));
        assertEquals("/Uploads/voice/4.mp3", placed.get("d_voice"));
        // The stored voice is fetched back and must equal the recorded file byte for byte.
        try (InputStream stored = new URL("http://orders.example/Uploads/voice/4.mp3").openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(YunZhiKuIp.YUNZHIKU_RECORDER_NEW).toPath()), readAll(stored));
        }
        assertEquals(2, shadowOf(order).getResultCode());
        screen.pause().stop().destroy();
        // After pause, stop and destroy, the player made by the third tap must have reached END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        // The screen started OrderOkActivity when the order went through, and that screen shows
        // the category title 合同纠纷.
        Intent ok = shadowOf(order).getNextStartedActivity();
        OrderOkActivity okScreen = Robolectric.buildActivity(OrderOkActivity.class, ok).setup().get();
        assertEquals("合同纠纷", ((TextView) okScreen.findViewById(R.id.base_titile)).getText().toString());

        // The Orders tab lists it first; its detail shows its seconds.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.but_order_ll).performClick();
        // Idling the main looper runs the work posted by the tab click before the list is looked
        // up.
        shadowOf(getMainLooper()).idle();
        final ListView list = (ListView) main.findViewById(R.id.order_listview);
        await(() -> list.getAdapter() != null);
        // The row at adapter position 1 is matched to the placed order by d_bh, and its first
        // operate button opens OrderDetialActivity.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(placed.get("d_bh"), ((TextView) row.findViewById(R.id.bill_listview_item_number)).getText().toString());
        row.findViewById(R.id.bill_listview_item_operate_one).performClick();
        final OrderDetialActivity detail = Robolectric.buildActivity(OrderDetialActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final TextView seconds = (TextView) detail.findViewById(R.id.downorder_time);
        // The detail's downorder_time must come to read exactly what the order screen showed after
        // recording.
        await(() -> shown.equals(seconds.getText().toString()));
    }

    /**
     * Copies the stream into memory 8192 bytes at a time until read returns -1. An empty stream
     * gives an empty array, and closing is left to the caller's try-with-resources.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
