/*
 * Shows the registration success screen: initView inflates the layout and finds the name view,
 * then initData fills that view with the user name passed in the "data" extra.
 */
package com.valdalin.expert;

import android.view.View;
import android.widget.TextView;

import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.utils.UIUtils;

/**
 * 注册成功界面
 */
public class RegistOkActivity extends BaseActivity {

    private TextView registok_user;//注册的用户名

    @Override
    protected void initData() {
        // RegistActivity passes the registered user name as "data".
        registok_user.setText(getIntent().getStringExtra("data"));
    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_registok);
        initHead(R.string.registok_name, true, false);
        // initData writes to this view, so the base class must run initView before initData.
        registok_user = (TextView) view.findViewById(R.id.registok_user);
        return view;
    }
}
