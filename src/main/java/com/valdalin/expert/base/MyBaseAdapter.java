/*
 * Base list adapter over a List whose rows are built and filled by BaseHolder objects from
 * getHolder. getView reuses the holder of a recycled row or asks for a new one, then fills it with
 * the item at that position.
 */
package com.valdalin.expert.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 适配器基类，每一行由一个 BaseHolder 负责
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> ls;

	public MyBaseAdapter(Context context, List<T> ls) {
		this.context = context;
		this.ls = ls;
	}

	@Override
	public int getCount() {
		return ls.size();
	}

	@Override
	public T getItem(int position) {
		return ls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay stable only while the list is not reordered.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder<T> holder;
		if (convertView != null) {
			// A recycled row's tag must be the holder that created it, or this cast fails.
			holder = (BaseHolder<T>) convertView.getTag();
		} else {
			holder = getHolder();
		}
		holder.setDate(position, getItem(position));
		// The root view returned here is what the list later hands back as convertView.
		return holder.getRootView();
	}

	/**
	 * 创建每一行的 Holder
	 */
	protected abstract BaseHolder<T> getHolder();
}
