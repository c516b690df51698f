/*
 * Home screen of the app. initView inflates the layout, binds every view and makes this fragment
 * the click listener. initData starts three GET requests through HttpGandPUtils, for hot lawyers
 * and news, the top categories and the banners. Each callback stores its result in a field (hb,
 * categoryList, bannerList) and fills the matching views, and onClick reads those fields. The
 * banner carousel is a ViewPager with one dot per banner and a Handler that moves to the next page
 * every 5 seconds. Touching a banner or onStop pauses it, and onStart resumes it once the banners
 * have loaded.
 */
package com.valdalin.expert.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseFragment;
import com.valdalin.expert.base.BaseViewPagerAdapter;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.domain.HomeBannerBean;
import com.valdalin.expert.domain.HomeBean;
import com.valdalin.expert.domain.HomeCategoryListBean;
import com.valdalin.expert.main.activity.CategoryActivity;
import com.valdalin.expert.main.activity.DynamicActivity;
import com.valdalin.expert.main.activity.DynamicDetialActivity;
import com.valdalin.expert.main.activity.MoreAttorneyActivity;
import com.valdalin.expert.main.activity.SearchActivity;
import com.valdalin.expert.main.activity.SeeAttorneyCaseActivity;
import com.valdalin.expert.order.activity.HomeCategoryItemActivity;
import com.valdalin.expert.parse.HomeBannerParse;
import com.valdalin.expert.parse.HomeCategoryListParser;
import com.valdalin.expert.parse.HomeParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.PxUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener{


   private RelativeLayout home_categray;
   private EditText  home_search_edit;
    private ListView home_gone_list;
    private TextView home_tx_eight;
    private TextView home_tx_seven;
    private TextView home_tx_six;
    private TextView home_tx_five;
    private TextView home_tx_four;
    private TextView home_tx_three;
    private TextView home_tx_two;
    private TextView home_tx_one;
    private RelativeLayout base_msg;
    private LinearLayout home_ll_gone;
    private ImageView home_vis;
    /**
     * Stays null until the rnews response arrives. onClick, the news list adapter and
     * getAttorneyBean all read it without their own null check, so the click guard must keep them
     * from running before then.
     */
    private HomeBean hb;
    private ImageView home_ll_img1;
    private ImageView home_ll_img2;
    private TextView home_ll_tx_name1;
    private TextView home_ll_tx_name2;
    private TextView home_ll_tx_shanchang1;
    private TextView home_ll_tx_shanchang2;
    private TextView home_ll_tx_peoplecount2;
    private TextView home_ll_tx_peoplecount1;
    private ImageView home_rl_img;
    private TextView home_rl_tx_title;
    private TextView home_rl_tx_content;
    /**
     * Starts as an empty list rather than null, so the size() == 0 test in onClick is valid before
     * the category response has arrived.
     */
    private List<HomeCategoryListBean> categoryList = new ArrayList<>();
    private ViewPager main_viewpager;
    private MyBannerAdapter myBannerAdapter;
    /**
     * Null until the banner response arrives. startRoll, initDot and the Handler all dereference
     * it, so none of them may run before getBannerList's callback.
     */
    private List<HomeBannerBean> bannerList;
    private LinearLayout home_ll;
    private LinearLayout home_ll_one;
    private LinearLayout home_ll_two;
    private LinearLayout home_ll_three;
    private LinearLayout home_ll_four;
    private LinearLayout home_ll_five;
    private LinearLayout home_ll_six;
    private LinearLayout home_ll_seven;
    private LinearLayout home_ll_eight;
    private MyPagerChange myPagerChange;
    /**
     * Index of the banner page on screen. The Handler advances it, and MyPagerChange overwrites it
     * when the user swipes, so auto-roll continues from the page the user left.
     */
    private int currentPosition = 0;
    /**
     * Dot views built by initDot, index-aligned with bannerList, so dot i belongs to banner page
     * i.
     */
    private List<View> viewImageList = new ArrayList<View>();
    /**
     * Created with no Looper argument, so messages run on the looper of the thread that builds the
     * fragment. Message content is ignored; any message advances the carousel.
     */
    public Handler handler = new Handler() {
        // Wraps around with modulo. With 3 banners the position goes 0, 1, 2, 0.
        public void handleMessage(Message msg) {

            // 间隔时间之后进行的操作

            currentPosition = (currentPosition + 1) % bannerList.size();

            // Setting the item also fires MyPagerChange.onPageSelected, which re-colours the dots.
            main_viewpager.setCurrentItem(currentPosition);

            // Posts the next delayed message, so the carousel keeps rolling until the messages are
            // removed.
            startRoll();
        }
    };
    private RelativeLayout home_rl_dynamic;
    private RelativeLayout home_attorney_two;
    private RelativeLayout home_attorney_one;
    private TextView home_more_tx;
    private TextView home_dynamic_more_tx;
    private MyListAdapter myListAdapter;
    @Override
    public View initView(LayoutInflater inflater) {
        // The returned view is also kept in the inherited field view, which initLinearLayout
        // reads.
        view = UIUtils.inflate(R.layout.fragment_home);
        // Build.VERSION.SDK is the API level as a string. Below KitKat (19) main_title_t is set to
        // GONE; at 19 and above the layout is left as inflated.
        if(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.KITKAT) {

        } else {
            view.findViewById(R.id.main_title_t).setVisibility(View.GONE);
        }



        home_categray = (RelativeLayout) view.findViewById(R.id.home_categray);
        base_msg = (RelativeLayout) view.findViewById(R.id.base_msg);
        home_vis = (ImageView) view.findViewById(R.id.home_vis);
        home_gone_list = (ListView)view.findViewById(R.id.home_gone_list);
        home_ll_gone = (LinearLayout)view.findViewById(R.id.home_ll_gone);
        home_more_tx = (TextView) view.findViewById(R.id.home_more_tx);
        home_dynamic_more_tx = (TextView) view.findViewById(R.id.home_dynamic_more_tx);
        main_viewpager = (ViewPager) view.findViewById(R.id.main_viewpager);
        home_dynamic_more_tx.setOnClickListener(this);
        base_msg.setOnClickListener(this);
        home_vis.setOnClickListener(this);
        home_more_tx.setOnClickListener(this);
        home_categray.setOnClickListener(this);
        home_ll = (LinearLayout) view.findViewById(R.id.home_ll);
        home_ll_img1 = (ImageView) view.findViewById(R.id.home_ll_img1);
        home_ll_img2 = (ImageView) view.findViewById(R.id.home_ll_img2);
        home_ll_tx_name1 = (TextView) view.findViewById(R.id.home_ll_tx_name1);
        home_ll_tx_name2 = (TextView) view.findViewById(R.id.home_ll_tx_name2);
        home_attorney_two = (RelativeLayout) view.findViewById(R.id.home_attorney_two);
        home_attorney_one = (RelativeLayout) view.findViewById(R.id.home_attorney_one);
        home_attorney_one.setOnClickListener(this);
        home_attorney_two.setOnClickListener(this);
        home_ll_tx_shanchang1 = (TextView) view.findViewById(R.id.home_ll_tx_shanchang1);
        home_ll_tx_shanchang2 = (TextView) view.findViewById(R.id.home_ll_tx_shanchang2);
        home_ll_tx_peoplecount2 = (TextView) view.findViewById(R.id.home_ll_tx_peoplecount2);
        home_ll_tx_peoplecount1 = (TextView) view.findViewById(R.id.home_ll_tx_peoplecount1);
        home_rl_img = (ImageView) view.findViewById(R.id.home_rl_img);
        home_rl_tx_title = (TextView) view.findViewById(R.id.home_rl_tx_title);
        home_rl_tx_content = (TextView) view.findViewById(R.id.home_rl_tx_content);
        home_rl_dynamic = (RelativeLayout) view.findViewById(R.id.home_rl_dynamic);
        home_rl_dynamic.setOnClickListener(this);
        // Must run after view is assigned above, because it looks up the eight category cells and
        // the search box in that view.
        initLinearLayout();

               return  view;
    }

    /**
     * Binds the eight category cells and their labels. Cell one to eight map to categoryList
     * indexes 0 to 7 in both getCategoryList and onClick.
     */
    private void initLinearLayout() {
        home_tx_eight = (TextView) view.findViewById(R.id.home_tx_eight);
        home_tx_seven = (TextView) view.findViewById(R.id.home_tx_seven);
        home_tx_six = (TextView) view.findViewById(R.id.home_tx_six);
        home_tx_five = (TextView) view.findViewById(R.id.home_tx_five);
        home_tx_four = (TextView) view.findViewById(R.id.home_tx_four);
        home_tx_three = (TextView) view.findViewById(R.id.home_tx_three);
        home_tx_two = (TextView) view.findViewById(R.id.home_tx_two);
        home_tx_one = (TextView) view.findViewById(R.id.home_tx_one);
        home_ll_one = (LinearLayout) view.findViewById(R.id.home_ll_one);
        home_ll_two = (LinearLayout) view.findViewById(R.id.home_ll_two);
        home_ll_three = (LinearLayout) view.findViewById(R.id.home_ll_three);
        home_ll_four = (LinearLayout) view.findViewById(R.id.home_ll_four);
        home_ll_five = (LinearLayout) view.findViewById(R.id.home_ll_five);
        home_ll_six = (LinearLayout) view.findViewById(R.id.home_ll_six);
        home_ll_seven = (LinearLayout) view.findViewById(R.id.home_ll_seven);
        home_ll_eight = (LinearLayout) view.findViewById(R.id.home_ll_eight);
        home_ll_one.setOnClickListener(this);
        home_ll_two.setOnClickListener(this);
        home_ll_three.setOnClickListener(this);
        home_ll_four.setOnClickListener(this);
        home_ll_five.setOnClickListener(this);
        home_ll_six.setOnClickListener(this);
        home_ll_seven.setOnClickListener(this);
        home_ll_eight.setOnClickListener(this);
        home_search_edit = (EditText) view.findViewById(R.id.home_search_edit);
        home_search_edit.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        // The adapter exists only after the banner callback has run, so this resumes the roll
        // stopped in onStop without touching a null bannerList.
        if(myBannerAdapter != null){
            startRoll();
        }
        super.onStart();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The three requests are independent, and their callbacks may arrive in any order.
        initAttorney();
        getCategoryList();
        getBannerList();
    }
    /**
     * 获取轮播图数据
     */
    private void getBannerList() {
        // getRequestVo builds the request and getBack receives the parsed result in msg.obj. Here
        // HomeBannerParse turns it into a List<HomeBannerBean>.
        HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
                Map<String,String> map = new HashMap<String,String>();
                // t_id=1 is the only query parameter sent with the banner request.
                map.put("t_id","1");
                RequestVo rv = new RequestVo("http://app.example/index.php?s=/Wap/Index/Adver", getActivity(), map,new HomeBannerParse());
                rv.isSaveLocal = true;
                return rv;
            }

            @Override
            public void getBack(Message msg) {
                // A null result leaves any earlier banners and dots in place. Dots are rebuilt
                // before startRoll so that viewImageList matches bannerList when pages are
                // selected.
                if(msg.obj != null){
                    bannerList = (List<HomeBannerBean>)msg.obj;
                    initDot();
                    startRoll();
                }
            }
        });
    }

    /**
     * The first call builds the adapter from the current bannerList, attaches the page listener
     * and shows page 0. Later calls reuse that adapter and only schedule the next roll.
     */
    private void startRoll() {
        if(myBannerAdapter == null){
            myPagerChange = new MyPagerChange();
            myBannerAdapter = new MyBannerAdapter(bannerList);
            main_viewpager.setAdapter(myBannerAdapter);
            main_viewpager.setOnPageChangeListener(myPagerChange);
            main_viewpager.setCurrentItem(0);
        }
        // 如果当前轮播页面大于1则每隔5秒去轮播
        if(bannerList.size() > 1 && handler != null){
            // With 0 or 1 banners nothing is scheduled, so a single banner never auto-rolls.
            handler.sendEmptyMessageDelayed(0, 5000);
        }

    }

    /**
     * Clears the old dots first, so calling it again after a new response does not duplicate them.
     * Dot 0 starts blue to match page 0.
     */
    public void initDot() {
        home_ll.removeAllViews();
        viewImageList.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            View view = new View(UIUtils.getContext());
            if (i == 0) {
                view.setBackgroundResource(R.drawable.home_list_blue);
            } else {
                view.setBackgroundResource(R.drawable.home_list_white);
            }
            // The dot size is converted from 6 dp to pixels, so it scales with screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxUtils.dip2px(UIUtils.getContext(), 6), PxUtils.dip2px(UIUtils.getContext(), 6));
            view.setLayoutParams(layoutParams);
            // These margins are raw pixels, not dp, unlike the size. Changing the same params
            // object still takes effect, because the view is added to home_ll afterwards.
            layoutParams.setMargins(5, 0, 5, 0);
            home_ll.addView(view);
            viewImageList.add(view);
        }
    }

    /**
     * 获取栏目id
     */
    private void getCategoryList() {


        // No query parameters are sent. HomeCategoryListParser yields a
        // List<HomeCategoryListBean>.
        HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
                RequestVo rv = new RequestVo("http://app.example/index.php?s=/Wap/Category/getTopCategory", getActivity(), null, new HomeCategoryListParser());
                rv.isSaveLocal = true;
                return rv;
            }

            @Override
            public void getBack(Message msg) {
                // Reads indexes 0 to 7 directly, so the response must hold at least eight
                // categories; fewer would throw IndexOutOfBoundsException here. Once stored, the
                // non-empty list also lifts the click guard.
                if (msg.obj != null) {
                    categoryList = (List<HomeCategoryListBean>)  msg.obj;
                    home_tx_eight.setText(categoryList.get(7).getC_ctit());
                    home_tx_seven.setText(categoryList.get(6).getC_ctit());
                    home_tx_six.setText(categoryList.get(5).getC_ctit());
                    home_tx_five.setText(categoryList.get(4).getC_ctit());
                    home_tx_four.setText(categoryList.get(3).getC_ctit());
                    home_tx_three.setText(categoryList.get(2).getC_ctit());
                    home_tx_two.setText(categoryList.get(1).getC_ctit());
                    home_tx_one.setText(categoryList.get(0).getC_ctit());
                }
            }

        });


    }

    /**
     * 热门律师，热门动态
     */
    private void initAttorney(){
        // HomeParse yields one HomeBean, holding a lawyer list and a news list.
        HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
               RequestVo rv = new RequestVo("http://app.example/index.php?s=/Wap/News/rnews", getActivity(), null, new HomeParse());
                rv.isSaveLocal = true;
                return rv;
            }

            @Override
            public void getBack(Message msg) {
                // Expects at least two lawyers and one news item, reading lawyer indexes 0 and 1
                // and news index 0 without size checks.
                if (msg.obj != null) {
                    hb = (HomeBean)msg.obj;
                    //热门律师one
                    if(!TextUtils.isEmpty(hb.getLawyer_list().get(0).getS_thumb())){
                        // Thumbnail paths are relative and are joined to the host. An empty path
                        // skips the load, and the image keeps whatever it showed before.
                        Picasso.with(UIUtils.getContext()).load("http://app.example"+hb.getLawyer_list().get(0).getS_thumb()).into(home_ll_img1);
                    }
                    home_ll_tx_name1.setText(hb.getLawyer_list().get(0).getS_name());
                    // The 好评数 label shows s_num3 and the 帮助人数 label shows s_num1. The same pairing
                    // is used for the second lawyer.
                    home_ll_tx_shanchang1.setText("好评数:"+hb.getLawyer_list().get(0).getS_num3());
                    home_ll_tx_peoplecount1.setText("帮助人数:"+hb.getLawyer_list().get(0).getS_num1());
                    //热门律师two
                    if(!TextUtils.isEmpty(hb.getLawyer_list().get(1).getS_thumb())){
                        Picasso.with(UIUtils.getContext()).load("http://app.example"+hb.getLawyer_list().get(1).getS_thumb()).into(home_ll_img2);
                    }
                    home_ll_tx_name2.setText(hb.getLawyer_list().get(1).getS_name());
                    home_ll_tx_shanchang2.setText("好评数:"+hb.getLawyer_list().get(1).getS_num3());
                    home_ll_tx_peoplecount2.setText("帮助人数:"+hb.getLawyer_list().get(1).getS_num1());
                    //热门动态one
                    if(!TextUtils.isEmpty(hb.getNews_list().get(0).getThumb())){
                        Picasso.with(UIUtils.getContext()).load("http://app.example"+hb.getNews_list().get(0).getThumb()).into(home_rl_img);
                    }
                    home_rl_tx_title.setText(hb.getNews_list().get(0).getTitle());
                    home_rl_tx_content.setText(hb.getNews_list().get(0).getNewdesc());
                }
            }

        });


    }

    @Override
    public void onClick(View v) {
        // Every click is ignored with a toast until the category list has loaded, including search
        // and news. The category cases below read indexes 0 to 7 directly. The news card, the
        // lawyer cards and the other news also wait for hb (rnews).
        if(categoryList.size() == 0 || hb == null && (v.getId() == R.id.home_rl_dynamic || v.getId() == R.id.home_vis
                || v.getId() == R.id.home_attorney_one || v.getId() == R.id.home_attorney_two)){
            ToastUtils.showToast(getActivity(),"数据加载中，请稍后再试");
        }else{
            switch (v.getId()) {
                // Casts the host activity to MainActivity, so this fragment only works inside that
                // activity; another host would throw ClassCastException.
                case R.id.base_msg:
                ((MainActivity) getActivity()).replace();
                    break;
                case R.id.home_categray:
                    ActivityUtils.startActivity(getActivity(),CategoryActivity.class);
                    break;
                case R.id.home_search_edit:
                    ActivityUtils.startActivity(getActivity(),SearchActivity.class);
                    break;
                case R.id.home_ll_one:
                    onItemStartAcitvity(categoryList.get(0));
                    break;
                case R.id.home_ll_two:
                    onItemStartAcitvity(categoryList.get(1));
                    break;
                case R.id.home_ll_three:
                    onItemStartAcitvity(categoryList.get(2));
                    break;
                case R.id.home_ll_four:
                    onItemStartAcitvity(categoryList.get(3));
                    break;
                case R.id.home_ll_five:
                    onItemStartAcitvity(categoryList.get(4));
                    break;
                case R.id.home_ll_six:
                    onItemStartAcitvity(categoryList.get(5));
                    break;
                case R.id.home_ll_seven:
                    onItemStartAcitvity(categoryList.get(6));
                    break;
                case R.id.home_ll_eight:
                    onItemStartAcitvity(categoryList.get(7));
                    break;
                case R.id.home_rl_dynamic://热门动态详情
                    ActivityUtils.startActivityForData(getActivity(), DynamicDetialActivity.class,hb.getNews_list().get(0).getId());
                    break;
                case R.id.home_dynamic_more_tx://查看动态
                    ActivityUtils.startActivity(getActivity(),DynamicActivity.class);
                    break;
                case R.id.home_vis:
                    // newsListShown is false while the extra news list is hidden. The adapter and its
                    // item listener are created once, on the first open, and reused after that.
                    if(!newsListShown){
                        // The adapter reads hb at draw time, so it needs no reload when opened
                        // again.
                        if(myListAdapter == null){
                            myListAdapter = new MyListAdapter();
                            home_gone_list.setAdapter(myListAdapter);
                            home_gone_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Adds 1 to the row position because the list starts at news
                                    // index 1. Index 0 is already shown in the home_rl_dynamic
                                    // card, so row 0 opens news 1.
                                    ActivityUtils.startActivityForData(getActivity(), DynamicDetialActivity.class,hb.getNews_list().get(position+1).getId());
                                }
                            });
                        }
                        // home_vis swaps its icon between home_vis2 while the list is open and
                        // home_vis while it is hidden.
                        home_ll_gone.setVisibility(View.VISIBLE);
                        home_vis.setImageResource(R.drawable.home_vis2);
                    }else{
                        home_ll_gone.setVisibility(View.GONE);
                        home_vis.setImageResource(R.drawable.home_vis);
                    }
                    newsListShown = !newsListShown;
                    break;
                case R.id.home_attorney_one://查看律师：one
                    getAttorneyBean(0);
                    break;
                case R.id.home_attorney_two://查看律师：two
                    getAttorneyBean(1);
                    break;
                case R.id.home_more_tx:
                    ActivityUtils.startActivity(getActivity(),MoreAttorneyActivity.class);
            }
        }

    }
    /**
     * 查看律师：例子
     */
    private void getAttorneyBean(int index){
        // index is 0 or 1, matching the two lawyer cards filled in initAttorney.
        HomeBean.Lawyer_list ll = hb.getLawyer_list().get(index);
        AttorneyBean ab = new AttorneyBean();
        ab.setId(ll.getId());
        ab.setS_name(ll.getS_name());
        ab.setS_num1(ll.getS_num1());
        ab.setS_num3(ll.getS_num3());
        ab.setS_thumb(ll.getS_thumb());
        ab.setS_field(ll.getS_field());
        // Copies six fields of the chosen lawyer into an AttorneyBean and passes it to
        // SeeAttorneyCaseActivity as a Serializable extra.
        ActivityUtils.startActivityForSerializable(getActivity(), SeeAttorneyCaseActivity.class,ab);
    }
    /**
     * Passes the whole category bean as a Serializable extra to HomeCategoryItemActivity.
     */
    private void onItemStartAcitvity(HomeCategoryListBean data) {
        ActivityUtils.startActivityForSerializable(getActivity(), HomeCategoryItemActivity.class, data);
    }

    /**
     * Lists the news entries after the first one. Example: 5 news items give 4 rows, and row p
     * shows news p + 1.
     */
    private class MyListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // One fewer than the news count, because entry 0 is in the card above the list.
            return hb.getNews_list().size()-1;
        }

        @Override
        public Object getItem(int position) {
            // Same offset as getView and the item click listener. All three must stay in step.
            return hb.getNews_list().get(position+1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry a ListHolder in their tag, so findViewById runs only when a row
            // is first inflated.
            ListHolder listHolder;
            if(convertView == null){
                convertView = UIUtils.inflate(R.layout.home_list_item);
                listHolder = new ListHolder();
                listHolder.home_rl_img = (ImageView) convertView.findViewById(R.id.home_rl_img);
                listHolder.home_rl_tx_title = (TextView) convertView.findViewById(R.id.home_rl_tx_title);
                listHolder.home_rl_tx_content = (TextView) convertView.findViewById(R.id.home_rl_tx_content);
                convertView.setTag(listHolder);
            }else{
                listHolder = (ListHolder)convertView.getTag();
            }
            // An empty thumbnail skips the load. A recycled row may then still show the image from
            // its previous item.
            if(!TextUtils.isEmpty(hb.getNews_list().get(position+1).getThumb())){
                Picasso.with(getActivity()).load("http://app.example"+hb.getNews_list().get(position+1).getThumb()).into(listHolder.home_rl_img);
            }

            listHolder.home_rl_tx_title.setText(hb.getNews_list().get(position+1).getTitle());
            listHolder.home_rl_tx_content.setText(hb.getNews_list().get(position+1).getNewdesc());
            return convertView;
        }
    }
    /**
     * View holder for one news row, stored as the row's tag in MyListAdapter.getView.
     */
    private class ListHolder{
        public ImageView home_rl_img;

        public TextView home_rl_tx_title;

        public TextView home_rl_tx_content;
    }
    /**
     * False while home_ll_gone is hidden. onClick flips it after each home_vis press.
     */
    private boolean newsListShown = false;
    @Override
    public void onStop() {
        // Removes every pending message, which stops auto-roll while the fragment is not visible.
        // onStart schedules it again.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // With the adapters cleared, the next startRoll builds a new banner adapter, and the next
        // open of the news list builds a new list adapter.
        myBannerAdapter = null;
        myListAdapter = null;
        super.onDestroy();
    }

    /**
     * Only onPageSelected does work here. The other two callbacks are empty.
     */
    private class MyPagerChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Fires for swipes and for the Handler's setCurrentItem alike, keeping currentPosition
            // in step with the page on screen.
            currentPosition = position;
            // Colours exactly one dot blue, the one at the selected position, and the rest white.
            for (int i = 0; i < viewImageList.size(); i++) {
                if (position == i) {
                    viewImageList.get(i).setBackgroundResource(R.drawable.home_list_blue);
                } else {
                    viewImageList.get(i).setBackgroundResource(R.drawable.home_list_white);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

    }
    /**
     * The base adapter is given the list passed in, but instantiateItem reads the bannerList
     * field. The two are the same list from the first startRoll call.
     */
    private class MyBannerAdapter extends BaseViewPagerAdapter<HomeBannerBean> {

        public MyBannerAdapter(List<HomeBannerBean> pagerList) {
            super(pagerList);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView v = new ImageView(UIUtils.getContext());
            // The logo path is relative and is joined to the host, the same as the thumbnails.
            Picasso.with(UIUtils.getContext()).load("http://app.example"+bannerList.get(position).getLogo()).into(v);
            container.addView(v);

            // Pauses the carousel while a finger is on a banner and resumes it on release or
            // cancel.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Pressing clears every pending roll message.
                            handler.removeCallbacksAndMessages(null);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Release schedules one roll 5 seconds later, through the same path as
                            // the Handler.
                            startRoll();
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            startRoll();
                            break;
                        default:
                            break;
                    }
                    // Returning true tells the framework this listener consumed the event.
                    return true;
                }
            });
            return v;
        }

    }
}
