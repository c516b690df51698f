/*
 * Lists attorneys page by page from a server endpoint in a pull-to-refresh list. getNet serves the
 * first load, onRefresh and onLoadMore, each passing a page number and a state constant. Its
 * callback merges the parsed page into moreList, which the adapter and both click handlers read by
 * index. pagenumCount holds the server's page total and loadIndex the next page to fetch, so
 * paging stops locally once loadIndex passes the total. The adapter and the list listeners are set
 * up only after the first successful response.
 */
package com.valdalin.expert.main.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.base.BaseHolder;
import com.valdalin.expert.base.MyBaseAdapter;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.domain.AttorneyMoreBean;
import com.valdalin.expert.parse.AttorneyListParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;
import com.valdalin.expert.view.listview.WaterDropListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreAttorneyActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener {
	/**
	 * States for getNet: REFRESH_STATE replaces the list and stops the refresh indicator,
	 * LOAD_STATE appends and stops the load-more indicator, and NO_STATE is the first load, which
	 * replaces the list and only advances loadIndex.
	 */
	private static final int REFRESH_STATE = 1;//下拉刷新
	private static final int LOAD_STATE = 2;//上啦加載
	private static final int NO_STATE = 3;//不刷新
	private WaterDropListView moreattorney_list;
	private MoreAttorneyListAdapter myAdapter;
	/**
	 * Shared by reference with the adapter, so clearing or appending here changes what the list
	 * shows.
	 */
	private List<AttorneyBean> moreList = new ArrayList<>();
	/**
	 * Refresh always asks for page 1; nothing changes this field.
	 */
	private int refreshIndex = 1;
	/**
	 * Next page for load-more. Example with a page total of 3: the first load of page 1 sets it to
	 * 2, two load-mores fetch pages 2 and 3 and leave it at 4, and the next load-more stops
	 * because 3 < 4. A refresh resets it to 2.
	 */
	private int loadIndex=1;
	/**
	 * Page total from the last response; starting at 1 lets page 1 be requested before any answer
	 * arrives.
	 */
	private int pagenumCount =1;
	@Override
	protected void initData() {
		getNet(refreshIndex,NO_STATE);
	
	}
	private void getNet(final int page,final int state) {
		// No request is made for a page past the last reported total; the load-more indicator is
		// stopped and a no-more-data toast is shown instead.
		if(pagenumCount<page){
			moreattorney_list.stopLoadMore();
			ToastUtils.showToast(getApplicationContext(), "没有更多数据");
		}else{
			HttpGandPUtils.callNetWork(MoreAttorneyActivity.this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
				
				@Override
				public RequestVo getRequestVo() {
					Map<String, String> map = new HashMap<>();
					// The page number goes out as the "p" parameter.
					map.put("p", ""+page);
					return new RequestVo("http://library-server.example/index.php?s=/Wap/appServ/getSerUserInfos", getApplicationContext(), map, new AttorneyListParse());
				}
				
				@Override
				public void getBack(Message msg) {
					// A null result means nothing was parsed; only the indicator matching the
					// state is stopped, and the list is left as it was.
					if(msg.obj!=null){
						AttorneyMoreBean amb = (AttorneyMoreBean) msg.obj;
						// Only load-more keeps earlier pages; the first load and refresh start
						// from an empty list.
						if(state!=LOAD_STATE){
							moreList.clear();
						}
						// pagenum must be a decimal integer string, otherwise parseInt throws
						// NumberFormatException.
						pagenumCount = Integer.parseInt(amb.getPagenum());
						moreList.addAll(amb.getList());
						// The adapter wraps moreList itself, so it is created once and later
						// responses only change the list contents.
						if(myAdapter==null){
							myAdapter = new MoreAttorneyListAdapter(getApplicationContext(), moreList);
							moreattorney_list.setAdapter(myAdapter);
							moreattorney_list.setWaterDropListViewListener(MoreAttorneyActivity.this);
							moreattorney_list.setPullLoadEnable(true);
							moreattorney_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Subtracts one from the list position to index moreList, so
									// position 1 opens the first attorney's details.
									ActivityUtils.startActivityForSerializable(MoreAttorneyActivity.this, SeeAttorneyCaseMsgActivity.class, moreList.get(position-1));
								}
							});
						}
						if(state==LOAD_STATE){
							moreattorney_list.stopLoadMore();
							loadIndex++;
						}else if(state==REFRESH_STATE){
							moreattorney_list.stopRefresh();
							// A refresh has just loaded page 1, so load-more continues with page
							// 2.
							loadIndex=2;
							ToastUtils.showToast(getApplicationContext(), "刷新成功");
						}else{
							// First load: page 1 is in, so load-more moves on to page 2.
							loadIndex++;
						}
					}else{
						switch (state) {
						case REFRESH_STATE:
							moreattorney_list.stopRefresh();
							break;
						case LOAD_STATE:
							moreattorney_list.stopLoadMore();
							break;
						default:
							break;
						}
						ToastUtils.showToast(getApplicationContext(), "没有数据");
					}
				}
			});
		}
	
		
	}

	@Override
	protected View initView() {
		view = UIUtils.inflate(R.layout.activity_moreattorney);
		initHead(R.string.moreattorney_name, true, true);
		moreattorney_list = (WaterDropListView) view.findViewById(R.id.moreattorney_list);
		
		return view;
	}
	/**
	 * listView为自定义下拉刷新控件，分别实现该方法，分别监听刷新和加载更多
	 */
	@Override
	public void onRefresh() {
		getNet(refreshIndex,REFRESH_STATE);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page that loadIndex points to; getNet refuses it if it is past the total.
		getNet(loadIndex,LOAD_STATE);
		
	}
	
	/**
	 * Adapter over moreList that gets its row views from MoreAttorneyHolder.
	 */
	private class MoreAttorneyListAdapter extends MyBaseAdapter<AttorneyBean>{

		public MoreAttorneyListAdapter(Context context, List<AttorneyBean> ls) {
			super(context, ls);
		}

		@Override
		protected BaseHolder getHolder() {
			return new MoreAttorneyHolder();
		}
		
	}
	/**
	 * Row holder for one attorney; it looks its bean up in moreList through the inherited position
	 * field rather than taking it as a parameter.
	 */
	private class MoreAttorneyHolder extends BaseHolder<AttorneyBean>{
		private ImageView list_attorney_item_img;
		private TextView list_attorney_item_name;
		private TextView list_attorney_item_peoplecount;
		private TextView list_attorney_item_count;
		private TextView list_attorney_item_shanchang;
		private LinearLayout list_attorney_item_see_ll;

		@Override
		protected View initView() {
			view = UIUtils.inflate(R.layout.list_attorney_item);
			list_attorney_item_img = (ImageView) view.findViewById(R.id.list_attorney_item_img);
			list_attorney_item_name = (TextView) view.findViewById(R.id.list_attorney_item_name);
			list_attorney_item_peoplecount = (TextView) view.findViewById(R.id.list_attorney_item_peoplecount);
			list_attorney_item_count = (TextView) view.findViewById(R.id.list_attorney_item_count);
			list_attorney_item_see_ll = (LinearLayout) view.findViewById(R.id.list_attorney_item_see_ll);
			list_attorney_item_shanchang = (TextView) view.findViewById(R.id.list_attorney_item_shanchang);
			list_attorney_item_see_ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The see button opens the case activity with the bean at this holder's
					// position, read at click time.
					ActivityUtils.startActivityForSerializable(MoreAttorneyActivity.this, SeeAttorneyCaseActivity.class, moreList.get(position));
				}
			});
			return view;
		}

		@Override
		public void loadData() {
			AttorneyBean attb = moreList.get(position);
			// The thumbnail is loaded only when a path exists; the path is server-relative and is
			// joined to the host.
			if(!TextUtils.isEmpty(attb.getS_thumb())){
				Picasso.with(getApplicationContext()).load("http://library-server.example"+attb.getS_thumb()).into(list_attorney_item_img);
				
			}
			list_attorney_item_name.setText(attb.getS_name());
			list_attorney_item_peoplecount.setText(attb.getS_num1());
			list_attorney_item_count.setText(attb.getS_num3());
			list_attorney_item_shanchang.setText(attb.getS_field());
		}
		
	}
}
