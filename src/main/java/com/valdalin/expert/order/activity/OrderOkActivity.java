/*
 * Confirmation screen that only inflates its layout and uses the "data" string extra from the
 * calling screen as its title.
 */
package com.valdalin.expert.order.activity;

import android.view.View;

import com.valdalin.expert.R;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.utils.UIUtils;

public class OrderOkActivity extends BaseActivity
{
	@Override
	protected void initData()
	{
	}

	@Override
	protected View initView()
	{
		view = UIUtils.inflate(R.layout.activity_orderok);
		initHead(getIntent().getStringExtra("data"), true, false);// 获取上一个页面的传递的参数作为标题
		return view;
	}
}
