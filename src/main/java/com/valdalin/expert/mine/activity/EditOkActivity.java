/*
 * Shows a fixed confirmation screen: it inflates its layout and sets the header title, and it
 * loads no data and registers no listeners.
 */
package com.valdalin.expert.mine.activity;

import android.view.View;

import com.valdalin.expert.R;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.utils.UIUtils;

public class EditOkActivity extends BaseActivity {
    @Override
    protected void initData() {
    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_editmsgok);
        initHead(R.string.editmsgok_name, true, false);
        return view;
    }
}
