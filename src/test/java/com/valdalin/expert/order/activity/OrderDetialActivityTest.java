/*
 * Drives OrderDetialActivity from orders built by open, which sets only id, status and voice path,
 * so the other shown fields must come from loading. One test reviews order 2 in status "4" with
 * four ratings and a comment. It then checks that the server holds status "7" with those values,
 * and reopens the order as status "7" to see the review shown. The other test opens order 1 in
 * status "1" with a voice. It plays the voice without blocking the tap, cancels the order, and
 * checks that leaving the screen releases the player.
 */
package com.valdalin.expert.order.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.valdalin.expert.AppTest;
import com.valdalin.expert.R;
import com.valdalin.expert.domain.OrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's detail. */
public class OrderDetialActivityTest extends AppTest {

    @Test
    public void reviewsADoneOrderAndThenShowsTheReview() throws Exception {
        final OrderDetialActivity detail = open("2", "4", "").get();
        await(() -> text(detail, R.id.orderdetial_name).length() > 0);
        // None of these values were set in the bean. With an empty voice path, the time reads
        // 00:00 and tapping the voice area toasts 没有语音.
        assertEquals("供货合同违约|YZK20160502002|示范科技有限公司|张伟|13800138000|demo@example.com|供应商迟延交货造成损失。|00:00",
                text(detail, R.id.orderdetial_name) + "|" + text(detail, R.id.orderdetial_number) + "|"
                        + text(detail, R.id.orderdetial_comname) + "|" + text(detail, R.id.orderdetial_people) + "|"
                        + text(detail, R.id.orderdetial_phone) + "|" + text(detail, R.id.orderdetial_email) + "|"
                        + text(detail, R.id.orderdetial_beizhu) + "|" + text(detail, R.id.downorder_time));
        detail.findViewById(R.id.orderdetial_ll_mp3).performClick();
        assertEquals("没有语音", ShadowToast.getTextOfLatestToast());

        int[] bars = {R.id.seeattorneycase_Ratingbar_zonghe, R.id.seeattorneycase_Ratingbar_zhuanye,
                R.id.seeattorneycase_Ratingbar_xiaolv, R.id.seeattorneycase_Ratingbar_server};
        for (int i = 0; i < bars.length; i++) {
            ((RatingBar) detail.findViewById(bars[i])).setRating(5 - i);
        }
        ((EditText) detail.findViewById(R.id.orderdetial_yj)).setText("赔偿到位，满意。");
        detail.findViewById(R.id.orderdetial_ok).performClick();
        await(detail::isFinishing);
        // The reviewed order is second in user 1's list. d_status becomes 7, the bars map in order
        // to pj_zh, pj_zy, pj_xl and pj_td, and the comment goes to pj_jy.
        Map<String, String> reviewed = server.ordersOf("1").get(1);
        assertEquals("7|5|4|3|2|赔偿到位，满意。", reviewed.get("d_status") + "|" + reviewed.get("pj_zh") + "|"
                + reviewed.get("pj_zy") + "|" + reviewed.get("pj_xl") + "|" + reviewed.get("pj_td") + "|" + reviewed.get("pj_jy"));

        // Reopened with status "7", the screen shows the stored review, and each bar's rating is
        // read back with zero tolerance.
        final OrderDetialActivity done = open("2", "7", "").get();
        await(() -> text(done, R.id.orderdetial_kehu_pinjia).length() > 0);
        assertEquals("赔偿到位，满意。", text(done, R.id.orderdetial_kehu_pinjia));
        for (int i = 0; i < bars.length; i++) {
            assertEquals(5 - i, ((RatingBar) done.findViewById(bars[i])).getRating(), 0);
        }
    }

    @Test
    public void playsThePendingOrdersVoiceAndCancelsIt() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://expert-app.example/Uploads/voice/1.mp3"),
                new ShadowMediaPlayer.MediaInfo(12000, 3000)); // 3 s to buffer
        ActivityController<OrderDetialActivity> screen = open("1", "1", "/Uploads/voice/1.mp3");
        final OrderDetialActivity detail = screen.get();
        await(() -> "00:12".equals(text(detail, R.id.downorder_time)));
        // Uptime is compared around the click to show the click did not spend the 3 s of
        // preparation. Idling the main looper for 3 s afterwards lets preparation end and the wave
        // animation run.
        long tapped = SystemClock.uptimeMillis();
        detail.findViewById(R.id.orderdetial_ll_mp3).performClick();
        assertEquals(tapped, SystemClock.uptimeMillis()); // the tap does not wait for the stream
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        ImageView wave = (ImageView) detail.findViewById(R.id.orderdetial_img);
        assertTrue(((AnimationDrawable) wave.getDrawable()).isRunning());
        // The player is read from the private mediaPlayer field so its release can be checked
        // after the screen is destroyed.
        MediaPlayer player = ReflectionHelpers.getField(detail, "mediaPlayer");

        // For this pending order, the ok button cancels it, and the test waits for the success
        // toast.
        detail.findViewById(R.id.orderdetial_ok).performClick();
        awaitToast("取消订单成功");
        assertTrue(detail.isFinishing());
        // No order left in user 1's list may have d_id "1".
        for (Map<String, String> o : server.ordersOf("1")) {
            assertTrue(!"1".equals(o.get("d_id")));
        }
        screen.pause().stop().destroy(); // left while it plays
        // Destroyed mid-play, the screen must leave its player at END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /**
     * Builds an OrderBean with only id, status and voice set, and passes it as "Serializable". It
     * returns the controller after setup, so a test can later pause, stop and destroy the screen.
     */
    private static ActivityController<OrderDetialActivity> open(String id, String status, String voice) {
        OrderBean order = new OrderBean();
        order.setD_id(id);
        order.setD_status(status);
        order.setD_voice(voice);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetialActivity.class)
                .putExtra("Serializable", order);
        return Robolectric.buildActivity(OrderDetialActivity.class, intent).setup();
    }
}
