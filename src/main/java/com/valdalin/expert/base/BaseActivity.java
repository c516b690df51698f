/*
 * Base for the app's screens. onCreate hides the soft keyboard, locks portrait, asks the subclass
 * for its root view through initView, installs it as content, and only then calls initData, so
 * initData can look up child views. Either initHead overload wires a shared title bar inside that
 * view: it sets the title, makes base_city close the screen and makes base_seek open
 * SearchActivity, and shows or hides each area by flag. onResume and onPause report the screen to
 * MobclickAgent.
 */
package com.valdalin.expert.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valdalin.expert.R;
import com.valdalin.expert.main.activity.SearchActivity;
import com.valdalin.expert.utils.ActivityUtils;

public abstract class BaseActivity extends Activity {

	/**
	 * Root view from initView, shared by initHead and getView; it stays null until onCreate has
	 * run.
	 */
	protected View view;

	protected TextView base_titile;

	/**
	 * Header areas found by initHead: tapping base_city finishes the activity and tapping
	 * base_seek opens search. Both are null until initHead runs.
	 */
	protected RelativeLayout base_city;
	protected RelativeLayout base_seek;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		//竖屏显示,禁止横屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);

		// initView must return a non-null view, because setContentView and every later lookup in
		// initHead use it.
		view = initView();
		this.setContentView(view);


		initData();

	}

	/**
	 * 初始化布局，并返回呼视图对象
	 * 
	 * @return
	 */
	protected abstract View initView();


	/**
	 * 初始化中间数据
	 */
	protected abstract void initData();

	/**
	 * Needs a layout holding base_titile, base_city and base_seek, plus main_title_t below KitKat,
	 * or findViewById yields null and the next call on it throws. Example: initHead(id, false,
	 * true) hides base_city and shows base_seek.
	 */
	protected void initHead(int id, boolean isCityShow,boolean isSeekShow) {
		
		base_titile = (TextView) view.findViewById(R.id.base_titile);
		base_city = (RelativeLayout) view.findViewById(R.id.base_city);

		base_titile.setText(id);
		
		base_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		if (!isCityShow) {
			base_city.setVisibility(View.GONE);
		}else{
			base_city.setVisibility(View.VISIBLE);
		}
		
		base_seek = (RelativeLayout) view.findViewById(R.id.base_seek);
		
		if (!isSeekShow) {
			base_seek.setVisibility(View.GONE);
		}else{
			base_seek.setVisibility(View.VISIBLE);
		}
		
		base_seek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转至搜索页面
				ActivityUtils.startActivity(BaseActivity.this, SearchActivity.class);
				
			}
		});
		
		//解决4.4版本以下的沉浸式问题
		// API level 19 is Android 4.4. Below it, main_title_t is removed from layout, not just
		// hidden.
		if (Integer.parseInt(Build.VERSION.SDK)<Build.VERSION_CODES.KITKAT) {
			view.findViewById(R.id.main_title_t).setVisibility(View.GONE);
		}
			
	}
	
	/**
	 * Same steps as the overload above, but the title comes as a ready string instead of a
	 * resource id.
	 */
	protected void initHead(String title, boolean isCityShow,boolean isSeekShow) {
		
		base_titile = (TextView) view.findViewById(R.id.base_titile);
		base_city = (RelativeLayout) view.findViewById(R.id.base_city);

		base_titile.setText(title);
		
		base_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		if (!isCityShow) {
			base_city.setVisibility(View.GONE);
		}else{
			base_city.setVisibility(View.VISIBLE);
		}
		
		base_seek = (RelativeLayout) view.findViewById(R.id.base_seek);
		
		if (!isSeekShow) {
			base_seek.setVisibility(View.GONE);
		}else{
			base_seek.setVisibility(View.VISIBLE);
		}
		
		base_seek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转至搜索页面
				ActivityUtils.startActivity(BaseActivity.this, SearchActivity.class);
				
			}
		});
		
		//解决4.4版本以下的沉浸式问题
		if (Integer.parseInt(Build.VERSION.SDK)<Build.VERSION_CODES.KITKAT) {
			view.findViewById(R.id.main_title_t).setVisibility(View.GONE);
		}
			
	}
	
	protected View getView() {
		
		return view;
	}
	
	/**
	 * MobclickAgent.onResume runs before super.onResume, while onPause reports after
	 * super.onPause, so each visible period is bracketed by one pair of calls.
	 */
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		//统计时长
		MobclickAgent.onPause(this);
	}
	
}
