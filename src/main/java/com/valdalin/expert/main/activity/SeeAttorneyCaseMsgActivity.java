/*
 * Shows the attorney header card and the attorney's full profile text. initData fills the header
 * from the AttorneyBean extra or, when that is null, from the AttorneyMsgBean extra. It then
 * requests the profile using the id of whichever bean it chose. The callback fills the name,
 * label, field, position and course views and three text blocks with some markup stripped, then
 * sets the header name again. At least one of the two extras must be non-null, since the else
 * branches dereference attmb.
 */
package com.valdalin.expert.main.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.AttorneyBean;
import com.valdalin.expert.domain.AttorneyMsgBean;
import com.valdalin.expert.parse.AttorneyMsgParse;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class SeeAttorneyCaseMsgActivity extends BaseActivity {
    /**
     * Profile views that are filled only in the request callback.
     */
    private TextView msg_name, msg_biaoqian, msg_lingyu, msg_zhiwu, msg_kecheng, msg_jianli, msg_jingyan, msg_jiangli;
    private AttorneyBean ab;
    /**
     * Profile bean passed by the caller; it is used only when ab is null.
     */
    private AttorneyMsgBean attmb;

    private LinearLayout list_attorney_item_see_ll;
    private ImageView list_attorney_item_img;
    private TextView list_attorney_item_name;
    private TextView list_attorney_item_peoplecount;
    private TextView list_attorney_item_count;
    private TextView list_attorney_item_shanchang;

    @Override
    protected void initData() {
        // As on the detail screen, ab is used over attmb whenever both are present.
        ab = (AttorneyBean) getIntent().getSerializableExtra("Serializable");
        attmb = (AttorneyMsgBean) getIntent().getSerializableExtra("SerializableM");
        if (ab != null) {
            if (!TextUtils.isEmpty(ab.getS_thumb())) {
                Picasso.with(getApplicationContext()).load("http://library.example" + ab.getS_thumb()).into(list_attorney_item_img);
            }
            list_attorney_item_name.setText(ab.getS_name());
            list_attorney_item_peoplecount.setText(ab.getS_num1());
            list_attorney_item_count.setText(ab.getS_num3());
            list_attorney_item_shanchang.setText(ab.getS_field());
        } else {
            // Without braces only the Picasso call is conditional, and the text lines below always
            // run.
            if (!TextUtils.isEmpty(attmb.getS_thumb()))
                Picasso.with(getApplicationContext()).load("http://library.example" + attmb.getS_thumb()).into(list_attorney_item_img);
            list_attorney_item_name.setText(attmb.getS_name());
            list_attorney_item_peoplecount.setText(attmb.getS_num1());
            list_attorney_item_count.setText(attmb.getS_num3());
            list_attorney_item_shanchang.setText(attmb.getS_field());
        }


        HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
                Map<String, String> map = new HashMap<String, String>();
                // Same precedence as the header: the id comes from ab when it exists, otherwise
                // from attmb.
                if (ab == null) {
                    map.put("id", attmb.getId());
                } else {
                    map.put("id", ab.getId());
                }

                return new RequestVo("http://library.example/index.php?s=/Wap/appServ/getSerUserInfoById",
                        getApplicationContext(), map,
                        new AttorneyMsgParse());
            }

            @Override
            public void getBack(Message msg) {
                if (msg.obj != null) {
                    // A local result from this request; the attmb field is left unchanged by it.
                    AttorneyMsgBean amb = (AttorneyMsgBean) msg.obj;
                    msg_name.setText(amb.getS_name());
                    msg_biaoqian.setText(amb.getS_label());
                    msg_lingyu.setText(amb.getS_field());
                    msg_zhiwu.setText(amb.getS_position());
                    msg_kecheng.setText(amb.getS_course());
                    // Each replace removes only that exact substring. For example, "a<br
                    // />b&nbsp;c" becomes "abc", but "<br>", other tags and a lone "\r\n" remain.
                    // getS_content, getS_case and getS_rongyu must be non-null, or replace throws
                    // NullPointerException.
                    msg_jianli.setText("个人简历:" +
                            amb.getS_content().replace("\r\n\t", "").replace("<br />", "").replace("&nbsp;", "").replace("<span>", "").replace("</span>", ""));
                    msg_jingyan.setText("项目经验:"
                            + amb.getS_case().replace("\r\n\t", "").replace("<br />", "").replace("&nbsp;", "").replace("<span>", "").replace("</span>", ""));
                    msg_jiangli.setText("荣誉奖励:"
                            + amb.getS_rongyu().replace("\r\n\t", "").replace("<br />", "").replace("&nbsp;", "").replace("<span>", "").replace("</span>", ""));

                    // Sets the header name from the intent bean rather than the fetched profile,
                    // so the header shows the name that was passed in.
                    if (ab != null) {
                        list_attorney_item_name.setText(ab.getS_name());
                    } else {
                        list_attorney_item_name.setText(attmb.getS_name());
                    }
                } else {
                    // A null result shows a toast and leaves the profile views at their layout
                    // defaults.
                    ToastUtils.showToast(getApplicationContext(), "没有信息");
                }

            }
        });

    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_seeattorneycasemsg);
        initHead(R.string.seedynamiccasemsg_name, true, false);


        list_attorney_item_see_ll = (LinearLayout) view.findViewById(R.id.list_attorney_item_see_ll);

        list_attorney_item_img = (ImageView) view.findViewById(R.id.list_attorney_item_img);

        list_attorney_item_name = (TextView) view.findViewById(R.id.list_attorney_item_name);
        list_attorney_item_peoplecount = (TextView) view.findViewById(R.id.list_attorney_item_peoplecount);
        list_attorney_item_count = (TextView) view.findViewById(R.id.list_attorney_item_count);
        list_attorney_item_shanchang = (TextView) view.findViewById(R.id.list_attorney_item_shanchang);

        msg_name = (TextView) view.findViewById(R.id.msg_name);
        msg_biaoqian = (TextView) view.findViewById(R.id.msg_biaoqian);
        msg_lingyu = (TextView) view.findViewById(R.id.msg_lingyu);
        msg_zhiwu = (TextView) view.findViewById(R.id.msg_zhiwu);
        msg_kecheng = (TextView) view.findViewById(R.id.msg_kecheng);
        msg_jianli = (TextView) view.findViewById(R.id.msg_jianli);
        msg_jingyan = (TextView) view.findViewById(R.id.msg_jingyan);
        msg_jiangli = (TextView) view.findViewById(R.id.msg_jiangli);

        // Hides the header card's see-more container, as the other two screens do.
        list_attorney_item_see_ll.setVisibility(View.GONE);
        return view;
    }
}
