/*
 * Shows the subcategories of a top-level category passed in the intent, under an auto-rolling
 * banner carousel with dot indicators. The banner list and the child categories are fetched by
 * parent id, and the children are shown in rows that alternate between left and right layouts.
 * Tapping a row opens the detail screen. When the server returns no children, a single card
 * describes the parent instead, using the intent's description or, failing that, a matching entry
 * from the top-category list. The Handler, the page-change listener and the banner touches share
 * currentPosition and the pending roll messages, and onDestroy clears both.
 */
package com.valdalin.expert.order.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.base.BaseViewPagerAdapter;
import com.valdalin.expert.domain.HomeBannerBean;
import com.valdalin.expert.domain.HomeCategoryBean;
import com.valdalin.expert.domain.HomeCategoryListBean;
import com.valdalin.expert.parse.HomeBannerParse;
import com.valdalin.expert.parse.HomeCategoryItemParser;
import com.valdalin.expert.parse.HomeCategoryListParser;
import com.valdalin.expert.utils.PxUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 首页分类小分类 */
public class HomeCategoryItemActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout home_ll;
    private ViewPager main_viewpager;
    private ListView homecategoryitem_listview;
    private LinearLayout homecategoryitem_ll;
    private TextView list_dynamic_item_title, list_dynamic_item_content;
    private ImageView list_attorney_item_img;
    private List<HomeBannerBean> bannerList;
    private List<HomeCategoryBean> hb;
    private List<HomeCategoryListBean> categoryList;
    private MyBannerAdapter myBannerAdapter;
    private MyListAdapter myListAdapter;
    private HomeCategoryListBean hclb;
    private MyPagerChange myPagerChange;
    /**
     * Shared by the Handler's auto-advance and MyPagerChange, so a manual swipe makes the roll
     * continue from the swiped page.
     */
    private int currentPosition = 0;//当前轮播图位置
    /**
     * One dot per banner, in banner order; onPageSelected highlights the dot at the shown page's
     * index.
     */
    private List<View> viewImageList = new ArrayList<>();

    /**
     * Each message moves the carousel on one page and schedules the next through startRoll.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Wraps at the end, e.g. with 3 banners: 0, 1, 2, 0. Messages are only posted when
            // there is more than one banner, so the size here is never zero.
            currentPosition = (currentPosition + 1) % bannerList.size();
            main_viewpager.setCurrentItem(currentPosition);
            startRoll();
        }
    };

    @Override
    protected void initData() {
        HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
                Map<String, String> map = new HashMap<>();
                map.put("t_id", "1");
                // Banner group id "1"; on response the dots are built first, then rolling starts.
                RequestVo rv = new RequestVo("http://api.example/index.php?s=/Wap/Index/Adver", HomeCategoryItemActivity.this, map, new HomeBannerParse());
                rv.isSaveLocal = true;
                return rv;
            }

            @Override
            public void getBack(Message msg) {
                if (msg.obj != null) {
                    bannerList = (List<HomeBannerBean>) msg.obj;
                    initDot();
                    startRoll();
                }
            }
        });
        HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
                Map<String, String> map = new HashMap<>();
                // Uses the parent id from the intent bean that initView stores in hclb.
                map.put("pid", hclb.getC_cid());
                RequestVo rv = new RequestVo("http://api.example/index.php?s=/Wap/Category/getCategory", getApplicationContext(), map, new HomeCategoryItemParser());
                rv.isSaveLocal = true;
                return rv;
            }

            @Override
            public void getBack(Message msg) {
                if (msg.obj != null) {
                    hb = (List<HomeCategoryBean>) msg.obj;
                    homecategoryitem_listview.setVisibility(View.VISIBLE);
                    // The adapter and click listener are attached only on the first response.
                    // Later responses replace hb, which the adapter reads on every call, and
                    // tell the list.
                    if (myListAdapter == null) {
                        myListAdapter = new MyListAdapter();
                        homecategoryitem_listview.setAdapter(myListAdapter);
                        homecategoryitem_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                HomeCategoryBean item = hb.get(position);
                                // The detail gets a copy whose title joins the parent and child
                                // names, e.g. "A" and "B" give "A-B"; the list's item stays as is.
                                HomeCategoryBean hcb = new HomeCategoryBean();
                                hcb.setC_cid(item.getC_cid());
                                hcb.setC_desc(item.getC_desc());
                                hcb.setC_thumb(item.getC_thumb());
                                hcb.setC_thumb2(item.getC_thumb2());
                                hcb.setC_ctit(hclb.getC_ctit()+"-"+item.getC_ctit());
                                Intent intent = new Intent(HomeCategoryItemActivity.this, HomeCategoryItemDetialActivity.class);
                                intent.putExtra("Serializable", hcb);
                                startActivityForResult(intent, 1);
                            }
                        });
                    } else {
                        // Later responses only refresh the rows; the listener set above already
                        // reads the current hb.
                        myListAdapter.notifyDataSetChanged();
                    }
                } else if (!TextUtils.isEmpty(hclb.getC_desc())) {
                    homecategoryitem_ll.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(hclb.getC_thumb()))
                        Picasso.with(getApplicationContext()).load("http://api.example" + hclb.getC_thumb()).into(list_attorney_item_img);
                    list_dynamic_item_title.setText(hclb.getC_ctit());
                    list_dynamic_item_content.setText(hclb.getC_desc());
                } else {
                    // Neither children nor a description: the top-category list is fetched to find
                    // the parent's own entry by id.
                    HttpGandPUtils.callNetWork(HomeCategoryItemActivity.this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
                        @Override
                        public RequestVo getRequestVo() {
                            RequestVo rv = new RequestVo("http://api.example/index.php?s=/Wap/Category/getTopCategory", HomeCategoryItemActivity.this, null, new HomeCategoryListParser());
                            rv.isSaveLocal = true;
                            return rv;
                        }

                        @Override
                        public void getBack(Message msg) {
                            if (msg.obj != null) {
                                categoryList = (List<HomeCategoryListBean>) msg.obj;
                                for (HomeCategoryListBean hcl : categoryList) {
                                    // Every matching entry is applied, so the last match wins; the
                                    // card is made visible only when that entry has a thumbnail,
                                    // though title and text are set either way.
                                    if (hcl.getC_cid().equals(hclb.getC_cid())){
                                        if(!TextUtils.isEmpty(hcl.getC_thumb())){
                                            homecategoryitem_ll.setVisibility(View.VISIBLE);
                                            Picasso.with(getApplicationContext()).load("http://api.example" + hcl.getC_thumb()).into(list_attorney_item_img);
                                        }
                                        list_dynamic_item_title.setText(hcl.getC_ctit());
                                        list_dynamic_item_content.setText(hcl.getC_desc());
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The adapter and page listener are created on the first call only; every call, including
     * later ones from the Handler and from touches, posts one more delayed advance.
     */
    private void startRoll() {
        if (myBannerAdapter == null) {
            myPagerChange = new MyPagerChange();
            myBannerAdapter = new MyBannerAdapter(bannerList);
            main_viewpager.setAdapter(myBannerAdapter);
            main_viewpager.setOnPageChangeListener(myPagerChange);
            main_viewpager.setCurrentItem(0);
        }
        // A single banner never rolls, and a null handler after onDestroy stops any further
        // posting.
        if (bannerList.size() > 1 && handler != null) handler.sendEmptyMessageDelayed(0, 5000);
    }

    public void initDot() {
        // Clearing first means a repeated banner response rebuilds the dots instead of adding to
        // them.
        home_ll.removeAllViews();
        viewImageList.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            View view = new View(UIUtils.getContext());
            // The first dot starts highlighted to match page 0 being shown.
            if (i == 0) view.setBackgroundResource(R.drawable.home_list_blue);
            else view.setBackgroundResource(R.drawable.home_list_white);
            // Each dot is a 6 dp square; the 5-unit side margins on the same params are raw
            // pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxUtils.dip2px(UIUtils.getContext(), 6), PxUtils.dip2px(UIUtils.getContext(), 6));
            view.setLayoutParams(layoutParams);
            layoutParams.setMargins(5, 0, 5, 0);
            home_ll.addView(view);
            viewImageList.add(view);
        }
    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_homecategoryitem);
        // The parent category is read here because initHead needs its title, and the requests and
        // card click use it later.
        hclb = (HomeCategoryListBean) getIntent().getSerializableExtra("Serializable");
        initHead(hclb.getC_ctit(), true, false);
        homecategoryitem_listview = (ListView) view.findViewById(R.id.homecategoryitem_listview);
        home_ll = (LinearLayout) view.findViewById(R.id.home_ll);
        main_viewpager = (ViewPager) view.findViewById(R.id.main_viewpager);
        homecategoryitem_ll = (LinearLayout) view.findViewById(R.id.homecategoryitem_ll);
        list_dynamic_item_title = (TextView) view.findViewById(R.id.list_dynamic_item_title);
        list_dynamic_item_content = (TextView) view.findViewById(R.id.list_dynamic_item_content);
        list_attorney_item_img = (ImageView) view.findViewById(R.id.list_attorney_item_img);
        // The parent card is clickable, but it only becomes visible when there are no children.
        homecategoryitem_ll.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 from the detail screen closes this screen too.
        if (resultCode == 2) finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending roll messages and nulls the Handler so that startRoll stops posting
        // new ones.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homecategoryitem_ll:
                // Unlike a list row, the card opens the detail with the parent's own title, not a
                // joined name.
                HomeCategoryBean hcb = new HomeCategoryBean();
                hcb.setC_ctit(hclb.getC_ctit());
                hcb.setC_cid(hclb.getC_cid());
                hcb.setC_desc(hclb.getC_desc());
                hcb.setC_thumb(hclb.getC_thumb());
                hcb.setC_thumb2(hclb.getC_thumb2());
                Intent intent = new Intent(HomeCategoryItemActivity.this, HomeCategoryItemDetialActivity.class);
                intent.putExtra("Serializable", hcb);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Builds one ImageView per banner position and stops or restarts rolling around a touch.
     */
    private class MyBannerAdapter extends BaseViewPagerAdapter<HomeBannerBean> {
        public MyBannerAdapter(List<HomeBannerBean> pagerList) {
            super(pagerList);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView v = new ImageView(UIUtils.getContext());
            // Reads the field bannerList, the same list the adapter received when it was created
            // on the first response.
            Picasso.with(getApplicationContext()).load("http://api.example" + bannerList.get(position).getLogo()).into(v);
            container.addView(v);
            // Press cancels pending advances; release or cancel restarts rolling. Returning true
            // consumes the touch.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            handler.removeCallbacksAndMessages(null);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            startRoll();
                            break;
                    }
                    return true;
                }
            });
            return v;
        }
    }

    /**
     * Reads hb on every call, so replacing hb and notifying is enough to refresh the rows.
     */
    private class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hb.size();
        }

        @Override
        public Object getItem(int position) {
            return hb.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view1 = null;
            View view2 = null;
            MyHolder myHolder = null;
            // Always inflates a fresh left or right item layout
            if (view1 == null || view2 == null) {
                // Rows alternate by parity: positions 0, 2, 4 use the left layout and 1, 3, 5 the
                // right one.
                if (position % 2 == 0) {
                    view1 = UIUtils.inflate(R.layout.homecategoryitem_list_item_left);
                    myHolder = new MyHolder();
                    myHolder.list_attorney_item_img = (ImageView) view1.findViewById(R.id.list_attorney_item_img);
                    myHolder.list_dynamic_item_title = (TextView) view1.findViewById(R.id.list_dynamic_item_title);
                    myHolder.list_dynamic_item_content = (TextView) view1.findViewById(R.id.list_dynamic_item_content);
                    view1.setTag(myHolder);
                    convertView = view1;
                } else {
                    view2 = UIUtils.inflate(R.layout.homecategoryitem_list_item_right);
                    myHolder = new MyHolder();
                    myHolder.list_attorney_item_img = (ImageView) view2.findViewById(R.id.list_attorney_item_img);
                    myHolder.list_dynamic_item_title = (TextView) view2.findViewById(R.id.list_dynamic_item_title);
                    myHolder.list_dynamic_item_content = (TextView) view2.findViewById(R.id.list_dynamic_item_content);
                    view2.setTag(myHolder);
                    convertView = view2;
                }
            } else {
                if (position % 2 == 0) {
                    myHolder = (MyHolder) view1.getTag();
                } else {
                    myHolder = (MyHolder) view2.getTag();
                }
            }
            HomeCategoryBean h1 = hb.get(position);
            // An empty thumbnail skips loading; because each row is freshly inflated, no image
            // from an earlier row can show.
            if (!TextUtils.isEmpty(h1.getC_thumb()))
                Picasso.with(getApplicationContext()).load("http://api.example" + h1.getC_thumb()).into(myHolder.list_attorney_item_img);
            myHolder.list_dynamic_item_title.setText(h1.getC_ctit());
            myHolder.list_dynamic_item_content.setText(h1.getC_desc());
            return convertView;
        }
    }

    /**
     * Holds a row's image and two text views, attached to the row as its tag.
     */
    private class MyHolder {
        public TextView list_dynamic_item_title, list_dynamic_item_content;
        public ImageView list_attorney_item_img;
    }

    private class MyPagerChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the auto-advance in step with swipes, e.g. a swipe to page 2 makes the next
            // tick go to 3.
            currentPosition = position;
            // Highlights only the dot at the selected index, e.g. page 1 of 3 gives white, blue,
            // white.
            for (int i = 0; i < viewImageList.size(); i++) {
                if (position == i) viewImageList.get(i).setBackgroundResource(R.drawable.home_list_blue);
                else viewImageList.get(i).setBackgroundResource(R.drawable.home_list_white);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
