/*
 * Registration screen: it checks an email-style account name, password, mobile number and SMS code
 * on the device, then POSTs them to the register endpoint and opens RegistOkActivity on success. A
 * second button asks the server for a verification code by GET and starts a countdown driven by
 * the handler, during which that button stays grey and disabled. The countdown state in index and
 * canSendCode is shared by the handler, the phone-number watcher and onClick, and together they
 * decide when the code button is clickable. initView must bind the views before initData attaches
 * the watcher.
 */
package com.valdalin.expert;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.application.net.YunZhiKuIp;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.RegistBean;
import com.valdalin.expert.domain.RegistYzmBean;
import com.valdalin.expert.parse.RegistParse;
import com.valdalin.expert.parse.RegistYzmParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.EmailUtils;
import com.valdalin.expert.utils.PhoneUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox regist_ckb;//勾选判断
    private LinearLayout regist_isrecord;//协议阅读协议
    private Button login_regist;//注册
    private EditText regist_ed_yzm;//验证码
    private EditText regist_phone;//电话号
    private TextView regist_yzm;//获取验证码
    private EditText regist_name;//用户名
    private EditText regist_pwd;//密码
    /**
     * Starts empty and receives the info string of the last successful verification-code response.
     */
    private String yzm = "";
    /**
     * False from a code-button click until the countdown ends; the phone watcher checks it, so
     * typing a valid number mid-countdown cannot re-enable the button.
     */
    private boolean canSendCode = true;
    /**
     * Seconds left in the countdown; it is reset to 60 when a countdown finishes, so each one
     * starts full.
     */
    private int index = 60;
    /**
     * Each message is one tick that reschedules itself 1000 ms later. Trace: the click posts the
     * first tick at 100 ms, showing 59秒; tick n shows 60-n, so the 60th tick, about 59.1 s after
     * the click, reaches 0 and restores the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            index--;

            regist_yzm.setText(index + "秒");

            if (index <= 0) {
                // Drops any other queued tick, so no leftover message carries on into the next
                // countdown.
                handler.removeCallbacksAndMessages(null);
                regist_yzm.setText("发送验证码");
                regist_yzm.setFocusable(true);
                // The button comes back only if the phone field still holds a valid mobile number;
                // otherwise the watcher enables it later.
                regist_yzm.setClickable(PhoneUtils.isMobile(regist_phone.getText().toString()));
                // The background follows the clickable state just set: red when usable, grey when
                // not.
                regist_yzm.setBackgroundResource(regist_yzm.isClickable() ? R.color.color_red : R.color.color_darker_gray);
                index = 60;
                canSendCode = true;
            } else {

                handler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };

    @Override
    protected void initData() {

        // initData relies on initView having assigned regist_yzm and regist_phone; the button
        // stays off until the watcher sees a valid number.
        regist_yzm.setClickable(false);
        regist_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabling needs all three: a non-empty field, a number that passes
                // PhoneUtils.isMobile and no countdown running.
                if (!TextUtils.isEmpty(regist_phone.getText()) && PhoneUtils.isMobile(regist_phone.getText().toString()) && canSendCode) {
                    regist_yzm.setClickable(true);
                    regist_yzm.setBackgroundColor(getResources().getColor(R.color.color_red));
                } else {
                    regist_yzm.setClickable(false);
                    regist_yzm.setBackgroundColor(getResources().getColor(R.color.color_darker_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_regist);
        initHead(R.string.regist_name, true, false);
        regist_ckb = (CheckBox) view.findViewById(R.id.regist_ckb);
        regist_isrecord = (LinearLayout) view.findViewById(R.id.regist_isrecord);
        login_regist = (Button) view.findViewById(R.id.login_regist);
        regist_phone = (EditText) view.findViewById(R.id.regist_phone);
        regist_yzm = (TextView) view.findViewById(R.id.regist_yzm);
        regist_name = (EditText) view.findViewById(R.id.regist_name);
        regist_pwd = (EditText) view.findViewById(R.id.regist_pwd);
        regist_ed_yzm = (EditText) view.findViewById(R.id.regist_ed_yzm);
        // All three clickable views share onClick, which tells them apart by view id.
        login_regist.setOnClickListener(this);
        regist_isrecord.setOnClickListener(this);
        regist_yzm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: all four fields non-empty, the name field passing
            // EmailUtils.isEmail, then the agreement ticked; the first that fails shows its toast
            // and returns before any request is made.
            case R.id.login_regist://注册
                if (TextUtils.isEmpty(regist_name.getText()) || TextUtils.isEmpty(regist_pwd.getText()) || TextUtils.isEmpty(regist_phone.getText()) || TextUtils.isEmpty(regist_ed_yzm.getText())) {
                    ToastUtils.showToast(getApplicationContext(), "信息不完整");
                    return;
                }

                if (!EmailUtils.isEmail(regist_name.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "邮箱格式不正确");
                    return;
                }

                if (!regist_ckb.isChecked()) {
                    ToastUtils.showToast(getApplicationContext(), "请勾选协议");
                    return;
                }

                // The overload without a context shows no progress dialog, and getRequestVo runs
                // inside the pool task, so field text is read when that task runs, not at click
                // time.
                HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.POST, new HttpGandPUtils.NetWorkBack() {
                    @Override
                    public RequestVo getRequestVo() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("u_u", regist_name.getText().toString());
                        map.put("u_pwd", regist_pwd.getText().toString());
                        map.put("u_mobile", regist_phone.getText().toString());
                        map.put("verify", regist_ed_yzm.getText().toString());

                        return new RequestVo(YunZhiKuIp.YUNZHIKU_IP + "/index.php?s=/Wap/User/register_1", getApplicationContext(), map, new RegistParse());
                    }

                    @Override
                    public void getBack(Message msg) {
                        RegistBean rb = (RegistBean) msg.obj;

                        // parseBoolean gives true only for "true" in any case; "1", "false" or
                        // null all take the else branch and show the server's msg.
                        if (Boolean.parseBoolean(rb.getSuccess())) {
                            // The entered name goes to RegistOkActivity as data, and finish closes
                            // this screen so Back does not return to the filled form.
                            ActivityUtils.startActivityForData(RegistActivity.this, RegistOkActivity.class, regist_name.getText().toString());
                            finish();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), rb.getMsg());
                        }

                    }
                });
                break;

            case R.id.regist_isrecord://设置是否勾选
                // Tapping the agreement row toggles the checkbox just as tapping the box itself
                // does.
                regist_ckb.setChecked(!regist_ckb.isChecked());
                break;

            case R.id.regist_yzm://获取验证码
                // The countdown starts before the request is sent and runs whatever the response,
                // so even after a failure the user must wait for it to end.
                handler.sendEmptyMessageDelayed(0, 100);
                regist_yzm.setClickable(false);
                regist_yzm.setBackgroundColor(getResources().getColor(R.color.color_darker_gray));
                // Set after disabling the button so that edits to the phone field during the
                // countdown leave it disabled.
                canSendCode = false;
                HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
                    @Override
                    public RequestVo getRequestVo() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("u_mobile", regist_phone.getText().toString());
                        return new RequestVo(YunZhiKuIp.YUNZHIKU_IP + "/index.php?s=/Wap/User/getVerify", getApplicationContext(), map, new RegistYzmParse());
                    }

                    @Override
                    public void getBack(Message msg) {
                        RegistYzmBean rb = (RegistYzmBean) msg.obj;

                        if (Boolean.parseBoolean(rb.getSuccess())) {
                            yzm = rb.getInfo();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), rb.getMsg());
                        }
                    }
                });

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so the handler does not update the views after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
