/*
 * Profile editing screen. initData starts a GET for the company type, size and sales choices, plus
 * a second GET for the profile when none was passed in. The two results meet in setChoices, which
 * fills the spinners only once both exist. Saving validates the fields and posts them; success
 * opens EditOkActivity and returns result 2. Changing the phone goes through EditPhoneActivity,
 * and its result updates both the shown number and the held profile.
 */
package com.valdalin.expert.mine.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.MySmsBean;
import com.valdalin.expert.domain.RegistBean;
import com.valdalin.expert.domain.RegistOkSelectBean;
import com.valdalin.expert.parse.MySmsParse;
import com.valdalin.expert.parse.RegistOkSelectParse;
import com.valdalin.expert.parse.RegistParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.EmailUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 编辑资料 */
public class EditMsgActivity extends BaseActivity implements View.OnClickListener {
    private EditText editmsg_comname;//公司名称
    private EditText editmsg_peoplename;//联系人
    private EditText editmsg_email;//邮箱
    private TextView editmsg_phone;//手机号
    private LinearLayout editmsg_phone_ll;//修改手机号
    /**
     * Filled by setChoices; they have no adapter until both requests have returned.
     */
    private Spinner editmsg_type, editmsg_size, editmsg_sales;//企业类型、规模、销售额
    private Button editmsg_ok;//保存
    /**
     * The profile shown in the fields, taken from the "Serializable" extra or from the second
     * request.
     */
    private MySmsBean mb;
    /** The choices of company type, size and sales, asked for as MySmsActivity does. */
    private RegistOkSelectBean rsb;

    @Override
    protected void initData() {
        HttpGandPUtils.callNetWork(EditMsgActivity.this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
            @Override
            public RequestVo getRequestVo() {
                return new RequestVo("http://api.example/index.php?s=/Wap/User/UserType", getApplicationContext(), null, new RegistOkSelectParse());
            }

            @Override
            public void getBack(Message msg) {
                // A null obj leaves rsb unset, so the spinners stay empty and saving omits the
                // three company fields.
                if (msg.obj != null) {
                    rsb = (RegistOkSelectBean) msg.obj;
                    setChoices();
                }
            }
        });
        // MySmsActivity passes its profile, which is null when its request has not returned yet.
        mb = (MySmsBean) getIntent().getSerializableExtra("Serializable");
        if (mb == null) {
            HttpGandPUtils.callNetWork(EditMsgActivity.this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {
                @Override
                public RequestVo getRequestVo() {
                    Map<String, String> map = new HashMap<>();
                    // "0" is sent when no user id is stored.
                    map.put("u_id", SharedPreferencesUtils.getData(getApplicationContext(), "userId", "0"));
                    return new RequestVo("http://api.example/index.php?s=/Wap/User/getUserInfoById", getApplicationContext(), map, new MySmsParse());
                }

                @Override
                public void getBack(Message msg) {
                    if (msg.obj != null) {
                        mb = (MySmsBean) msg.obj;
                        setSmss();
                    }
                }
            });
        } else setSmss();
    }

    /**
     * Needs mb to be non-null; both callers check it before calling.
     */
    private void setSmss() {
        editmsg_comname.setText(mb.getU_tit());
        editmsg_peoplename.setText(mb.getMaster());
        editmsg_email.setText(mb.getU_u());
        // MySmsActivity shows master_tel as the phone; the account mobile is the fallback.
        editmsg_phone.setText(TextUtils.isEmpty(mb.getMaster_tel()) ? mb.getU_mobile() : mb.getMaster_tel());
        // Lets the choices be applied when they arrived before the profile.
        setChoices();
    }

    /**
     * The two requests can finish in either order: whichever comes second fills the choices and
     * selects the profile's type (by yq_id), size and sales.
     */
    private void setChoices() {
        // Called from both callbacks; only the call made once both are set gets past this.
        if (rsb == null || mb == null) return;
        List<String> types = new ArrayList<>();
        // Stays 0, the first entry, when no yq_id matches com_type.
        int type = 0;
        for (RegistOkSelectBean.Type t : rsb.getType()) {
            // The index is taken before the add, so it equals the entry's position; with yq_ids
            // "3","5","7" and com_type "5", type becomes 1. With duplicate ids the last match
            // wins.
            if (t.yq_id.equals(mb.getCom_type())) type = types.size();
            types.add(t.yq_name);
        }
        // Adapters are rebuilt on each call, so a later call replaces the earlier choices.
        editmsg_type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, types));
        editmsg_size.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, rsb.getCom_size()));
        editmsg_sales.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, rsb.getCom_sales()));
        editmsg_type.setSelection(type);
        // indexOf gives -1 for a value not in the list and Math.max turns that into 0, so an
        // unknown size or sales value selects the first entry.
        editmsg_size.setSelection(Math.max(0, rsb.getCom_size().indexOf(mb.getCom_size())));
        editmsg_sales.setSelection(Math.max(0, rsb.getCom_sales().indexOf(mb.getCom_sale())));
    }

    @Override
    protected View initView() {
        view = UIUtils.inflate(R.layout.activity_editmsg);
        initHead(R.string.editmsg_name, true, false);
        editmsg_comname = (EditText) view.findViewById(R.id.editmsg_comname);
        editmsg_peoplename = (EditText) view.findViewById(R.id.editmsg_peoplename);
        editmsg_email = (EditText) view.findViewById(R.id.editmsg_email);
        editmsg_phone = (TextView) view.findViewById(R.id.editmsg_phone);
        editmsg_phone_ll = (LinearLayout) view.findViewById(R.id.editmsg_phone_ll);
        editmsg_type = (Spinner) view.findViewById(R.id.editmsg_type);
        editmsg_size = (Spinner) view.findViewById(R.id.editmsg_size);
        editmsg_sales = (Spinner) view.findViewById(R.id.editmsg_sales);
        editmsg_ok = (Button) view.findViewById(R.id.editmsg_ok);
        // Both clicks go to onClick, which tells them apart by view id.
        editmsg_phone_ll.setOnClickListener(this);
        editmsg_ok.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editmsg_phone_ll://修改手机号
                Intent intent = new Intent(EditMsgActivity.this, EditPhoneActivity.class);
                // EditPhoneActivity sends this as the old number; the account mobile comes first.
                String phone = editmsg_phone.getText().toString();
                if (mb != null && !TextUtils.isEmpty(mb.getU_mobile())) phone = mb.getU_mobile();
                intent.putExtra("data", phone);
                // onActivityResult does not check request code 1; only result code 2 matters
                // there.
                startActivityForResult(intent, 1);
                break;

            case R.id.editmsg_ok://保存
                // Emptiness is checked before format, so a blank email shows the incomplete
                // message rather than the format one.
                if (TextUtils.isEmpty(editmsg_comname.getText()) || TextUtils.isEmpty(editmsg_peoplename.getText()) || TextUtils.isEmpty(editmsg_email.getText())) {
                    ToastUtils.showToast(getApplicationContext(), "信息不完整");
                    return;
                }

                if (!EmailUtils.isEmail(editmsg_email.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "邮箱格式不正确");
                    return;
                }

                HttpGandPUtils.callNetWork(EditMsgActivity.this, HttpGandPUtils.HttpMethod.POST, new HttpGandPUtils.NetWorkBack() {
                    @Override
                    public RequestVo getRequestVo() {
                        Map<String, String> map = new HashMap<>();
                        // Read when the request is built, with "0" when no id is stored.
                        map.put("uid", SharedPreferencesUtils.getData(getApplicationContext(), "userId", "0"));
                        map.put("u_tit", editmsg_comname.getText().toString());
                        map.put("master", editmsg_peoplename.getText().toString());
                        map.put("u_u", editmsg_email.getText().toString());
                        // Sends the phone as shown, which onActivityResult updates after a number
                        // change.
                        map.put("master_tel", editmsg_phone.getText().toString());
                        // A set adapter means setChoices has run, so rsb is non-null and the type
                        // names follow rsb.getType() order; before that the three company fields
                        // are left out of the request.
                        if (editmsg_type.getAdapter() != null) {
                            // The spinner shows names, so its position is mapped back to the yq_id
                            // at the same index.
                            map.put("com_type", rsb.getType().get(editmsg_type.getSelectedItemPosition()).yq_id);
                            map.put("com_size", (String) editmsg_size.getSelectedItem());
                            map.put("com_sale", (String) editmsg_sales.getSelectedItem());
                        }
                        return new RequestVo("http://library.example/index.php?s=/Wap/User/userEdit", getApplicationContext(), map, new RegistParse());
                    }

                    @Override
                    public void getBack(Message msg) {
                        RegistBean rb = (RegistBean) msg.obj;
                        // A null result ends here with no message shown.
                        if (rb == null) return;
                        if (Boolean.parseBoolean(rb.getSuccess())) {
                            // setResult must come before finish for result 2 to reach the calling
                            // screen.
                            ActivityUtils.startActivity(EditMsgActivity.this, EditOkActivity.class);
                            // MySmsActivity closes on result 2.
                            setResult(2);
                            finish();
                        } else {
                            ToastUtils.showToast(getApplicationContext(), rb.getMsg());
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EditPhoneActivity returns result 2 with the new number as "data".
        if (resultCode == 2 && data != null) {
            String phone = data.getStringExtra("data");
            editmsg_phone.setText(phone);
            // Keeps the profile in step, so a later tap on the phone row passes the new number to
            // EditPhoneActivity.
            if (mb != null) {
                mb.setU_mobile(phone);
                mb.setMaster_tel(phone);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
