/*
 * Holder for one list row. The constructor builds the row through initView and tags it with the
 * holder, and setDate stores the position and item, then calls loadData to bind them.
 */
package com.valdalin.expert.base;

import android.view.View;

public abstract class BaseHolder<T> {

	protected View view;
	protected T data;
	protected int position;

	public BaseHolder() {
		view = initView();
		view.setTag(this);
	}

	public int getPosition() {
		return position;
	}

	public View getRootView() {
		return view;
	}

	protected abstract View initView();

	public void setDate(int position, T data) {
		this.data = data;
		this.position = position;
		loadData();
	}

	public T getData() {
		return data;
	}

	public abstract void loadData();

}
