/*
 * Browses categories in two lists. initData loads the top-level categories into the left list.
 * Tapping a left row highlights it, empties the right list and requests that category's
 * subcategories by its id. The right list then shows those subcategories, or the tapped top
 * category itself when the response is null. Tapping a right row builds a HomeCategoryBean titled
 * "parent-child" and opens the category detail activity with it. The click handlers and the
 * left-row holder share state: postionIndex and befView track the highlighted left row, paName
 * holds the parent title, and twoList is the right adapter's list, changed in place.
 */
package com.valdalin.expert.main.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.base.BaseHolder;
import com.valdalin.expert.base.MyBaseAdapter;
import com.valdalin.expert.domain.CategoryLeftBean;
import com.valdalin.expert.domain.HomeCategoryBean;
import com.valdalin.expert.order.activity.HomeCategoryItemDetialActivity;
import com.valdalin.expert.parse.CategoryLeftParser;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseActivity {
    /**
     * categoryOne is the left, top-level list and category_two is the right, subcategory list.
     */
    private ListView categoryOne, category_two;
    private MyCategoryOneAdapter myCategoryOneAdapter;
    private MyCategoryTwoAdapter myCategoryTwoAdapter;
    /**
     * Set from the top-level response. The left click handler reads this field to get the tapped
     * category's title and id.
     */
    private List<CategoryLeftBean> oneList = new ArrayList<>();
    /**
     * The same list instance is handed to the right adapter. It is cleared and refilled rather
     * than reassigned, so that the adapter and its notifyDataSetChanged calls keep seeing the
     * current contents.
     */
    private List<CategoryLeftBean> twoList = new ArrayList<>();
    /**
     * Position of the highlighted left row, or -1 before any tap. MyCategoryOneHolder compares
     * each row's position against it to pick the background.
     */
    private int postionIndex = -1;
    /**
     * View of the last tapped left row, kept so that its background can be reset to gray when
     * another row is tapped.
     */
    private View befView;
    /**
     * Title of the last tapped top category. It becomes the prefix of the title passed to the
     * detail screen.
     */
    private String paName;

    @Override
    protected void initData() {

        HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {

            @Override
            public RequestVo getRequestVo() {
                RequestVo rv = new RequestVo("http://library.example/index.php?s=/Wap/Category/getTopCategory", getApplicationContext(), null, new CategoryLeftParser());
                rv.isSaveLocal = true;
                return rv;
            }

            @Override
            public void getBack(Message msg) {

                if (msg.obj != null) {
                    oneList = (List<CategoryLeftBean>) msg.obj;

                    // The adapter and the left click listener are attached only when no left
                    // adapter exists yet, which is the first non-null response.
                    if (myCategoryOneAdapter == null) {
                        myCategoryOneAdapter = new MyCategoryOneAdapter(getApplicationContext(), oneList);
                        categoryOne.setAdapter(myCategoryOneAdapter);

                        categoryOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // The parent title is recorded at tap time, before the subcategory
                                // request is sent, so a right-row tap uses the most recently
                                // tapped parent.
                                paName = oneList.get(position).getC_ctit();
                                // Gray means unselected and white means selected. The holder's
                                // loadData applies the same colors from postionIndex, so recycled
                                // rows keep the right background while scrolling.
                                if (befView != null) {
                                    befView.setBackgroundColor(getResources().getColor(R.color.color_gray));
                                }
                                view.setBackgroundColor(getResources().getColor(R.color.color_white));
                                postionIndex = position;
                                befView = view;

                                // The right list is emptied at once, so the previous parent's
                                // subcategories are not shown while the new request is in flight.
                                twoList.clear();
                                if (myCategoryTwoAdapter != null) {
                                    myCategoryTwoAdapter.notifyDataSetChanged();
                                }
                                HttpGandPUtils.callNetWork(CategoryActivity.this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {

                                    @Override
                                    public RequestVo getRequestVo() {
                                        Map<String, String> map = new HashMap<String, String>();
                                        // The captured final position selects the tapped top
                                        // category, and its id is sent as the parent id.
                                        map.put("pid", oneList.get(position).getC_cid());
                                        RequestVo rv = new RequestVo("http://library.example/index.php?s=/Wap/Category/getCategory", getApplicationContext(), map, new CategoryLeftParser());
                                        rv.isSaveLocal = true;
                                        return rv;
                                    }

                                    @Override
                                    public void getBack(Message msg) {

                                        // without subcategories, the top category itself is listed;
                                        // an earlier tap's answer is replaced, not added to
                                        twoList.clear();
                                        if (msg.obj != null) {
                                            twoList.addAll((List<CategoryLeftBean>) msg.obj);
                                        } else {
                                            // For example, a top category titled "A" with no
                                            // subcategories shows a single right row for "A"
                                            // itself.
                                            twoList.add(oneList.get(position));
                                        }

                                        // The right adapter and its click listener are created on
                                        // the first subcategory answer. Later answers only notify
                                        // it, because twoList was changed in place.
                                        if (myCategoryTwoAdapter == null) {
                                            myCategoryTwoAdapter = new MyCategoryTwoAdapter(getApplicationContext(), twoList);
                                            category_two.setAdapter(myCategoryTwoAdapter);

                                            category_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // The position here is the right row's position,
                                                    // which shadows the left one. With paName "A" and a
                                                    // child "B", the title becomes "A-B". In the
                                                    // fallback case it becomes "A-A".
                                                    HomeCategoryBean hcb = new HomeCategoryBean();
                                                    hcb.setC_ctit(paName + "-" + twoList.get(position).getC_ctit());
                                                    hcb.setC_cid(twoList.get(position).getC_cid());
                                                    hcb.setC_desc(twoList.get(position).getC_desc());
                                                    ActivityUtils.startActivityForSerializable(CategoryActivity.this, HomeCategoryItemDetialActivity.class, hcb);

                                                }
                                            });

                                        } else {
                                            // twoList was refilled above, so notifying the
                                            // existing adapter is enough to redraw the right list.
                                            myCategoryTwoAdapter.notifyDataSetChanged();
                                        }


                                    }
                                });


                            }
                        });


                    }


                }


            }
        });


    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_category);
        initHead(R.string.category_name, true, false);

        // Both lists are looked up here. The network callbacks in initData use them, so they must
        // be set before any response is handled.
        categoryOne = (ListView) view.findViewById(R.id.category_one);
        category_two = (ListView) view.findViewById(R.id.category_two);

        return view;
    }

    /**
     * Binds twoList rows to MyCategoryTwoHolder, which shows each subcategory's title and
     * description.
     */
    private class MyCategoryTwoAdapter extends MyBaseAdapter<CategoryLeftBean> {

        public MyCategoryTwoAdapter(Context context, List<CategoryLeftBean> ls) {
            super(context, ls);
        }

        @Override
        protected BaseHolder getHolder() {
            return new MyCategoryTwoHolder();
        }
    }

    private class MyCategoryTwoHolder extends BaseHolder<CategoryLeftBean> {
        private TextView category_two_item_tx_title, category_two_item_tx_content;

        @Override
        protected View initView() {
            view = UIUtils.inflate(R.layout.category_two_item);
            category_two_item_tx_title = (TextView) view.findViewById(R.id.category_two_item_tx_title);
            category_two_item_tx_content = (TextView) view.findViewById(R.id.category_two_item_tx_content);
            return view;
        }

        @Override
        public void loadData() {
            category_two_item_tx_title.setText(data.getC_ctit());
            category_two_item_tx_content.setText(data.getC_desc());
        }
    }

    /**
     * Binds oneList rows to MyCategoryOneHolder, whose background reflects the current selection.
     */
    private class MyCategoryOneAdapter extends MyBaseAdapter<CategoryLeftBean> {

        public MyCategoryOneAdapter(Context context, List<CategoryLeftBean> ls) {
            super(context, ls);
        }

        @Override
        protected BaseHolder getHolder() {
            return new MyCategoryOneHolder();
        }
    }

    private class MyCategoryOneHolder extends BaseHolder<CategoryLeftBean> {
        private TextView category_one_item_tx;

        @Override
        protected View initView() {
            view = UIUtils.inflate(R.layout.category_one_item);
            category_one_item_tx = (TextView) view.findViewById(R.id.category_one_item_tx);
            return view;
        }

        @Override
        public void loadData() {
            // The row whose position equals postionIndex is drawn white and all others gray,
            // matching what the tap handler does to the views directly.
            if (position == postionIndex) {
                getRootView().setBackgroundColor(getResources().getColor(R.color.color_white));
            } else {
                getRootView().setBackgroundColor(getResources().getColor(R.color.color_gray));
            }
            category_one_item_tx.setText(data.getC_ctit());
        }

    }
}
