/*
 * Shows one service category passed in through the intent: a header title, an optional thumbnail,
 * a description, a looping ad banner, a list of attorneys for that category and an order button.
 * initView reads the HomeCategoryBean and binds the views, and initData relies on those fields,
 * then loads the thumbnail and sends two GET requests whose callbacks fill the banner and the
 * list. The banner advances through the handler, and each tick calls startRoll to schedule the
 * next one 5000 ms later. Touching a page pauses the banner, and onDestroy clears and nulls the
 * handler so that late callbacks schedule nothing.
 */
package com.valdalin.expert.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.squareup.picasso.Picasso;
import com.valdalin.expert.LoginActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.base.BaseHolder;
import com.valdalin.expert.base.BaseViewPagerAdapter;
import com.valdalin.expert.base.MyBaseAdapter;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.domain.HomeBannerBean;
import com.valdalin.expert.domain.HomeCategoryBean;
import com.valdalin.expert.main.activity.SeeAttorneyCaseActivity;
import com.valdalin.expert.parse.HomeBannerParse;
import com.valdalin.expert.parse.HomeItemDetialAttorneyListParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.PxUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCategoryItemDetialActivity extends BaseActivity implements
		View.OnClickListener {
	private List<HomeBannerBean> bannerList;
	private MyBannerAdapter myBannerAdapter;
	private boolean flag = true;
	private boolean flag2 = false;
	/**
	 * Index of the banner page on show. The handler's advance and onPageSelected share it, so
	 * after a manual swipe the auto-roll goes on from the page the user left.
	 */
	private int currentPosition = 0;
	/**
	 * Dot views, one per banner item in bannerList order. initDot rebuilds them and onPageSelected
	 * recolors them.
	 */
	private List<View> viewImageList = new ArrayList<View>();
	private MyPagerChange myPagerChange;
	private TextView homecategoryitemdetial_content;
	private Button homecategoryitemdetial_ok;
	private LinearLayout home_ll;
	private ViewPager main_viewpager;
	private ImageView homecategoryitemdetial_img;
	private ListView homecategoryitemdetial_list;
	/**
	 * Built on the first attorney-list response only; later responses leave the list as it is.
	 */
	private MoreAttorneyListAdapter myAdapter;
	private HomeCategoryBean hcb;
	private ScrollView homecategoryitemdetial_sv;

	@Override
	protected void initData() {
		// Starts the scroll view at its top before the content is filled in.
		homecategoryitemdetial_sv.smoothScrollTo(0, 0);
		/**
		 * 加载图片
		 */
		if (!TextUtils.isEmpty(hcb.getC_thumb2())) {
			Picasso.with(getApplicationContext())
					.load("http://api.example" + hcb.getC_thumb2())
					.into(homecategoryitemdetial_img);
		} else {
			homecategoryitemdetial_img.setVisibility(View.GONE);
		}
		homecategoryitemdetial_content.setText(hcb.getC_desc());
		/**
		 * 请求广告接口
		 */
		HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
			@Override
			public RequestVo getRequestVo() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("t_id", "1");
				RequestVo rv = new RequestVo(
						"http://api.example/index.php?s=/Wap/Index/Adver",
						HomeCategoryItemDetialActivity.this, map,
						new HomeBannerParse());
				rv.isSaveLocal = true;
				return rv;
			}

			@Override
			public void getBack(Message msg) {
				if (msg.obj != null) {
					bannerList = (List<HomeBannerBean>) msg.obj;
					initDot();
					// handler is null after onDestroy, so a late response clears nothing here, and
					// startRoll then schedules nothing.
					if (handler != null) {
						handler.removeCallbacksAndMessages(null); // one roll, however often it answers
					}
					startRoll();
				}
			}
		});
		/**
		 * 获取律师列表
		 */
		HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
			@Override
			public RequestVo getRequestVo() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("p", hcb.getC_cid());
				RequestVo rv = new RequestVo(
						"http://api.example/index.php?s=/Wap/appServ/gettypeSerUser",
						HomeCategoryItemDetialActivity.this, map,
						new HomeItemDetialAttorneyListParse());
				rv.isSaveLocal = true;
				return rv;
			}

			@Override
			public void getBack(Message msg) {
				if (msg.obj != null) {
					// Final so the click listener can capture it. The adapter wraps this same
					// list, so a row position indexes the bean that row shows.
					final List<AttorneyBean> amb = (List<AttorneyBean>) msg.obj;
					if (myAdapter == null) {
						myAdapter = new MoreAttorneyListAdapter(
								HomeCategoryItemDetialActivity.this, amb);
						homecategoryitemdetial_list.setAdapter(myAdapter);
						homecategoryitemdetial_list
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										ActivityUtils
												.startActivityForSerializable(
														HomeCategoryItemDetialActivity.this,
														SeeAttorneyCaseActivity.class,
														amb.get(position));
									}
								});
						// Expands the ListView to its full content height so that all rows show
						// inside the enclosing ScrollView.
						setListViewHeight(homecategoryitemdetial_list);
					}
				}
			}
		});
	}

	/**
	 * 更新listView高度
	 * 
	 * @param listView
	 *            需要更新高度的listView
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
				// height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Row heights plus one divider per gap. For example, 3 rows of 80 px with a 1 px
			// divider give 240 + 1 × 2 = 242.
			params.height = totalHeight
					+ listView.getDividerHeight()
					* (listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 开始轮播
	 */
	private void startRoll() {
		// 初始化广告条
		if (myBannerAdapter == null) {
			// The adapter and listener are created once; later calls only schedule the next tick.
			myPagerChange = new MyPagerChange();
			myBannerAdapter = new MyBannerAdapter(bannerList);
			main_viewpager.setAdapter(myBannerAdapter);
			main_viewpager.setOnPageChangeListener(myPagerChange);
			main_viewpager.setCurrentItem(0);
		}
		// 开始轮播
		if (bannerList.size() > 1 && handler != null) {
			// handleMessage ignores the message's what, so 0 only marks the tick.
			handler.sendEmptyMessageDelayed(0, 5000);
		}
	}

	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Advances with wraparound: with 3 banners, position 2 becomes 3 % 3 = 0. startRoll
			// then queues the next tick, so the chain runs until messages are removed.
			currentPosition = (++currentPosition) % (bannerList.size());
			main_viewpager.setCurrentItem(currentPosition);
			startRoll();
		};
	};

	// 图片切换事件
	private class MyPagerChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the auto-roll in step with swipes. The selected dot turns blue and all the
			// others turn white.
			currentPosition = position;
			for (int i = 0; i < viewImageList.size(); i++) {
				if (position == i) {
					viewImageList.get(i).setBackgroundResource(
							R.drawable.home_list_blue);
				} else {
					viewImageList.get(i).setBackgroundResource(
							R.drawable.home_list_white);
				}
			}
		}
	}

	// 填充广告条适配器
	private class MyBannerAdapter extends BaseViewPagerAdapter<HomeBannerBean> {
		public MyBannerAdapter(List<HomeBannerBean> pagerList) {
			super(pagerList);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// 设置图片
			ImageView v = new ImageView(UIUtils.getContext());
			// Each page is a new ImageView loaded from the banner's logo path. It is added to the
			// container and returned as the page key.
			Picasso.with(getApplicationContext())
					.load("http://api.example"
							+ bannerList.get(position).getLogo()).into(v);
			container.addView(v);
			// 设置触摸事件
			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// DOWN removes pending ticks to pause the roll. UP or CANCEL schedules one
					// tick 5 s later. Returning true keeps this view receiving the rest of the
					// gesture, so the resuming event arrives. A swipe taken over by the ViewPager
					// arrives as CANCEL.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						handler.removeCallbacksAndMessages(null);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						startRoll();
						break;
					}
					// 消费触摸事件
					return true;
				}
			});
			return v;
		}
	}

	// 初始化点
	public void initDot() {
		// Cleared first so that repeated banner responses do not pile up dots.
		home_ll.removeAllViews();
		viewImageList.clear();
		// 初始化点
		for (int i = 0; i < bannerList.size(); i++) {
			View view = new View(UIUtils.getContext());
			if (i == 0) {
				// The first dot starts blue to match setCurrentItem(0) on first setup.
				view.setBackgroundResource(R.drawable.home_list_blue);
			} else {
				view.setBackgroundResource(R.drawable.home_list_white);
			}
			// 6 dp square dots. The margins are raw pixels; they are set on the same params object
			// before addView, so they still apply.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					PxUtils.dip2px(UIUtils.getContext(), 6),
					PxUtils.dip2px(UIUtils.getContext(), 6));
			view.setLayoutParams(layoutParams);
			layoutParams.setMargins(5, 0, 5, 0);
			home_ll.addView(view);
			viewImageList.add(view);
		}
	}

	@Override
	protected View initView() {
		view = UIUtils.inflate(R.layout.activity_homecategoryitemdetial);
		// Must be present, because the title read below dereferences it.
		hcb = (HomeCategoryBean) getIntent().getSerializableExtra("Serializable");
		// A title with a dash shows the piece after the first dash, e.g. "Civil-Contract" shows
		// "Contract".
		if(hcb.getC_ctit().indexOf("-")!=-1){
			initHead(hcb.getC_ctit().split("-")[1], true, false);
		}else{
			initHead(hcb.getC_ctit(), true, false);
		}
		homecategoryitemdetial_content = (TextView) view
				.findViewById(R.id.homecategoryitemdetial_content);
		homecategoryitemdetial_ok = (Button) view
				.findViewById(R.id.homecategoryitemdetial_ok);
		home_ll = (LinearLayout) view.findViewById(R.id.home_ll);
		main_viewpager = (ViewPager) view.findViewById(R.id.main_viewpager);
		homecategoryitemdetial_img = (ImageView) view
				.findViewById(R.id.homecategoryitemdetial_img);
		homecategoryitemdetial_list = (ListView) view
				.findViewById(R.id.homecategoryitemdetial_list);
		homecategoryitemdetial_sv = (ScrollView) view.findViewById(R.id.homecategoryitemdetial_sv);
		homecategoryitemdetial_ok.setOnClickListener(this);
		return view;
	}

	// 律师列表适配器
	private class MoreAttorneyListAdapter extends
			MyBaseAdapter<AttorneyBean> {

		public MoreAttorneyListAdapter(Context context,
				List<AttorneyBean> ls) {
			super(context, ls);
		}

		@Override
		protected BaseHolder getHolder() {
			return new MoreAttorneyHolder();
		}

	}

	private class MoreAttorneyHolder extends BaseHolder<AttorneyBean> {
		private ImageView list_attorney_item_img;
		private TextView list_attorney_item_name;
		private TextView list_attorney_item_peoplecount;
		private TextView list_attorney_item_count;
		private LinearLayout list_attorney_item_see_ll;
		private TextView list_attorney_item_shanchang;

		@Override
		protected View initView() {
			view = UIUtils.inflate(R.layout.list_attorney_item);
			list_attorney_item_img = (ImageView) view
					.findViewById(R.id.list_attorney_item_img);
			list_attorney_item_name = (TextView) view
					.findViewById(R.id.list_attorney_item_name);
			list_attorney_item_peoplecount = (TextView) view
					.findViewById(R.id.list_attorney_item_peoplecount);
			list_attorney_item_count = (TextView) view
					.findViewById(R.id.list_attorney_item_count);
			list_attorney_item_see_ll = (LinearLayout) view
					.findViewById(R.id.list_attorney_item_see_ll);
			list_attorney_item_shanchang = (TextView) view
					.findViewById(R.id.list_attorney_item_shanchang);
			// Hides the "see" row in every attorney item on this screen.
			list_attorney_item_see_ll.setVisibility(View.GONE);
			return view;
		}

		@Override
		public void loadData() {
			// The thumbnail loads only for a non-empty path; otherwise the image view keeps its
			// layout default.
			if (!TextUtils.isEmpty(data.getS_thumb())) {
				Picasso.with(getApplicationContext())
						.load("http://api.example" + data.getS_thumb())
						.into(list_attorney_item_img);
			}
			list_attorney_item_name.setText(data.getS_name());
			list_attorney_item_peoplecount.setText(data.getS_num1());
			list_attorney_item_count.setText(data.getS_num3());
			list_attorney_item_shanchang.setText(data.getS_field());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homecategoryitemdetial_ok:
			// The login state comes from the "isLogin" preference, false by default. The same
			// category bean is passed on under the "Serializable" key with request code 1.
			if(SharedPreferencesUtils.getData(getApplicationContext(), "isLogin", false)){
				Intent intent = new Intent(this,
						HomeCategoryItemDownOrderActivity.class);
				intent.putExtra("Serializable", hcb);
				startActivityForResult(intent, 1);
			}else{
				ToastUtils.showToast(getApplicationContext(), "请先登录");
				ActivityUtils.startActivity(this, LoginActivity.class);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 from any child is passed back to this screen's caller, and this screen
		// closes; requestCode is not checked.
		if(resultCode==2){
			setResult(2);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onDestroy() {
		// Drops pending ticks and nulls the handler, so no tick runs after destroy and the null
		// checks in the network callbacks and startRoll stop any reschedule.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		super.onDestroy();
	}
}
