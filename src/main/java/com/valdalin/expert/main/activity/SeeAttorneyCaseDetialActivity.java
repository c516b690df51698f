/*
 * Shows the attorney header card together with one case's text and four ratings. initData fills
 * the header from the AttorneyBean extra when it is present, and otherwise from the
 * AttorneyMsgBean extra. It then requests the case by the id in the "data" extra and fills the
 * case views in the callback. The caller puts both extras, and at least one must be non-null.
 */
package com.valdalin.expert.main.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.domain.AttorneyMsgBean;
import com.valdalin.expert.domain.SeeAttorneyCaseDetialBean;
import com.valdalin.expert.parse.SeeAttorneyCaseDetialParse;
import com.valdalin.expert.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class SeeAttorneyCaseDetialActivity extends BaseActivity {
    private LinearLayout list_attorney_item_see_ll;
    private ImageView list_attorney_item_img;
    private TextView list_attorney_item_name;
    private TextView list_attorney_item_peoplecount;
    private TextView list_attorney_item_count;
    private TextView list_attorney_item_shanchang;
    /**
     * The four rating bars are filled from the case's pj_zh, pj_zy, pj_xl and pj_td fields, in
     * that order.
     */
    private RatingBar seeattorneycase_Ratingbar_zonghe;
    private RatingBar seeattorneycase_Ratingbar_zhuanye;
    private RatingBar seeattorneycase_Ratingbar_xiaolv;
    private RatingBar seeattorneycase_Ratingbar_service;
    private TextView detial_name, detial_content, detial_jy;

    private AttorneyBean ab;
    private AttorneyMsgBean amb;

    @Override
    protected void initData() {
        // ab takes precedence, and amb is read only when ab is null.
        ab = (AttorneyBean) getIntent().getSerializableExtra("Serializable");
        amb = (AttorneyMsgBean) getIntent().getSerializableExtra("SerializableM");

        if (ab != null) {
            // A null or empty thumbnail skips the image load, so the image view keeps its layout
            // default.
            if (!TextUtils.isEmpty(ab.getS_thumb()))
                Picasso.with(getApplicationContext()).load("http://library.example" + ab.getS_thumb()).into(list_attorney_item_img);
            list_attorney_item_name.setText(ab.getS_name());
            list_attorney_item_peoplecount.setText(ab.getS_num1());
            list_attorney_item_count.setText(ab.getS_num3());
            list_attorney_item_shanchang.setText(ab.getS_field());
        } else {
            // Reached only when ab is null, so amb must be non-null here; the list screen checks
            // that one of the two exists before starting this one.
            if (!TextUtils.isEmpty(amb.getS_thumb()))
                Picasso.with(getApplicationContext()).load("http://library.example" + amb.getS_thumb()).into(list_attorney_item_img);
            list_attorney_item_name.setText(amb.getS_name());

            list_attorney_item_peoplecount.setText(amb.getS_num1());
            list_attorney_item_count.setText(amb.getS_num3());
            list_attorney_item_shanchang.setText(amb.getS_field());
        }


        HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
                Map<String, String> map = new HashMap<String, String>();
                // "data" holds the case's d_id, set by the list screen's item click.
                map.put("d_id", getIntent().getStringExtra("data"));
                return new RequestVo("http://library.example/index.php?s=/Wap/Law/anliCon",
                        getApplicationContext(), map,
                        new SeeAttorneyCaseDetialParse());
            }

            @Override
            public void getBack(Message msg) {
                // A null result returns early and leaves the case text and ratings at their layout
                // defaults.
                SeeAttorneyCaseDetialBean scd = (SeeAttorneyCaseDetialBean) msg.obj;
                if (scd == null) {
                    return;
                }
                detial_name.setText(scd.getD_almc());
                detial_content.setText(scd.getD_desc());
                detial_jy.setText(scd.getPj_jy());
                // Each rating follows the same rule: null or empty text gives 0, and any other
                // text is parsed, so "4.5" sets a rating of 4.5. Text that is not a number makes
                // parseFloat throw NumberFormatException.
                if (TextUtils.isEmpty(scd.getPj_zh())) {
                    seeattorneycase_Ratingbar_zonghe.setRating(0);
                } else {
                    seeattorneycase_Ratingbar_zonghe.setRating(Float.parseFloat(scd.getPj_zh()));
                }

                if (TextUtils.isEmpty(scd.getPj_zy())) {
                    seeattorneycase_Ratingbar_zhuanye.setRating(0);
                } else {
                    seeattorneycase_Ratingbar_zhuanye.setRating(Float.parseFloat(scd.getPj_zy()));
                }

                if (TextUtils.isEmpty(scd.getPj_xl())) {
                    seeattorneycase_Ratingbar_xiaolv.setRating(0);
                } else {
                    seeattorneycase_Ratingbar_xiaolv.setRating(Float.parseFloat(scd.getPj_xl()));
                }

                if (TextUtils.isEmpty(scd.getPj_td())) {
                    seeattorneycase_Ratingbar_service.setRating(0);
                } else {
                    seeattorneycase_Ratingbar_service.setRating(Float.parseFloat(scd.getPj_td()));
                }

            }
        });

    }


    @Override
    protected View initView() {
        // Binds the header, rating and text views that initData writes into.
        view = UIUtils.inflate(R.layout.activity_seeattorneycasedetial);
        initHead(R.string.seedynamiccasedetial_name, true, false);

        list_attorney_item_see_ll = (LinearLayout) view.findViewById(R.id.list_attorney_item_see_ll);

        list_attorney_item_img = (ImageView) view.findViewById(R.id.list_attorney_item_img);

        list_attorney_item_name = (TextView) view.findViewById(R.id.list_attorney_item_name);
        list_attorney_item_peoplecount = (TextView) view.findViewById(R.id.list_attorney_item_peoplecount);
        list_attorney_item_count = (TextView) view.findViewById(R.id.list_attorney_item_count);
        list_attorney_item_shanchang = (TextView) view.findViewById(R.id.list_attorney_item_shanchang);

        seeattorneycase_Ratingbar_zonghe = (RatingBar) view.findViewById(R.id.seeattorneycase_Ratingbar_zonghe);
        seeattorneycase_Ratingbar_zhuanye = (RatingBar) view.findViewById(R.id.seeattorneycase_Ratingbar_zhuanye);
        seeattorneycase_Ratingbar_xiaolv = (RatingBar) view.findViewById(R.id.seeattorneycase_Ratingbar_xiaolv);
        seeattorneycase_Ratingbar_service = (RatingBar) view.findViewById(R.id.seeattorneycase_Ratingbar_service);

        detial_name = (TextView) view.findViewById(R.id.detial_name);
        detial_content = (TextView) view.findViewById(R.id.detial_content);
        detial_jy = (TextView) view.findViewById(R.id.detial_jy);

        // Hides the header card's see-more container on this screen.
        list_attorney_item_see_ll.setVisibility(View.GONE);
        return view;
    }
}
