/*
 * Shows one attorney's header card and a list of that attorney's cases, and opens either a case
 * detail screen or the attorney's profile screen. initData reads an AttorneyBean from the
 * "Serializable" extra. When that bean is absent, a profile request keyed by the "data" extra
 * fills the header and stores its result in amb; otherwise setSmsAttornry fills the header from
 * ab. A second request, keyed by the same id, loads the case list into the ListView. Both click
 * handlers pass ab and amb on as extras, and neither navigates until at least one of them is
 * non-null.
 */
package com.valdalin.expert.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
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
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.base.BaseHolder;
import com.valdalin.expert.base.MyBaseAdapter;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.domain.AttorneyMsgBean;
import com.valdalin.expert.domain.SeeAttorneyCaseBean;
import com.valdalin.expert.parse.AttorneyMsgParse;
import com.valdalin.expert.parse.SeeAttorneyCaseParse;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看律师案例
 */
public class SeeAttorneyCaseActivity extends BaseActivity implements
        android.view.View.OnClickListener {

    /**
     * Container in the reused header card; initView hides it and nothing here shows it again.
     */
    private LinearLayout list_attorney_item_see_ll;
    private ImageView list_attorney_item_img;
    private TextView list_attorney_item_name;
    private TextView list_attorney_item_peoplecount;
    private TextView list_attorney_item_count;
    private TextView list_attorney_item_shanchang;
    private ListView seeattorneycase_listview;
    private LinearLayout attorney_ll_all;
    /**
     * Starts empty and is replaced by the parsed list in the case-list callback; the item click
     * handler reads positions from this field.
     */
    private List<SeeAttorneyCaseBean> list = new ArrayList<>();
    private SeeAttorneyCaseListAdapter seeAttorneyCaseListAdapter;
    /**
     * Profile filled by the request in initData; it stays null when ab came from the intent,
     * because that request is then not made.
     */
    private AttorneyMsgBean amb;
    /**
     * Attorney passed in by the caller, or null when the screen was opened with only an id in the
     * "data" extra.
     */
    private AttorneyBean ab;

    @Override
    protected void initData() {
        // A missing extra yields null, which selects the fetch-by-id path below; a value of
        // another type would throw ClassCastException here.
        ab = (AttorneyBean) getIntent().getSerializableExtra("Serializable");
        if (ab == null) {
            HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
                @Override
                public RequestVo getRequestVo() {
                    Map<String, String> map = new HashMap<String, String>();
                    // The id comes from the string extra "data"; the case-list request below uses
                    // the same value, so both requests describe the same attorney.
                    map.put("id", getIntent().getStringExtra("data"));
                    return new RequestVo("http://library.example/index.php?s=/Wap/appServ/getSerUserInfoById",
                            getApplicationContext(), map,
                            new AttorneyMsgParse());
                }

                @Override
                public void getBack(Message msg) {
                    // A null result leaves the header unfilled and amb null, which keeps both
                    // click handlers from navigating when ab is also null.
                    if (msg.obj != null) {
                        amb = (AttorneyMsgBean) msg.obj;
                        // The thumbnail value is appended to the host prefix to form the image
                        // URL.
                        Picasso.with(getApplicationContext()).load("http://library.example" + amb.getS_thumb()).into(list_attorney_item_img);
                        list_attorney_item_name.setText(amb.getS_name());
                        list_attorney_item_peoplecount.setText(amb.getS_num1());
                        list_attorney_item_count.setText(amb.getS_num3());
                        list_attorney_item_shanchang.setText(amb.getS_field());
                    }


                }
            });

        } else {
            // ab already holds the card fields, so no profile request is made and amb stays null.
            setSmsAttornry();
        }

        // Runs in both cases, after the branch above has set ab, so getRequestVo can choose where
        // the id comes from.
        HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
                Map<String, String> map = new HashMap<String, String>();
                // Same id choice as the header: the "data" extra when no bean was passed,
                // otherwise the bean's own id.
                if (ab == null) {
                    map.put("id", getIntent().getStringExtra("data"));
                } else {
                    map.put("id", ab.getId());
                }


                return new RequestVo("http://library.example/index.php?s=/Wap/Law/anliList",
                        getApplicationContext(), map,
                        new SeeAttorneyCaseParse());
            }

            @Override
            public void getBack(Message msg) {
                // A null result shows a toast and leaves the list empty with no adapter set.
                if (msg.obj != null) {
                    list = (List<SeeAttorneyCaseBean>) msg.obj;
                    // The adapter and the click listener are created only on the first non-null
                    // result.
                    if (seeAttorneyCaseListAdapter == null) {
                        seeAttorneyCaseListAdapter = new SeeAttorneyCaseListAdapter(getApplicationContext(), list);
                        seeattorneycase_listview.setAdapter(seeAttorneyCaseListAdapter);
                        seeattorneycase_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // When ab came from the intent this check always passes, since ab
                                // is never reassigned after initData reads it.
                                if (ab == null && amb == null) {
                                    ToastUtils.showToast(getApplicationContext(), "数据加载中，请稍后再试");
                                    return;
                                }
                                Intent intent = new Intent(SeeAttorneyCaseActivity.this, SeeAttorneyCaseDetialActivity.class);
                                // Both extras are forwarded as they are. Depending on how this
                                // screen was opened, either one may be null, and the next screen
                                // reads amb whenever ab is null, so it waits for the profile.
                                intent.putExtra("Serializable", ab);
                                intent.putExtra("SerializableM", amb);
                                // The case's d_id goes into "data", and the detail screen sends it
                                // as its d_id request parameter; position indexes the list field
                                // the adapter was built from.
                                intent.putExtra("data", list.get(position).getD_id());
                                startActivity(intent);
                            }
                        });
                    }

                } else {
                    ToastUtils.showToast(getApplicationContext(), "还没有案例");
                }
            }
        });

    }

    /**
     * Fills the header card from ab and is called only when ab is non-null; it writes into the
     * views bound in initView.
     */
    private void setSmsAttornry() {
        Picasso.with(getApplicationContext()).load("http://library.example" + ab.getS_thumb()).into(list_attorney_item_img);
        list_attorney_item_name.setText(ab.getS_name());
        list_attorney_item_peoplecount.setText(ab.getS_num1());
        list_attorney_item_count.setText(ab.getS_num3());
        list_attorney_item_shanchang.setText(ab.getS_field());
    }

    @Override
    protected View initView() {
        // Builds the view tree that initData's callbacks write into; the header reuses the
        // attorney list item's view ids.
        view = UIUtils.inflate(R.layout.activity_seeattorneycase);
        initHead(R.string.seedynamiccase_name, true, false);
        list_attorney_item_see_ll = (LinearLayout) view.findViewById(R.id.list_attorney_item_see_ll);

        list_attorney_item_img = (ImageView) view.findViewById(R.id.list_attorney_item_img);

        list_attorney_item_name = (TextView) view.findViewById(R.id.list_attorney_item_name);
        list_attorney_item_peoplecount = (TextView) view.findViewById(R.id.list_attorney_item_peoplecount);
        list_attorney_item_count = (TextView) view.findViewById(R.id.list_attorney_item_count);
        list_attorney_item_shanchang = (TextView) view.findViewById(R.id.list_attorney_item_shanchang);

        // The see-more container of the reused header card is hidden on this screen.
        list_attorney_item_see_ll.setVisibility(View.GONE);

        seeattorneycase_listview = (ListView) view.findViewById(R.id.seeattorneycase_listview);
        attorney_ll_all = (LinearLayout) view.findViewById(R.id.attorney_ll_all);
        // Tapping the header area opens the attorney profile screen through onClick.
        attorney_ll_all.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attorney_ll_all:
                // Forwards the same pair of extras as the item click. The target screen reads
                // attmb without a null check when ab is null, so it waits for the profile.
                if (ab == null && amb == null) {
                    ToastUtils.showToast(getApplicationContext(), "数据加载中，请稍后再试");
                    break;
                }
                Intent intent = new Intent(SeeAttorneyCaseActivity.this, SeeAttorneyCaseMsgActivity.class);
                intent.putExtra("Serializable", ab);
                intent.putExtra("SerializableM", amb);
                startActivity(intent);
                break;
        }
    }

    /**
     * Supplies SeeAttorneyCaseHolder instances through getHolder and leaves row handling to
     * MyBaseAdapter.
     */
    private class SeeAttorneyCaseListAdapter extends MyBaseAdapter<SeeAttorneyCaseBean> {

        public SeeAttorneyCaseListAdapter(Context context, List<SeeAttorneyCaseBean> ls) {
            super(context, ls);
        }

        @Override
        protected BaseHolder<SeeAttorneyCaseBean> getHolder() {
            return new SeeAttorneyCaseHolder();
        }
    }

    /**
     * Row holder that shows only the case name; loadData reads the data field inherited from
     * BaseHolder.
     */
    private class SeeAttorneyCaseHolder extends BaseHolder<SeeAttorneyCaseBean> {
        private TextView lsit_seeattorneycase_item_name;

        @Override
        protected View initView() {
            view = UIUtils.inflate(R.layout.list_seeatorneycase_item);
            lsit_seeattorneycase_item_name = (TextView) view.findViewById(R.id.lsit_seeattorneycase_item_name);
            return view;
        }

        @Override
        public void loadData() {
            // Shows the case title field d_almc, the same field the detail screen puts into its
            // name view.
            lsit_seeattorneycase_item_name.setText(data.getD_almc());
        }
    }
}
