/*
 * Collects a new password twice and submits it with the phone and code that ForgetPwdActivity
 * passed in as the phone and yzm extras. The button's listener checks, in order, that neither
 * field is empty, that both are 6 to 18 characters, and that they match, and it stops with a toast
 * at the first failure. Only then does it POST to mordify_pwd. The server's message is always
 * shown, and on success the screen returns result code 2 and finishes.
 */
package com.valdalin.expert.mine.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rey.material.widget.Button;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.RegistBean;
import com.valdalin.expert.parse.RegistParse;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdNextActivity extends BaseActivity {
    private Button next_ok;
    private EditText forgetpwdnext_new,forgetpwdnext_new2;
    @Override
    protected void initData() {

    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_forgetpwd_next);
        initHead(R.string.forgetpwd_name,true,false);
        next_ok = (Button) view.findViewById(R.id.next_ok);
        forgetpwdnext_new = (EditText) view.findViewById(R.id.forgetpwdnext_new);
        forgetpwdnext_new2 = (EditText) view.findViewById(R.id.forgetpwdnext_new2);
        next_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and zero length alike, so a blank field gets this
                // message rather than the length message.
                if (TextUtils.isEmpty(forgetpwdnext_new.getText())||TextUtils.isEmpty(forgetpwdnext_new2.getText())){
                    ToastUtils.showToast(getApplicationContext(), "新密码不能为空");
                }else {
                    // Both bounds are exclusive: length > 5 and < 19 allows 6 through 18, so a
                    // 5-character entry such as abcde is rejected, and so is a 19-character one.
                    if (forgetpwdnext_new.getText().length()>5&&forgetpwdnext_new.getText().length()<19
                            &&forgetpwdnext_new2.getText().length()>5&&forgetpwdnext_new2.getText().length()<19){
                        // Reached only when both lengths are valid, so this toast shows for two
                        // well-sized passwords that differ.
                        if (!forgetpwdnext_new.getText().toString().equals(forgetpwdnext_new2.getText().toString())){
                            ToastUtils.showToast(getApplicationContext(), "2次输入的密码不一致");
                        }else {

                            HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.POST, new HttpGandPUtils.NetWorkBack() {
                                @Override
                                public RequestVo getRequestVo() {
                                    Map<String, String> map = new HashMap<>();
                                    // Phone and code come from the previous screen unchanged, and
                                    // both typed passwords are sent, not just one.
                                    map.put("u_mobile", getIntent().getStringExtra("phone"));
                                    map.put("verify", getIntent().getStringExtra("yzm"));
                                    map.put("u_pwd", forgetpwdnext_new.getText().toString());
                                    map.put("u_pwd2", forgetpwdnext_new2.getText().toString());
                                    return new RequestVo("https://app.example/index.php?s=/Wap/User/mordify_pwd", getApplicationContext(), map, new RegistParse());
                                }

                                @Override
                                public void getBack(Message msg) {
                                    RegistBean rb = (RegistBean) msg.obj;
                                    // Shown on success and failure alike.
                                    ToastUtils.showToast(getApplicationContext(), rb.getMsg());
                                    if (Boolean.parseBoolean(rb.getSuccess())){
                                        // Result code 2 is what ForgetPwdActivity.onActivityResult
                                        // waits for before closing itself.
                                        setResult(2);
                                        finish();
                                    }
                                }
                            });

                        }

                    }else {
                        ToastUtils.showToast(getApplicationContext(), "新密码长度必须6-18位");
                    }
                }
            }
        });

        return view;
    }
}
