/*
 * Starts a password reset. The user enters a phone number, a code is requested from the pwdVerify
 * endpoint, and the typed code and number are handed to ForgetPwdNextActivity. A text watcher
 * enables the send button only for a number that passes PhoneUtils.isMobile while no countdown is
 * running. After each send, a Handler counts 60 steps down, sharing index and canSendCode with the
 * watcher. onStop cancels the countdown and resets the button, and a result code of 2 from the
 * next screen closes this one too.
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
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    private Button forgetpwd_next;
    private TextView forgetpwd_tx_yzm;
    private EditText forgetpwd_phone,forgetpwd_yzm;
    /**
     * Holds the info field of a successful send response; starts empty.
     */
    private String yzm ="";
    /**
     * False while a countdown runs; the watcher checks it so edits cannot re-enable the button
     * mid-countdown.
     */
    private boolean canSendCode = true;//true 可点击   false  不可点击

    /**
     * Seconds left; decremented once per Handler message and restored to 60 at zero.
     */
    private int index = 60;
    /**
     * From 60, the first message shows 59秒 and each later one follows after 1000 ms. The sixtieth
     * reaches 0, restores the label, makes the button focusable, and makes it clickable only if
     * the phone field still holds a valid number.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            index--;
            forgetpwd_tx_yzm.setText(index + "秒");
            if (index <= 0) {
                handler.removeCallbacksAndMessages(null);//销毁所有事件 计时器

                //恢复状态
                forgetpwd_tx_yzm.setText("发送验证码");
                forgetpwd_tx_yzm.setFocusable(true);
                forgetpwd_tx_yzm.setClickable(PhoneUtils.isMobile(forgetpwd_phone.getText().toString()));
                forgetpwd_tx_yzm.setBackgroundResource(forgetpwd_tx_yzm.isClickable() ? R.color.appcolor : R.color.color_darker_gray);
                index = 60;
                canSendCode = true;

            } else
                handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void initData() {
        // Disabled until the watcher sees a valid number; the views must already be assigned by
        // initView.
        forgetpwd_tx_yzm.setClickable(false);
        forgetpwd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disabled when the number is invalid or a countdown is running; focusable and
                // clickable only when both checks pass.
                if (!PhoneUtils.isMobile(forgetpwd_phone.getText().toString()) || !canSendCode) {
                    forgetpwd_tx_yzm.setFocusable(false);
                    forgetpwd_tx_yzm.setClickable(false);
                    forgetpwd_tx_yzm.setBackgroundResource(R.color.color_darker_gray);
                }else {
                    forgetpwd_tx_yzm.setFocusable(true);
                    forgetpwd_tx_yzm.setClickable(true);
                    forgetpwd_tx_yzm.setBackgroundResource(R.color.appcolor);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_forgetpwd);
        initHead(R.string.forgetpwd_name, true, false);
        forgetpwd_next = (Button) view.findViewById(R.id.forgetpwd_next);
        forgetpwd_tx_yzm = (TextView) view.findViewById(R.id.forgetpwd_tx_yzm);
        forgetpwd_phone = (EditText) view.findViewById(R.id.forgetpwd_phone);
        forgetpwd_yzm = (EditText) view.findViewById(R.id.forgetpwd_yzm);
        forgetpwd_next.setOnClickListener(this);
        forgetpwd_tx_yzm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetpwd_tx_yzm:
                // The button is locked and ticking starts before the request goes out, so a double
                // tap cannot launch two countdowns.
                handler.sendEmptyMessageDelayed(0, 100);
                forgetpwd_tx_yzm.setClickable(false);
                forgetpwd_tx_yzm.setBackgroundColor(getResources().getColor(R.color.color_darker_gray));
                canSendCode = false;
                HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
                    @Override
                    public RequestVo getRequestVo() {
                        Map<String, String> map = new HashMap<>();
                        map.put("u_mobile", forgetpwd_phone.getText().toString());
                        return new RequestVo("https://app.example/index.php?s=/Wap/User/pwdVerify", getApplicationContext(), map, new RegistYzmParse());
                    }

                    @Override
                    public void getBack(Message msg) {
                        RegistYzmBean rb = (RegistYzmBean) msg.obj;
                        // Boolean.parseBoolean returns false for null or anything other than
                        // "true", so those cases show the server's message.
                        if (Boolean.parseBoolean(rb.getSuccess())) {
                            yzm= rb.getInfo();
                        } else {
                                ToastUtils.showToast(getApplicationContext(), rb.getMsg());
                        }

                    }
                });
                break;

            case R.id.forgetpwd_next:
                // The code and number are not checked here; both are passed on as the yzm and
                // phone extras, which ForgetPwdNextActivity sends with the new password. Request
                // code 1 routes the outcome back to onActivityResult.
                Intent intent = new Intent(this, ForgetPwdNextActivity.class);
                intent.putExtra("yzm",forgetpwd_yzm.getText().toString());
                intent.putExtra("phone",forgetpwd_phone.getText().toString());
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onStop() {
        // Runs whenever the screen leaves view, including when the next screen opens. The
        // countdown stops and the button returns clickable in appcolor whatever the phone field
        // holds; the watcher re-checks the number on the next edit.
        handler.removeCallbacksAndMessages(null);//销毁所有事件 计时器

        //恢复状态
        forgetpwd_tx_yzm.setText("发送验证码");
        forgetpwd_tx_yzm.setFocusable(true);
        forgetpwd_tx_yzm.setClickable(true);
        forgetpwd_tx_yzm.setBackgroundResource(R.color.appcolor);
        index = 60;
        canSendCode = true;
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ForgetPwdNextActivity sets 2 only after a successful reset, so this screen closes as
        // well; any other result leaves it open.
        if (resultCode==2){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
