/*
 * Shows a paged news list with pull-to-refresh and load-more. Both gestures and the initial load
 * go through getNet, which requests one page number. The response carries the total page count and
 * that page's items. The initial load and a refresh replace dyList, while load-more appends to it.
 * loadIndex holds the next page for load-more, and pagenumCount is the last reported page count,
 * used to refuse requests past the end. Tapping an item opens the detail screen with the item's
 * id.
 */
package com.valdalin.expert.main.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.base.BaseHolder;
import com.valdalin.expert.base.MyBaseAdapter;
import com.valdalin.expert.domain.DynamicBean;
import com.valdalin.expert.domain.DynamicMoreBean;
import com.valdalin.expert.parse.DynamicParser;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.MyDateUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;
import com.valdalin.expert.view.listview.WaterDropListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener {
    /**
     * The three states tell getNet whether the request came from pull-to-refresh, from load-more,
     * or from the initial load in initData.
     */
    private static final int REFRESH_STATE = 1;
    private static final int LOAD_STATE = 2;
    private static final int NO_STATE = 3;
    private WaterDropListView waterDropListView;
    private DynamicListAdapter dynamicListAdapter;
    /**
     * refreshIndex is never changed in this class, so the initial load and every refresh request
     * page 1. loadIndex is the page that the next load-more asks for.
     */
    private int refreshIndex = 1, loadIndex = 1;
    private List<DynamicBean> dyList = new ArrayList<>();
    /**
     * Starts at 1 so that page 1 passes the guard before any count has been received.
     */
    private int pagenumCount = 1;


    @Override
    protected void initData() {

        getNet(refreshIndex, NO_STATE);


    }


    private void getNet(final int page, final int state) {
        // Pages beyond the known count are not requested. For example, with pagenumCount 3 a
        // load-more for page 4 only stops the footer and shows a toast.
        if (pagenumCount < page) {
            waterDropListView.stopLoadMore();
            ToastUtils.showToast(getApplicationContext(), "没有更多数据");
        } else {
            HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {

                @Override
                public RequestVo getRequestVo() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("p", page + "");
                    return new RequestVo("http://library.example/index.php?s=/Wap/News/newsList", getApplicationContext(), map, new DynamicParser());
                }

                @Override
                public void getBack(Message msg) {


                    if (msg.obj != null) {
                        DynamicMoreBean dmb = (DynamicMoreBean) msg.obj;


                        // A refresh or the initial load replaces the list. Only load-more keeps
                        // the existing items and appends to them.
                        if (state != LOAD_STATE) {
                            dyList.clear();
                        }
                        // Every successful response updates the page count used by the guard
                        // above. A non-numeric pagenum makes parseInt throw.
                        pagenumCount = Integer.parseInt(dmb.getPagenum());
                        dyList.addAll(dmb.getList());
                        // The adapter, the gesture listener and pull-to-load are set up only on
                        // the first successful response, so load-more is enabled only once data
                        // exists.
                        if (dynamicListAdapter == null) {
                            dynamicListAdapter = new DynamicListAdapter(getApplicationContext(), dyList);
                            waterDropListView.setAdapter(dynamicListAdapter);


                            waterDropListView.setWaterDropListViewListener(DynamicActivity.this);
                            waterDropListView.setPullLoadEnable(true);

                            waterDropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // positions are shifted by the list's header view
                                    ActivityUtils.startActivityForData(DynamicActivity.this, DynamicDetialActivity.class, dyList.get(position - 1).getId());

                                }
                            });

                        }


                        // The initial load moves loadIndex from 1 to 2, and a load-more of page 2
                        // moves it to 3. A refresh reloads page 1, so it resets loadIndex to 2.
                        if (state == LOAD_STATE) {
                            waterDropListView.stopLoadMore();
                            loadIndex++;

                        } else if (state == REFRESH_STATE) {
                            waterDropListView.stopRefresh();
                            loadIndex = 2;
                            ToastUtils.showToast(getApplicationContext(), "刷新成功");
                        } else {
                            loadIndex++;

                        }
                    } else {
                        // On a null result the matching indicator is stopped and loadIndex is left
                        // unchanged, so the next load-more asks for the same page again.
                        switch (state) {
                            case REFRESH_STATE:
                                waterDropListView.stopRefresh();
                                break;
                            case LOAD_STATE:
                                waterDropListView.stopLoadMore();
                                break;
                            default:

                                break;
                        }

                        ToastUtils.showToast(getApplicationContext(), "没有更多数据");
                    }

                }
            });
        }
    }


    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_dynamic);
        initHead(R.string.dynamic_name, true, true);
        waterDropListView = (WaterDropListView) view.findViewById(R.id.waterDropListView);
        return view;
    }

    /**
     * Called by WaterDropListView on a pull-down gesture once this activity is registered as its
     * listener.
     */
    @Override
    public void onRefresh() {
        getNet(refreshIndex, REFRESH_STATE);
    }

    /**
     * Called by WaterDropListView when it asks for the next page. Pull-to-load is enabled only
     * after the first successful response.
     */
    @Override
    public void onLoadMore() {
        getNet(loadIndex, LOAD_STATE);
    }

    private class DynamicListAdapter extends MyBaseAdapter<DynamicBean> {

        public DynamicListAdapter(Context context, List<DynamicBean> ls) {
            super(context, ls);
        }

        @Override
        protected BaseHolder<DynamicBean> getHolder() {
            return new DynamicHolder();
        }
    }

    private class DynamicHolder extends BaseHolder<DynamicBean> {

        private TextView list_dynamic_item_title, list_dynamic_item_date, list_dynamic_item_content;
        private ImageView list_attorney_item_img;

        @Override
        protected View initView() {

            view = UIUtils.inflate(R.layout.list_dynamic_item);
            list_dynamic_item_title = (TextView) view.findViewById(R.id.list_dynamic_item_title);
            list_dynamic_item_date = (TextView) view.findViewById(R.id.list_dynamic_item_date);
            list_dynamic_item_content = (TextView) view.findViewById(R.id.list_dynamic_item_content);
            list_attorney_item_img = (ImageView) view.findViewById(R.id.list_attorney_item_img);


            return view;
        }

        @Override
        public void loadData() {
            if (!TextUtils.isEmpty(data.getThumb())) {
                // The thumb value is a path that is appended to the site's host. The image is
                // loaded only when the path is non-empty.
                Picasso.with(getApplicationContext()).load("http://library.example" + data.getThumb()).into(list_attorney_item_img);
            }
            list_dynamic_item_title.setText(data.getTitle());
            // addtime is in seconds
            list_dynamic_item_date.setText(MyDateUtils.formatDate(Long.parseLong(data.getAddtime()) * 1000));
            list_dynamic_item_content.setText(data.getNewdesc());

        }
    }
}
