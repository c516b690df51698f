/*
 * Base for the app's fragments. onCreateView keeps the subclass's initView result in the public
 * view field and returns it, and onActivityCreated later passes the saved state to initData, so
 * initData runs with both the view and the host activity ready. initHead sets up the shared header
 * in that view: the title comes from a resource id, base_city is hidden, and base_seek is shown
 * and opens SearchActivity.
 */
package com.valdalin.expert.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdalin.expert.R;
import com.valdalin.expert.main.activity.SearchActivity;
import com.valdalin.expert.utils.ActivityUtils;

public abstract class BaseFragment extends Fragment {

	/**
	 * getView is overridden to return this field, so it is null until onCreateView has run.
	 */
	public View view;
	//标题栏
	protected TextView base_titile;
	protected RelativeLayout base_city;
	protected RelativeLayout base_seek;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = initView(inflater);
		
		return view;
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData(savedInstanceState);
	}
	
	/**
	 * 初始化布局，并返回呼视图对象
	 * 
	 * @return
	 */
	public abstract View initView(LayoutInflater inflater);


	/**
	 * 初始化中间数据
	 */
	public abstract void initData(Bundle savedInstanceState);
	
	/**
	 * context is cast to Activity on each search tap, so pass the host activity; call this only
	 * after onCreateView has set view.
	 */
	protected void initHead(final Context context, int id) {
		base_titile = (TextView) view.findViewById(R.id.base_titile);
		base_city = (RelativeLayout) view.findViewById(R.id.base_city);

		base_titile.setText(id);
		
		base_city.setVisibility(View.GONE);
		
		base_seek = (RelativeLayout) view.findViewById(R.id.base_seek);
		base_seek.setVisibility(View.VISIBLE);
		
		base_seek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转至搜索页面
				ActivityUtils.startActivity((Activity) context, SearchActivity.class);
				
			}
		});
		
		//解决4.4版本以下的沉浸式问题
		if (Integer.parseInt(Build.VERSION.SDK)<Build.VERSION_CODES.KITKAT) {
			view.findViewById(R.id.main_title_t).setVisibility(View.GONE);
		}
	}
	
	@Override
	public View getView() {
		return view;
	}

}
