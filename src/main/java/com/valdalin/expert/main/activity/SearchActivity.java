/*
 * Searches news, categories and attorneys by keyword and shows all three groups in one list.
 * Tapping base_msg clears the current results and sends the request. The callback puts news then
 * categories into allList, records the news count in size, and keeps the attorney list in
 * listThree. The adapter places allList rows before attorney rows, and the item click handler also
 * splits allList at size, so a position maps to news, a category or an attorney. The keyboard is
 * kept open on entry and hidden once a response arrives.
 */
package com.valdalin.expert.main.activity;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.HomeCategoryListBean;
import com.valdalin.expert.domain.SearchBean;
import com.valdalin.expert.order.activity.HomeCategoryItemActivity;
import com.valdalin.expert.parse.SearchParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {
	private EditText search_edit;

	private RelativeLayout search_back;
	private ListView search_listview;
	private MySearchAdapter mySearchAdapter;
	private List<SearchBean.SearchListBean> allList = new ArrayList<>();
	private List<SearchBean.SearchAttorneyListBean> listThree = new ArrayList<>();
	private RelativeLayout base_msg;
	/**
	 * Count of news entries at the front of allList; positions below it are news, and positions
	 * from it up to allList.size() are categories.
	 */
	private int size = 0;

	@Override
	protected void initData() {

	}

	@Override
	protected View initView() {
		// Shows the keyboard as soon as the screen opens; getBack hides it again.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		view = UIUtils.inflate(R.layout.activity_search);
		// Build.VERSION.SDK is the API level as a string; below KITKAT (level 19) the main_title_t
		// view is hidden.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.KITKAT) {
			view.findViewById(R.id.main_title_t).setVisibility(View.GONE);
		}
		search_back = (RelativeLayout) view.findViewById(R.id.search_back);
		search_edit = (EditText) view.findViewById(R.id.search_edit);
		search_listview = (ListView) view.findViewById(R.id.search_listview);
		search_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		base_msg = (RelativeLayout) view.findViewById(R.id.base_msg);
		base_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the old results before the request so the list is empty while waiting.
				if (allList != null) {
					allList.clear();
				}
				if (listThree != null) {
					listThree.clear();
				}
				if (mySearchAdapter != null) {
					mySearchAdapter.notifyDataSetChanged();
				}
				HttpGandPUtils.callNetWork(SearchActivity.this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {

					@Override
					public RequestVo getRequestVo() {
						Map<String, String> map = new HashMap<>();
						// The keyword is sent only when the field is not empty; otherwise the
						// request carries no keyword parameter.
						if (!TextUtils.isEmpty(search_edit.getText())) {
							map.put("keyword", search_edit.getText().toString());
						}
						return new RequestVo("http://library-server.example/index.php?s=/Wap/Index/searchList", getApplicationContext(), map, new SearchParse());
					}
					@Override
					public void getBack(Message msg) {
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
						if (msg.obj != null) {
							// Reset before refilling so that size counts only the new news list.
							size = 0;
							if (listThree != null) {
								listThree.clear();
							}
							if (allList != null) {
								allList.clear();
							}
							SearchBean sb = (SearchBean) msg.obj;
							// Only when all three groups are null is this reported as no results;
							// an empty but non-null group takes the other path.
							if (sb.getNews_list().list == null && sb.getCate_list().list == null
									&& sb.getSuser_list().list == null) {
								if (mySearchAdapter != null) {
									mySearchAdapter.notifyDataSetChanged();
								}
								ToastUtils.showToast(getApplicationContext(), "没有搜索到结果");
							} else {
								List<SearchBean.SearchListBean> listOne = sb.getNews_list().list;
								if (listOne != null) {
									// News go first, so their count marks where the categories
									// begin.
									size = listOne.size();
									allList.addAll(listOne);
								}
								List<SearchBean.SearchListBean> listTwo = sb.getCate_list().list;
								if (listTwo != null) {
									allList.addAll(listTwo);
								}

								// listThree is replaced by the server's attorney list and may
								// become null, which the adapter and the click handler check for.
								listThree = sb.getSuser_list().list;
								// 加载listview
								if (mySearchAdapter == null) {
									// Created and wired once; later searches only notify it.
									mySearchAdapter = new MySearchAdapter();
									search_listview.setAdapter(mySearchAdapter);
									search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position,
												long id) {
											// An empty allList means every row is an attorney,
											// indexed directly by position.
											if (allList == null || allList.size() == 0) {
												ActivityUtils.startActivityForData(SearchActivity.this,
														SeeAttorneyCaseActivity.class,
														listThree.get(position).id);
											} else {// 有三组，三组
												if (listThree == null) {// 没有律师，就两组
													SearchBean.SearchListBean sl = allList.get(position);
													
													System.out.println(size);
													System.out.println(position);
													// Past the news rows the entry is a category. A
													// c_pid of "0" marks a top-level category, which
													// opens by its own id; any other category opens by
													// its parent id.
													if (position >= size) {
														HomeCategoryListBean hb = new HomeCategoryListBean();
														if (Integer.parseInt(sl.c_pid) == 0) {
															hb.setC_cid(sl.id);
														} else {
															hb.setC_cid(sl.c_pid);
														}
														hb.setC_ctit(sl.title);

														ActivityUtils.startActivityForSerializable(
																SearchActivity.this, HomeCategoryItemActivity.class,
																hb);
													} else {
														ActivityUtils.startActivityForData(SearchActivity.this,
																DynamicDetialActivity.class, sl.id);
													}
												} else {
													// With attorneys present they follow allList.
													// Example: 2 news, 3 categories and 4 attorneys give
													// 9 rows; position 3 is a category and position 6 is
													// listThree.get(1).
													if (position < allList.size()) {
														if (position >= size) {
															HomeCategoryListBean hb = new HomeCategoryListBean();
															if (Integer.parseInt(
																	allList.get(position).c_pid) == 0) {
																hb.setC_cid(allList.get(position).id);
															} else {
																hb.setC_cid(allList.get(position).c_pid);
															}

															hb.setC_ctit(allList.get(position).title);
															ActivityUtils.startActivityForSerializable(
																	SearchActivity.this,
																	HomeCategoryItemActivity.class, hb);
														} else {
															// News rows open the detail page with the entry id.
															ActivityUtils.startActivityForData(SearchActivity.this,
																	DynamicDetialActivity.class,
																	allList.get(position).id);
														}
													} else {
														ActivityUtils.startActivityForData(SearchActivity.this,
																SeeAttorneyCaseActivity.class,
																listThree.get(position - allList.size()).id);
													}
												}
											}
										}
									});
								} else {
									mySearchAdapter.notifyDataSetChanged();
								}
							}
						} else {
							if (mySearchAdapter != null) {
								mySearchAdapter.notifyDataSetChanged();
							}
							ToastUtils.showToast(getApplicationContext(), "没有搜索到结果");
						}
					}
				});
			}
		});
		return view;
	}

	private class MySearchAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count covers whichever list is non-null and sums both when both are set.
			if (allList == null) {
				return listThree.size();
			} else if (listThree == null) {
				return allList.size();
			} else {
				return allList.size() + listThree.size();
			}
		}

		@Override
		public Object getItem(int position) {
			if (allList == null) {
				return listThree.get(position);
			} else if (listThree == null) {
				return allList.get(position);
			} else {
				// Same split as the click handler: allList rows first, then attorneys offset by
				// allList.size().
				if (position < allList.size()) {
					return allList.get(position);
				} else {
					return listThree.get(position - allList.size());
				}
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyHolder myHolder = null;
			// Recycles row views: one holder is created per inflated view and stored as its tag.
			if (convertView == null) {
				convertView = UIUtils.inflate(R.layout.list_search_item);
				myHolder = new MyHolder();
				myHolder.list_search_item_tx = (TextView) convertView.findViewById(R.id.list_search_item_tx);
				convertView.setTag(myHolder);
			} else {
				myHolder = (MyHolder) convertView.getTag();
			}
			// News and category rows show their title; attorney rows show s_name.
			if (allList == null) {
				myHolder.list_search_item_tx.setText(listThree.get(position).s_name);
			} else if (listThree == null) {
				myHolder.list_search_item_tx.setText(allList.get(position).title);
			} else {
				if (position < allList.size()) {
					myHolder.list_search_item_tx.setText(allList.get(position).title);
				} else {
					myHolder.list_search_item_tx.setText(listThree.get(position - allList.size()).s_name);
				}
			}

			return convertView;
		}

	}

	private class MyHolder {
		public TextView list_search_item_tx;
	}
}
