/*
 * Shows the splash screen, checks for an app update, then slides an image across the screen before
 * opening MainActivity. initView inflates the layout and starts the update check, and initData
 * registers the update dialog and result listeners. Each listener path that lets the app go on
 * sends message 0 to the handler. The handler runs the slide animation and schedules the switch to
 * MainActivity. When the saved isLogin flag is false, push is stopped here; LoginActivity resumes
 * it after a successful login.
 */
package com.valdalin.expert;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.LogUtils;
import com.valdalin.expert.utils.PxUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.UIUtils;

/**
 * 加载界面
 */
public class LoadingActivity extends BaseActivity {
    /**
     * Image moved along the x axis by the handler's animation; it is bound in initView.
     */
    private ImageView loading_three;

    @Override
    protected void initData() {
        // isLogin reads as false when it was never saved, so a first launch also stops push;
        // MainActivity clears it on exit unless the remember box was checked.
        if (!SharedPreferencesUtils.getData(getApplicationContext(), "isLogin", false)) {
            JPushInterface.stopPush(LoadingActivity.this);
        }
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
            @Override
            public void onClick(int i) {
                // Only the not-now and ignore buttons move on to the animation; any other button
                // value sends nothing from here.
                switch (i) {
                    case 6: // UpdateStatus.NotNow
                        LogUtils.showLog("LoadingActivity", "UpdateStatus.NotNow");
                        handler.sendEmptyMessage(0);
                        break;
                    case 7: // UpdateStatus.Ignore
                        LogUtils.showLog("LoadingActivity", "UpdateStatus.Ignore");
                        handler.sendEmptyMessage(0);
                        break;
                }
            }
        });
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        // An update the user already ignored turns off the automatic dialog and
                        // goes on at once; otherwise nothing is sent here, and the splash waits
                        // for the dialog listener above.
                        if (UmengUpdateAgent.isIgnore(getApplicationContext(), updateInfo)) {
                            LogUtils.showLog("LoadingActivity", "UpdateStatus.isIgnore");
                            UmengUpdateAgent.setUpdateAutoPopup(false);
                            handler.sendEmptyMessage(0);
                        }
                        break;
                    case 1: // has no update
                        LogUtils.showLog("LoadingActivity", "UpdateStatus.No");
                        handler.sendEmptyMessage(0);
                        break;
                    // Every other status also continues, so only an update that was not ignored
                    // holds the splash.
                    default:
                        LogUtils.showLog("LoadingActivity", "UpdateStatus.default");
                        handler.sendEmptyMessage(0);
                        break;
                }
            }
        });
    }

    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // These 16 values become evenly spaced keyframes, so over 2500 ms each of the 15
            // segments gets about 167 ms (2500 / 15); PxUtils.dip2px converts each value before
            // use as translationX.
            float[] ds = new float[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 144,};
            float[] fs = new float[ds.length];
            for (int i = 0; i < ds.length; i++) {
                fs[i] = PxUtils.dip2px(getApplicationContext(), ds[i]);
            }

            ObjectAnimator animator = ObjectAnimator.ofFloat(loading_three, "translationX", fs);
            animator.setDuration(2500);
            animator.start();

            // Runs at 2400 ms, 100 ms before the 2500 ms animation ends, and finishes this
            // activity; onDestroy drops it when the splash is left before that.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.startActivityAndFinish(LoadingActivity.this, MainActivity.class);
                }
            }, 2400);
        }
    };

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_loading);
        // 检测更新
        UmengUpdateAgent.update(this);
        // Bound right after inflating, so the handler has its target whenever an update result
        // arrives.
        loading_three = (ImageView) view.findViewById(R.id.loading_three);
        return view;
    }

    @Override
    protected void onDestroy() {
        // Clears both the queued message 0 and the delayed Runnable, since each refers to this
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
