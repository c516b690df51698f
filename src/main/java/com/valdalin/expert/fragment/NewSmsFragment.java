/*
 * Shows two lists: messages stored on the device and a paged attorney list loaded from the server.
 * The messages are read from a comma-separated preference keyed by user id and shown last-saved
 * first. The attorney list lives in moreList, which the request callback fills and the adapter,
 * holders and item clicks all read. Paging is driven by three counters: refreshIndex is the page
 * pull-to-refresh asks for, loadIndex is the next page for load-more, and pagenumCount is the page
 * total from the last response. getNet refuses any page above pagenumCount. onStop drops both
 * adapters, so the next initData or response builds fresh ones.
 */
package com.valdalin.expert.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseFragment;
import com.valdalin.expert.base.BaseHolder;
import com.valdalin.expert.base.MyBaseAdapter;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.domain.AttorneyMoreBean;
import com.valdalin.expert.main.activity.SeeAttorneyCaseActivity;
import com.valdalin.expert.parse.AttorneyListParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;
import com.valdalin.expert.view.listview.WaterDropListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *新律在线
 */
public class NewSmsFragment extends BaseFragment {



	/**
	 * Callers of getNet pass one of these: REFRESH for pull-down, LOAD for pull-up, NO for the
	 * initial load. The state decides whether moreList is cleared and how loadIndex moves.
	 */
	private static final int REFRESH_STATE = 1;
	private static final int LOAD_STATE = 2;
	private static final int NO_STATE = 3;

	private ListView newsms_listview_sms;
	private MySmsAdapter mySmsAdapter;


	private MoreAttorneyListAdapter myAdapter;

	/**
	 * The same list instance is given to the adapter and is indexed by item clicks and holders.
	 */
	private List<AttorneyBean> moreList = new ArrayList<AttorneyBean>();


	private WaterDropListView moreattorney_list;

	/**
	 * Only ever set to 1, so a refresh always reloads the first page.
	 */
	private int refreshIndex = 1;
	/**
	 * Trace: initData resets it to 1, and the first page's response makes it 2. Each successful
	 * load-more then adds one, and a refresh sets it back to 2.
	 */
	private int loadIndex = 1;
	/**
	 * Starts at 1, so the first request for page 1 passes the guard in getNet. Each response
	 * overwrites it.
	 */
	private int pagenumCount = 1;

	@Override
	public View initView(LayoutInflater inflater) {

		view = UIUtils.inflate(R.layout.fragment_newsms);
		
		initHead(getActivity(), R.string.newsms_name);
		
		newsms_listview_sms = (ListView) view.findViewById(R.id.newsms_listview_sms);
		
		
		moreattorney_list = (WaterDropListView) view.findViewById(R.id.moreattorney_list);
		
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		List<String> smsList = new ArrayList<String>();		

		// The key ends with the user id (default "0"), so each user has a separate message store.
		String newSms = SharedPreferencesUtils.getData(getActivity(),
				"yunzhiku_newsms" + SharedPreferencesUtils.getData(getActivity(), "userId", "0"), "");
		if(!TextUtils.isEmpty(newSms)){
			// Arrays.asList gives a fixed-size list that reverse reorders in place, e.g. "a,b,c"
			// shows c, b, a.
			smsList = Arrays.asList(newSms.split(","));
			Collections.reverse(smsList);
		}	
		
		if(smsList.size()==0){
			newsms_listview_sms.setVisibility(View.GONE);
		}else{
			// The adapter is built once; while it exists, later calls only notify it.
			if(mySmsAdapter==null){
				mySmsAdapter = new MySmsAdapter(getActivity(), smsList);
				newsms_listview_sms.setAdapter(mySmsAdapter);
			}else{
				mySmsAdapter.notifyDataSetChanged();
			}		
		}			
		
		// Resets paging; NO_STATE makes the response replace moreList rather than append.
		refreshIndex = 1;
		loadIndex = 1;
		getNet(refreshIndex,NO_STATE);
	}

	/**
	 * 网络请求
	 */
	private void getNet(final int page,final int state) {

		// Example: with pagenumCount 3 and loadIndex 4, the load indicator stops and a toast
		// appears without any request.
		if(pagenumCount < page){
			moreattorney_list.stopLoadMore();				
			ToastUtils.showToast(getActivity(), "没有更多数据");
		}else{
		
			HttpGandPUtils.callNetWork(getActivity(), HttpGandPUtils.HttpMethod.GET,
					new HttpGandPUtils.NetWorkBack() {
	
						@Override
						public RequestVo getRequestVo() {
							Map<String, String> map = new HashMap<String, String>();
							map.put("p", "" + page);
							return new RequestVo("http://server.example/index.php?s=/Wap"
									+ "/appServ/getSerUserInfos",
									getActivity(), map, new AttorneyListParse());
						}
	
						@Override
						public void getBack(Message msg) {
							if (msg.obj != null) {

								AttorneyMoreBean amb = (AttorneyMoreBean) msg.obj;
								
								// Only load-more appends; an initial load or refresh replaces the
								// list.
								if(state!=LOAD_STATE){
	
									moreList.clear();
								}
								// pagenum must be an integer string, or parseInt throws
								// NumberFormatException inside this callback.
								pagenumCount = Integer.parseInt(amb.getPagenum());

								moreList.addAll(amb.getList());
	
								// The listeners are attached only when the adapter is first built.
								// After onStop nulls it, the next response builds and wires it
								// again.
								if (myAdapter == null) {
	
									myAdapter = new MoreAttorneyListAdapter(getActivity(),
											moreList);
									moreattorney_list.setAdapter(myAdapter);
	
									moreattorney_list
											.setWaterDropListViewListener(new WaterDropListView.IWaterDropListViewListener() {
												
												@Override
												public void onRefresh() {
													getNet(refreshIndex,REFRESH_STATE);
												}
												
												@Override
												public void onLoadMore() {
													
													getNet(loadIndex,LOAD_STATE);
												}
											});
									moreattorney_list.setPullLoadEnable(true);
	
									moreattorney_list
											.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
												@Override
												public void onItemClick(
														AdapterView<?> parent, View view,
														int position, long id) {
													// Positions are taken as offset by one row, so
													// position 1 opens moreList.get(0).
													ActivityUtils
															.startActivityForSerializable(
																	getActivity(),
																	SeeAttorneyCaseActivity.class,
																	moreList
																			.get(position - 1));
												}
											});
								}
								
								// Load-more moves to the next page. A refresh has just loaded page
								// 1, so the next page is 2. The initial load also advances, taking
								// loadIndex from 1 to 2.
								if(state==LOAD_STATE){
									
									moreattorney_list.stopLoadMore();
									loadIndex++;
									
								}else if(state==REFRESH_STATE){
									
									moreattorney_list.stopRefresh();
									loadIndex = 2;
									ToastUtils.showToast(UIUtils.getContext(), "刷新成功");
									
								}else{
									loadIndex++;
								}
							}else{
								
								// Only the indicator of the current gesture is stopped; NO_STATE
								// has none. The toast shows in every case.
								switch(state){
								case REFRESH_STATE:
									moreattorney_list.stopRefresh();
									break;
								case LOAD_STATE:
									moreattorney_list.stopLoadMore();
									break;
								}				
									
								ToastUtils.showToast(UIUtils.getContext(), "没有数据");
							}
						}
					});
		}
	}	

	@Override
	public void onStop() {
		// Nulling the adapters makes the next initData and the next response create new ones.
		mySmsAdapter = null;
		myAdapter = null;
		super.onStop();
	}

	/**
	 * 我的短信适配器
	 */
	private class MySmsAdapter extends MyBaseAdapter<String> {

		public MySmsAdapter(Context context, List<String> ls) {
			super(context, ls);
		}

		@Override
		protected BaseHolder<String> getHolder() {
			return new MySmsHolder();
		}

	}

	/**
	 * 我的短信 ViewHolder
	 */
	private class MySmsHolder extends BaseHolder<String> {
		private TextView lsit_seeattorneycase_item_name;

		@Override
		protected View initView() {
			// Reuses the attorney-case row layout; only its name text is filled.
			view = UIUtils.inflate(R.layout.list_seeatorneycase_item);
			lsit_seeattorneycase_item_name = (TextView) view
					.findViewById(R.id.lsit_seeattorneycase_item_name);
			return view;
		}

		@Override
		public void loadData() {
			// Each row shows one stored message string as-is.
			lsit_seeattorneycase_item_name.setText(data);
		}

	}

	
	
	/**
	 *更多律师列表适配器
	 */
	private class MoreAttorneyListAdapter extends MyBaseAdapter<AttorneyBean> {

		public MoreAttorneyListAdapter(Context context, List<AttorneyBean> ls) {
			super(context, ls);
		}

		@Override
		protected BaseHolder getHolder() {

			return new MoreAttorneyHolder();
		}

	}

	/**
	 * 更多律师列表 ViewHolder
	 */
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

			// The "see" row is hidden for every item in this list.
			list_attorney_item_see_ll.setVisibility(View.GONE);

			return view;
		}

		@Override
		public void loadData() {
			// Reads the bean from moreList at the holder's position rather than from its data
			// field.
			AttorneyBean attb = moreList.get(position);
			
			// The thumbnail path is server-relative and is loaded only when not empty.
			if(!TextUtils.isEmpty(attb.getS_thumb())){
				Picasso.with(getActivity())
				.load("http://server.example"+attb.getS_thumb())
				.into(list_attorney_item_img);
			}
			list_attorney_item_name.setText(attb.getS_name());
			// The server's count strings are shown unchanged.
			list_attorney_item_peoplecount.setText(attb.getS_num1());
			list_attorney_item_count.setText(attb.getS_num3());
			list_attorney_item_shanchang.setText(attb.getS_field());
		}
	}


}
