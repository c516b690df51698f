/*
 * Shows the signed-in user's profile details and opens an edit screen for them. The profile bean
 * comes from the launching intent under "Serializable"; when it is absent, it is fetched from the
 * server using the stored user id. A separate request fetches the list of company types, which
 * turns the profile's type id into a display name. The two requests can finish in either order, so
 * both the type-list callback and setSmss resolve the name, and whichever runs once both are
 * present fills it. If the edit screen returns result code 2, this screen closes as well.
 */
package com.valdalin.expert.mine.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.squareup.picasso.Picasso;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.MySmsBean;
import com.valdalin.expert.domain.RegistOkSelectBean;
import com.valdalin.expert.parse.MySmsParse;
import com.valdalin.expert.parse.RegistOkSelectParse;
import com.valdalin.expert.utils.MyDateUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;
import com.valdalin.expert.view.imageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/** 个人信息 */
public class MySmsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views bound in initViewAll and filled by setSmss; the network callbacks write into them, so
     * they must be bound before any response arrives.
     */
    private TextView mysms_pingluncount, mysms_ordercount, mysms_phone, mysms_peoplename, mysms_money, mysms_guimo, mysms_type, mysms_time, mysms_comname, mysms_email;
    private ImageView mymsg_img_zhengjian;
    private CircleImageView mymsg_img;
    private Button mysms_editmsg;
    /**
     * Profile being shown, taken from the intent or the server; it is also handed to the edit
     * screen.
     */
    private MySmsBean mb;
    /**
     * Company type list from the server; used only to turn the profile's type id into a name.
     */
    private RegistOkSelectBean rsb;

    private void initViewAll() {
        mysms_pingluncount = (TextView) view.findViewById(R.id.mysms_pingluncount);
        mysms_ordercount = (TextView) view.findViewById(R.id.mysms_ordercount);
        mysms_phone = (TextView) view.findViewById(R.id.mysms_phone);
        mysms_peoplename = (TextView) view.findViewById(R.id.mysms_peoplename);
        mysms_money = (TextView) view.findViewById(R.id.mysms_money);
        mysms_guimo = (TextView) view.findViewById(R.id.mysms_guimo);
        mysms_type = (TextView) view.findViewById(R.id.mysms_type);
        mysms_time = (TextView) view.findViewById(R.id.mysms_time);
        mysms_comname = (TextView) view.findViewById(R.id.mysms_comname);
        mysms_email = (TextView) view.findViewById(R.id.mysms_email);
        mymsg_img_zhengjian = (ImageView) view.findViewById(R.id.mymsg_img_zhengjian);
        mymsg_img = (CircleImageView) view.findViewById(R.id.mymsg_img);
    }

    @Override
    protected void initData() {
        // Null when the launcher passed no profile; the server fetch below then supplies it.
        mb = (MySmsBean) getIntent().getSerializableExtra("Serializable");
        // The type-list request is sent in both cases, independent of where the profile comes
        // from.
        HttpGandPUtils.callNetWork(MySmsActivity.this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
                return new RequestVo("http://api.example/index.php?s=/Wap/User/UserType", getApplicationContext(), null, new RegistOkSelectParse());
            }

            @Override
            public void getBack(Message msg) {
                if (msg.obj != null) {
                    rsb = (RegistOkSelectBean) msg.obj;
                    // When the profile is not there yet, this is skipped and setSmss resolves the
                    // name later; the empty check keeps a name already set.
                    if (mb != null && TextUtils.isEmpty(mysms_type.getText()))
                        for (RegistOkSelectBean.Type type : rsb.getType())
                            if (type.yq_id.equals(mb.getCom_type())) mysms_type.setText(type.yq_name);
                } else {
                    // Shown only when the type list comes back empty; the type field then stays
                    // blank.
                    ToastUtils.showToast(getApplicationContext(), "没有数据");
                }
            }
        });
        if (mb == null) {
            HttpGandPUtils.callNetWork(MySmsActivity.this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
                @Override
                public RequestVo getRequestVo() {
                    Map<String, String> map = new HashMap<>();
                    // The user id comes from shared preferences, with "0" when none is stored.
                    map.put("u_id", SharedPreferencesUtils.getData(getApplicationContext(), "userId", "0"));
                    return new RequestVo("http://api.example/index.php?s=/Wap/User/getUserInfoById", getApplicationContext(), map, new MySmsParse());
                }

                @Override
                public void getBack(Message msg) {
                    // With no profile returned, the views stay blank and no message is shown.
                    if (msg.obj != null) {
                        mb = (MySmsBean) msg.obj;
                        setSmss();
                    }
                }
            });
        } else setSmss();
    }

    private void setSmss() {
        mysms_guimo.setText(mb.getCom_size());
        mysms_money.setText(mb.getCom_sale());
        mysms_comname.setText(mb.getU_tit());
        mysms_email.setText(mb.getU_u());
        // ctm holds seconds as decimal text and is scaled to milliseconds, e.g. "1500000000"
        // becomes 1500000000000 before formatting.
        mysms_time.setText(MyDateUtils.formatDate(Long.parseLong(mb.getCtm()) * 1000));
        mysms_peoplename.setText(mb.getMaster());
        mysms_phone.setText(mb.getMaster_tel());
        mysms_ordercount.setText(mb.getDd_num() + "");
        mysms_pingluncount.setText(mb.getPj_num() + "");
        // Same lookup as in the type-list callback; the loop does not stop at a match, so if
        // several ids match, the last one's name stays.
        if (rsb != null && TextUtils.isEmpty(mysms_type.getText()))
            for (RegistOkSelectBean.Type type : rsb.getType()) {
                if (type.yq_id.equals(mb.getCom_type())) mysms_type.setText(type.yq_name);
            }
        // Image paths are relative and get the server host prefixed; an empty path skips loading,
        // so the view keeps what the layout shows.
        if (!TextUtils.isEmpty(mb.getCom_filepic())) Picasso.with(getApplicationContext()).load("http://api.example" + mb.getCom_filepic()).into(mymsg_img_zhengjian);
        if (!TextUtils.isEmpty(mb.getCom_logo())) Picasso.with(getApplicationContext()).load("http://api.example" + mb.getCom_logo()).into(mymsg_img);
    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_mysms);
        initHead(R.string.mysms_name, true, false);
        mysms_editmsg = (Button) view.findViewById(R.id.mysms_editmsg);
        mysms_editmsg.setOnClickListener(this);
        initViewAll();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mysms_editmsg:
                Intent intent = new Intent(MySmsActivity.this, EditMsgActivity.class);
                // Passes the profile currently held, which is still null if the server fetch has
                // not finished.
                intent.putExtra("Serializable", mb);
                // Request code 1 is not checked on return; only the result code matters.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 closes this screen too; any other result leaves it open without reloading
        // the profile.
        if (resultCode == 2) finish();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
