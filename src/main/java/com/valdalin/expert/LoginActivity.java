/*
 * Collects an account name and password, posts them to the login endpoint and, on success, records
 * the session and opens MainActivity. onClick handles four views: the login button, the remember
 * row, forgot password and register. The request is built in getRequestVo with a LoginParse, and
 * getBack takes msg.obj as a LoginBean. A successful login resumes push, tags the device with the
 * user id, and saves userId, isLogin and isLoginU_p, the flags that LoadingActivity and
 * MainActivity read later.
 */
package com.valdalin.expert;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.rey.material.widget.Button;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.LoginBean;
import com.valdalin.expert.mine.activity.ForgetPwdActivity;
import com.valdalin.expert.parse.LoginParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Whole row for the remember option; tapping anywhere on it toggles login_ckb.
     */
    private LinearLayout login_isrecord;
    private Button login_login;
    private Button login_regist;
    private CheckBox login_ckb;
    private EditText login_pwd;
    private EditText login_name;
    private LinearLayout login_forgetpwd_ll;

    @Override
    protected void initData() {

    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_login);
        initHead(R.string.login_name, true, false);
        login_login = (Button) view.findViewById(R.id.login_login);
        login_isrecord = (LinearLayout) view.findViewById(R.id.login_isrecord);
        login_ckb = (CheckBox) view.findViewById(R.id.login_ckb);
        login_forgetpwd_ll = (LinearLayout) view.findViewById(R.id.login_forgetpwd_ll);
        login_regist = (Button) view.findViewById(R.id.login_regist);
        login_pwd = (EditText) view.findViewById(R.id.login_pwd);
        login_name = (EditText) view.findViewById(R.id.login_name);
        login_login.setOnClickListener(this);
        login_isrecord.setOnClickListener(this);
        login_forgetpwd_ll.setOnClickListener(this);
        login_regist.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_login:// 登录
                // Both fields must be non-empty before the length rule is checked; a missing name
                // or password gets one shared toast.
                if (!TextUtils.isEmpty(login_pwd.getText()) && !TextUtils.isEmpty(login_name.getText())) {
                    // A 5-character password is refused here without any request; 6 or more
                    // characters go to the server.
                    if (login_pwd.getText().toString().length() < 6) {
                        ToastUtils.showToast(this, "密码长度必须大于6位");
                    } else {
                        HttpGandPUtils.callNetWork(LoginActivity.this, HttpGandPUtils.HttpMethod.POST, new HttpGandPUtils.NetWorkBack() {
                            @Override
                            public RequestVo getRequestVo() {
                                // The server parameter u_u carries the account name and u_pwd the
                                // password, both read from the fields when the request is built.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("u_u", login_name.getText().toString());
                                params.put("u_pwd", login_pwd.getText().toString());
                                return new RequestVo("https://library.example/index.php?s=/Wap/User/login_ajax", getApplicationContext(), params, new LoginParse());
                            }

                            @Override
                            public void getBack(Message msg) {
                                LoginBean mLoginBean = (LoginBean) msg.obj;
                                // getSuccess is a string; Boolean.parseBoolean is true only for
                                // "true" in any case, so null or any other text counts as failure
                                // and shows getMsg.
                                if (Boolean.parseBoolean(mLoginBean.getSuccess())) {
                                    // 恢复推送
                                    JPushInterface.resumePush(LoginActivity.this);
                                    // The tag set holds only the user id; the null callback means
                                    // the result of setTags is not checked.
                                    Set<String> set = new HashSet<String>();
                                    set.add(mLoginBean.getInfo().u_id);
                                    JPushInterface.setTags(LoginActivity.this, set, null);
                                    // MainActivity's exit dialog reads this flag and keeps isLogin
                                    // true only when it is true.
                                    if (login_ckb.isChecked()) {
                                        setRememberLogin(true);
                                    } else {
                                        setRememberLogin(false);
                                    }
                                    // userId and isLogin are saved only on success; a failed login
                                    // leaves the earlier stored values as they were.
                                    SharedPreferencesUtils.saveData(getApplicationContext(), "userId", mLoginBean.getInfo().u_id);
                                    SharedPreferencesUtils.saveData(getApplicationContext(), "isLogin", true);
                                    ActivityUtils.startActivityAndFinish(LoginActivity.this, MainActivity.class);
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), mLoginBean.getMsg());
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(this, "账号或密码不能为空");
                }
                break;
            case R.id.login_isrecord:// 是否记住密码
                login_ckb.setChecked(!login_ckb.isChecked());
                break;
            case R.id.login_forgetpwd_ll:// 忘记密码
                ActivityUtils.startActivity(this, ForgetPwdActivity.class);
                break;
            case R.id.login_regist:// 注册
                ActivityUtils.startActivity(this, RegistActivity.class);
                break;
        }
    }

    // 用户名密码默认的状态
    private void setRememberLogin(boolean remember) {
        // Stored under isLoginU_p; MainActivity.onBackPressed clears isLogin on exit when this is
        // false.
        SharedPreferencesUtils.saveData(getApplicationContext(), "isLoginU_p", remember);
    }
}
