/*
 * Lets a user replace the phone number passed in through the "data" extra with a new number typed
 * on screen. A text watcher enables the send button only while the typed number passes
 * PhoneUtils.isMobile and no countdown is running. Clicking the button starts a 60-step Handler
 * countdown and sends both numbers to the getpwdVerify endpoint. The confirm button checks that
 * six characters were typed, then sends the new number, old number, code and stored user id to
 * mobileEdit. On success it returns the new number to the caller with result code 2. The watcher
 * and the Handler share index and canSendCode.
 */
package com.valdalin.expert.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.RegistYzmBean;
import com.valdalin.expert.parse.RegistYzmParse;
import com.valdalin.expert.utils.PhoneUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class EditPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText editphone_phone, editphone_yzm;
    private TextView editphone_yzm_but;
    private Button editphone_ok;
    /**
     * yzm takes the info field of a successful send response; phone is the old number, read from
     * the "data" extra in initData.
     */
    private String yzm, phone;
    /**
     * Cleared while a countdown runs so the text watcher cannot re-enable the button
     * mid-countdown, and set back to true when the countdown ends.
     */
    private boolean canSendCode = true;//true 可点击   false  不可点击

    /**
     * Seconds left in the countdown. Each Handler message takes one off, and it is put back to 60
     * once it reaches 0.
     */
    private int index = 60;
    /**
     * Runs the countdown on the thread that created the activity: each message decrements index,
     * shows it, and re-posts after 1000 ms until index reaches 0. Starting from 60, the first
     * message shows 59秒 and the sixtieth reaches 0 and resets the button, about 59 seconds after
     * the first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            index--;
            editphone_yzm_but.setText(index + "秒");
            // At zero, queued ticks are dropped and the label is restored. The button is
            // re-enabled only if the field still holds a valid number, so an edit made during the
            // countdown still counts.
            if (index <= 0) {
                handler.removeCallbacksAndMessages(null);//销毁所有事件 计时器

                //恢复状态
                editphone_yzm_but.setText("发送验证码");
                editphone_yzm_but.setClickable(PhoneUtils.isMobile(editphone_phone.getText().toString()));
                editphone_yzm_but.setBackgroundResource(editphone_yzm_but.isClickable() ? R.color.appcolor : R.color.color_darker_gray);
                index = 60;
                canSendCode = true;

            } else
                handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void initData() {
        // Starts disabled because the phone field is empty; this relies on initView having already
        // assigned the views.
        editphone_yzm_but.setClickable(false);
        phone = getIntent().getStringExtra("data");
        editphone_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit. The button needs both a valid number and an idle
                // countdown, so typing during the countdown keeps it grey.
                if (PhoneUtils.isMobile(editphone_phone.getText().toString()) && canSendCode) {
                    editphone_yzm_but.setBackgroundResource(R.color.appcolor);
                    editphone_yzm_but.setClickable(true);
                } else {
                    editphone_yzm_but.setBackgroundResource(R.color.color_darker_gray);
                    editphone_yzm_but.setClickable(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_editphone);
        initHead(R.string.editphone_name, true, false);
        editphone_ok = (Button) view.findViewById(R.id.editphone_ok);
        editphone_yzm = (EditText) view.findViewById(R.id.editphone_yzm);
        editphone_phone = (EditText) view.findViewById(R.id.editphone_phone);
        editphone_yzm_but = (TextView) view.findViewById(R.id.editphone_yzm_but);
        editphone_yzm_but.setOnClickListener(this);
        editphone_ok.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editphone_yzm_but: {
                // The first tick comes after 100 ms, then one per second from handleMessage. The
                // button is locked and canSendCode cleared before the request, so a second tap
                // cannot start a parallel countdown.
                handler.sendEmptyMessageDelayed(0, 100);
                editphone_yzm_but.setClickable(false);
                editphone_yzm_but.setBackgroundColor(getResources().getColor(R.color.color_darker_gray));
                canSendCode = false;
                HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
                    @Override
                    public RequestVo getRequestVo() {
                        Map<String, String> map = new HashMap<>();
                        // In this request the typed new number goes out as mobile and the old
                        // number as u_mobile.
                        map.put("mobile", editphone_phone.getText().toString());
                        map.put("u_mobile", phone);
                        return new RequestVo("http://app.example/index.php?s=/Wap/User/getpwdVerify", getApplicationContext(), map, new RegistYzmParse());
                    }

                    @Override
                    public void getBack(Message msg) {
                        RegistYzmBean rb = (RegistYzmBean) msg.obj;
                        // Boolean.parseBoolean returns true only for the text "true" in any letter
                        // case, so a null or any other success value shows the server's message
                        // instead.
                        if (Boolean.parseBoolean(rb.getSuccess())) {
                            yzm = rb.getInfo();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), rb.getMsg());
                        }

                    }
                });
                break;
            }

            case R.id.editphone_ok:
                // Only the length is checked here; the code itself is sent with the change
                // request.
                if (editphone_yzm.getText().toString().length()!=6){
                    ToastUtils.showToast(getApplicationContext(), "请输入6位验证码");
                }else {
                    HttpGandPUtils.callNetWork(EditPhoneActivity.this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
                        @Override
                        public RequestVo getRequestVo() {
                            Map<String, String> map = new HashMap<>();
                            // The keys here are the reverse of the send request: the new number is
                            // u_mobile and the old one is mobile. uid falls back to "0" when no
                            // userId is stored.
                            map.put("u_mobile", editphone_phone.getText().toString());
                            map.put("verify", editphone_yzm.getText().toString());
                            map.put("uid", SharedPreferencesUtils.getData(getApplicationContext(), "userId", "0"));
                            map.put("mobile", phone);
                            return new RequestVo("http://app.example/index.php?s=/Wap/User/mobileEdit", getApplicationContext(), map, new RegistYzmParse());
                        }

                        @Override
                        public void getBack(Message msg) {
                            RegistYzmBean rb = (RegistYzmBean) msg.obj;
                            if (Boolean.parseBoolean(rb.getSuccess())) {
                                ToastUtils.showToast(getApplicationContext(), "绑定成功");
                                Intent it = new Intent();
                                it.putExtra("data", editphone_phone.getText().toString());
                                // Result code 2 hands the new number back to the caller under the
                                // same "data" key it arrived with, and finish closes this screen.
                                setResult(2, it);
                                finish();
                            } else {
                                ToastUtils.showToast(getApplicationContext(), rb.getMsg());
                            }

                        }
                    });

                }


                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so the Handler does not update views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
