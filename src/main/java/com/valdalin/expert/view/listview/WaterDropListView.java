/*
 * ListView with a pull-down refresh header and a tap-to-load footer. onTouchEvent grows the header
 * while the top row is visible; on release it starts a refresh when the header is past
 * mRefreshHeight and otherwise collapses it. A tap on the footer starts a load only while loading
 * is enabled and idle. Both actions report to the listener, and the caller ends them with
 * stopRefresh or stopLoadMore, which reset the state and notify the wrapped adapter. mRefreshing
 * and mLoading block repeated starts of the same action.
 */
package com.valdalin.expert.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击底部加载更多的 ListView
 * 头部占用第 0 行，所以条目点击的 position 需要减 1
 */
public class WaterDropListView extends ListView {

	private static final String TEXT_PULL = "下拉刷新";
	private static final String TEXT_RELEASE = "松开刷新";
	private static final String TEXT_REFRESHING = "正在刷新...";
	private static final String TEXT_LOAD_MORE = "加载更多";
	private static final String TEXT_LOADING = "正在加载...";

	/** 下拉距离的阻力系数 */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * Its height alone shows or hides it, and it starts at 0.
	 */
	private TextView mHeaderView;
	private LinearLayout mFooterLayout;
	private TextView mFooterView;

	private IWaterDropListViewListener mListener;

	/** 超过这个高度松手就刷新 */
	private int mRefreshHeight;
	/**
	 * Mirrors the header's LayoutParams height, as kept by setHeaderHeight.
	 */
	private int mHeaderHeight = 0;
	/**
	 * -1 means no previous y, so the next move starts from its own position.
	 */
	private float mLastY = -1;
	/** 本次手势是否拉出了头部 */
	private boolean mPulling = false;

	private boolean mRefreshing = false;
	private boolean mLoading = false;
	/**
	 * false hides the footer and makes taps on it do nothing.
	 */
	private boolean mPullLoadEnable = false;

	public WaterDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 60 dp in px, compared with mHeaderHeight on each move and on release.
		mRefreshHeight = dp2px(60);

		// 头部
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setText(TEXT_PULL);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable in the constructor, before any adapter is set.
		addHeaderView(mHeaderView, null, false);

		// 底部，默认隐藏
		mFooterLayout = new LinearLayout(context);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setText(TEXT_LOAD_MORE);
		// The text sits in a wrapper, so hiding it removes the footer's 50 dp of height while the
		// footer row itself stays.
		mFooterLayout.addView(mFooterView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50)));
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterLayout, null, false);
	}

	private int dp2px(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 是否显示底部的加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		if (enable) {
			mFooterView.setVisibility(View.VISIBLE);
			mFooterView.setText(mLoading ? TEXT_LOADING : TEXT_LOAD_MORE);
		} else {
			mFooterView.setVisibility(View.GONE);
			// Dropping a load in progress means that re-enabling shows the load-more text again.
			mLoading = false;
		}
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void stopRefresh() {
		mRefreshing = false;
		// Collapses the header even if the user is still pulling.
		setHeaderHeight(0);
		mHeaderView.setText(TEXT_PULL);
		notifyDataChanged();
	}

	/**
	 * 加载结束，恢复底部
	 */
	public void stopLoadMore() {
		mLoading = false;
		mFooterView.setText(TEXT_LOAD_MORE);
		notifyDataChanged();
	}

	/**
	 * 调用者刷新或加载后直接修改了列表数据，这里通知适配器更新
	 */
	private void notifyDataChanged() {
		ListAdapter adapter = getAdapter();
		// Once a header or footer is added, getAdapter returns the wrapper, so the caller's
		// adapter is unwrapped before notifying.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// An adapter that is not a BaseAdapter is left unnotified.
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	private void startLoadMore() {
		// A second tap while loading, or a tap while disabled, does nothing.
		if (!mPullLoadEnable || mLoading) {
			return;
		}
		mLoading = true;
		mFooterView.setText(TEXT_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Clamped, so an upward drag past closed leaves the header at 0.
		if (height < 0) {
			height = 0;
		}
		mHeaderHeight = height;
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				mPulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A move can arrive after up or cancel has reset mLastY; its own y then serves as
				// the start, giving a delta of 0.
				if (mLastY == -1) {
					mLastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// Only at the top row; with the header open an upward move shrinks it, and
				// otherwise only a downward move opens it.
				if (getFirstVisiblePosition() == 0 && (mHeaderHeight > 0 || deltaY > 0)) {
					// Movement is divided by 1.8, so a 90 px drag adds 50 px; the int cast drops
					// fractions.
					setHeaderHeight((int) (mHeaderHeight + deltaY / OFFSET_RATIO));
					if (!mRefreshing) {
						// While refreshing, the refreshing text stays in place.
						mHeaderView.setText(mHeaderHeight > mRefreshHeight ? TEXT_RELEASE : TEXT_PULL);
					}
					// Keeps the list at its top row while the header resizes.
					setSelection(0);
					mPulling = true;
					// Consuming the move stops the ListView from scrolling with it.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				if (mPulling) {
					// 拉动过头部，不再当作条目点击
					mPulling = false;
					// The changed event still goes to super below, so the list drops the press
					// instead of clicking an item.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				if (mRefreshing) {
					// 正在刷新时保持头部显示
					if (mHeaderHeight > 0) {
						// A refresh in progress snaps back to the threshold height rather than
						// closing, and a closed header stays closed.
						setHeaderHeight(mRefreshHeight);
					}
				} else if (mHeaderHeight > mRefreshHeight) {
					// mRefreshing is set before the listener call, so further releases cannot
					// start a second refresh.
					mRefreshing = true;
					setHeaderHeight(mRefreshHeight);
					mHeaderView.setText(TEXT_REFRESHING);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					// A pull below the threshold just closes.
					setHeaderHeight(0);
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新和加载更多的监听
	 */
	public interface IWaterDropListViewListener {
		/**
		 * The header stays open until stopRefresh is called.
		 */
		void onRefresh();

		/**
		 * Further loads are ignored until stopLoadMore or setPullLoadEnable(false) is called.
		 */
		void onLoadMore();
	}
}
