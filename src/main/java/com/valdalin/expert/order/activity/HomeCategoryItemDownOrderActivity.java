/*
 * Lets the user hold a button to record a voice note, tap a panel to play it back or stop it, and
 * submit an order form to the server. initView inflates the layout, reads the category bean from
 * the intent and binds the views. initData needs those views already bound, and it attaches the
 * recording and playback listeners. Recording, playback and upload all use the one file at
 * YUNZHIKU_RECORDER_NEW, and the duration field time carries the recording length from the touch
 * handler to the submit request.
 */
package com.valdalin.expert.order.activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buihha.audiorecorder.Mp3Recorder;
import com.rey.material.widget.Button;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.application.net.YunZhiKuIp;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.HomeCategoryBean;
import com.valdalin.expert.domain.RegistBean;
import com.valdalin.expert.parse.RegistParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.IoUtils;
import com.valdalin.expert.utils.MyDateUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 非资料下单
 */

public class HomeCategoryItemDownOrderActivity extends BaseActivity implements View.OnClickListener {
    //弹出的录音，控制录音提示音的Dialog
    private Dialog mRecordDialog = null;
    //音量大小，录音界面控住
    private ImageView mIvRecVolume;
    //录音界面，提示文字
    private TextView mTvRecordDialogTxt;

    /**
     * A new player is created for each playback, and the previous one is released first; onDestroy
     * releases the last one.
     */
    private MediaPlayer mMediaPlayer;
    //帧动画
    private AnimationDrawable animationDrawable;


    private LinearLayout downorder_ll;
    private TextView downorder_but;//录音
    private TextView downorder_time;//录音时间
    private ImageView orderdetial_img;

    private Button downorder_ok;
    private TextView downorder_msg;
    private TextView downorder_name;

    /**
     * Created once in initData and reused for every press of the record button.
     */
    private Mp3Recorder recorder;
    /**
     * Length of the last recording in milliseconds; the submit handler sends it as whole seconds.
     */
    private long time = 0;
    /**
     * Left at 0 when startRecording throws, which makes the computed duration 0.
     */
    private long startime = 0;
    private long endtime = 0;
    private HomeCategoryBean homeCategoryBean;

    @Override
    protected void initData() {
        // The image's drawable in the layout must be an AnimationDrawable or this cast throws; it
        // is stopped so it only runs while a recording plays.
        animationDrawable = (AnimationDrawable) orderdetial_img.getDrawable();
        animationDrawable.stop();

        // Removes a recording left from an earlier visit, so tapping the panel reports no voice
        // until a new one is made.
        deleteOldFile();//删除过去的录音
        recorder = new Mp3Recorder();
        downorder_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                File file = new File(YunZhiKuIp.YUNZHIKU_RECORDER_NEW);
                // A file under 1024 bytes counts as having no recording.
                if (file.exists() && file.length() >= 1024) {
                    // When not playing, a fresh playback starts; otherwise the tap stops the
                    // current one.
                    if (!playState) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        mMediaPlayer = new MediaPlayer();
                        try {
                            mMediaPlayer.setDataSource(getRecordPath());
                            mMediaPlayer.prepare();//缓冲
                            ToastUtils.showToast(getApplicationContext(), "正在播放");
                            // Set before start, so a tap during playback takes the stop branch.
                            playState = true;
                            mMediaPlayer.start();
                            animationDrawable.start();
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {

                                    // When playback runs to its end, resets the state and the
                                    // animation so the next tap plays again.
                                    if (playState) {
                                        ToastUtils.showToast(getApplicationContext(), "播放结束");
                                        playState = false;
                                        animationDrawable.stop();
                                    }

                                }
                            });
                        } catch (IllegalArgumentException e) {
                            // Exceptions are only logged; if prepare fails, playState is still
                            // false and the next tap tries again.
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The flag can be true while the player has already finished; then only
                        // the flag is reset.
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            animationDrawable.stop();
                            ToastUtils.showToast(getApplicationContext(), "播放终止");
                            playState = false;
                        } else {
                            playState = false;
                        }
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), "您还没有语音");
                }


            }
        });

        downorder_but.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing starts a recording and lifting or cancelling stops it, so the user
                // holds the button while speaking.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        time = 0;
                        try {
                            // The old file goes first so that a failed start leaves no stale
                            // recording behind.
                            deleteOldFile();
                            showVoiceDialog();
                            recorder.startRecording();
                            startime = System.currentTimeMillis();
                        } catch (IOException e) {
                            // Zero marks a failed start, which the duration calculation below
                            // relies on.
                            startime = 0;
                            e.printStackTrace();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        try {
                            // The dialog exists here because showVoiceDialog ran on the matching
                            // press.
                            recorder.stopRecording();
                            ((AnimationDrawable) mIvRecVolume.getDrawable()).stop();
                            mRecordDialog.dismiss();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        endtime = System.currentTimeMillis();
                        // Duration is in milliseconds, measured from after startRecording returned
                        // until the finger lifts; 0 when the recording did not start.
                        time = startime == 0 ? 0 : endtime - startime;
                        downorder_time.setText(MyDateUtils.formatDuration(time));
                        // Integer division: 800 ms gives 0 and shows the too-short toast, but the
                        // file and the time are kept and can still be submitted.
                        if (time / 1000 < 1) {
                            ToastUtils.showToast(getApplicationContext(), "时间太短");

                        }
                        recorder.setIsRecording(false);
                        break;
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_homecategoryitemdownorder);

        homeCategoryBean = (HomeCategoryBean) getIntent().getSerializableExtra("Serializable");
        // The intent must carry the bean under "Serializable"; its title becomes the header text.
        initHead(homeCategoryBean.getC_ctit(), true, false);
        downorder_ll = (LinearLayout) view.findViewById(R.id.downorder_ll);
        downorder_but = (TextView) view.findViewById(R.id.downorder_but);
        downorder_time = (TextView) view.findViewById(R.id.downorder_time);
        downorder_ok = (Button) view.findViewById(R.id.downorder_ok);
        downorder_msg = (TextView) view.findViewById(R.id.downorder_msg);
        downorder_name = (TextView) view.findViewById(R.id.downorder_name);
        orderdetial_img = (ImageView) view.findViewById(R.id.orderdetial_img);
        downorder_ok.setOnClickListener(this);

        return view;
    }

    /**
     * A failed delete is ignored.
     */
    void deleteOldFile() {
        File file = new File(YunZhiKuIp.YUNZHIKU_RECORDER_NEW);
        if (file.exists()) {
            file.delete();
        }
    }

    void showVoiceDialog() {

        // Built once on the first press and reused; the volume image's drawable must be an
        // AnimationDrawable for the start call below.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.DialogStyle);
            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRecordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mRecordDialog.setContentView(R.layout.record_dialog);
            mIvRecVolume = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            mTvRecordDialogTxt = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        ((AnimationDrawable) mIvRecVolume.getDrawable()).start();

        mTvRecordDialogTxt.setTextSize(14f);
        mRecordDialog.show();

    }

    /**
     * Absolute path of the same shared file, handed to the player as its data source.
     */
    private String getRecordPath() {
        File file = new File(YunZhiKuIp.YUNZHIKU_RECORDER_NEW);
        return file.getAbsolutePath();
    }

    /**
     * True from the moment playback starts until it ends or is stopped.
     */
    private boolean playState = false;// 初始暂停

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downorder_ok:
                // Both the name and the description are required; otherwise nothing is sent.
                if (TextUtils.isEmpty(downorder_name.getText()) || TextUtils.isEmpty(downorder_msg.getText())) {
                    ToastUtils.showToast(getApplicationContext(), "请填写完整信息");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // Falls back to "0" when no user id is stored.
                map.put("u_id", SharedPreferencesUtils.getData(getApplicationContext(), "userId", "0"));
                map.put("d_almc", downorder_name.getText().toString());
                map.put("d_desc", downorder_msg.getText().toString());
                map.put("sertype_id", homeCategoryBean.getC_cid());
                // Whole seconds by integer division, so 2500 ms is sent as "2".
                map.put("d_second", time / 1000 + "");
                // When the file cannot be read into Base64, the d_voice field is left out and the
                // order is sent without audio.
                String d_voice = IoUtils.readFileToBase64(YunZhiKuIp.YUNZHIKU_RECORDER_NEW);
                if (d_voice != null) {
                    map.put("d_voice", d_voice);
                }
                HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.POST, new HttpGandPUtils.NetWorkBack() {

                    @Override
                    public void getBack(Message msg) {
                        RegistBean lb = (RegistBean) msg.obj;
                        // The success flag arrives as a string, and only a case-insensitive "true"
                        // counts as success.
                        if (Boolean.parseBoolean(lb.getSuccess())) {
                            ToastUtils.showToast(getApplicationContext(), "下单成功");
                            ActivityUtils.startActivityForData(HomeCategoryItemDownOrderActivity.this, OrderOkActivity.class, homeCategoryBean.getC_ctit());
                            // Result code 2 is set before finishing so the calling screen learns
                            // that an order was placed.
                            setResult(2);
                            finish();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), lb.getMsg());
                        }
                    }

                    @Override
                    public RequestVo getRequestVo() {
                        return new RequestVo("http://orders.example/index.php?s=/Wap/DingDan/add", getApplicationContext(), map, new RegistParse());
                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // The player may never have been created if nothing was played.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        super.onDestroy();
    }
}
