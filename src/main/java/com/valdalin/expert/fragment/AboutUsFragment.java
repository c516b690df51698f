/*
 * Shows an "about us" screen filled from a server response and lets a logged-in user send a
 * feedback text. initView inflates the layout and calls init, which binds every view and attaches
 * the submit listener. initData sends a GET whose parsed AboutUsBean fills the text views and up
 * to two images. Its callback writes into the fields bound by init, so the view must exist before
 * a response arrives. Submitting first checks the stored "isLogin" flag and then the trimmed text,
 * then sends type, uid and content, and clears the input only on success.
 */
package com.valdalin.expert.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.squareup.picasso.Picasso;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseFragment;
import com.valdalin.expert.domain.AboutUsBean;
import com.valdalin.expert.domain.RegistYzmBean;
import com.valdalin.expert.parse.AboutUsParse;
import com.valdalin.expert.parse.RegistYzmParse;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于我们界面
 */
public class AboutUsFragment extends BaseFragment {

    private TextView aboutus_ee;
    private TextView aboutus_address;
    private TextView aboutus_phone;
    private TextView aboutus_tel;
    private TextView aboutus_email;
    private TextView aboutus_youbian;
    private TextView aboutus_content;
    private ImageView aboutus_img;
    /**
     * Starts in whatever visibility the layout gives it; it is made visible only when the response
     * carries a second image path.
     */
    private ImageView aboutus_img2;
    private Button aboutus_ok;
    /**
     * Read twice: once to validate and again when the request is built.
     */
    private EditText aboutus_suggest;

    @Override
    public View initView(LayoutInflater inflater) {

        view = UIUtils.inflate(R.layout.fragment_aboutus);

        initHead(getActivity(), R.string.aboutus_name);

        // Must run after the inflate above, because every lookup in init goes through view.
        init();
        return view;
    }

    private void init() {

        aboutus_ee = (TextView) view.findViewById(R.id.aboutus_ee);
        aboutus_address = (TextView) view.findViewById(R.id.aboutus_address);
        aboutus_phone = (TextView) view.findViewById(R.id.aboutus_phone);
        aboutus_tel = (TextView) view.findViewById(R.id.aboutus_tel);
        aboutus_email = (TextView) view.findViewById(R.id.aboutus_email);
        aboutus_youbian = (TextView) view.findViewById(R.id.aboutus_youbian);
        aboutus_content = (TextView) view.findViewById(R.id.aboutus_content);

        aboutus_img = (ImageView) view.findViewById(R.id.aboutus_img);
        aboutus_img2 = (ImageView) view.findViewById(R.id.aboutus_img2);

        aboutus_ok = (Button) view.findViewById(R.id.aboutus_ok);
        aboutus_suggest = (EditText) view.findViewById(R.id.aboutus_suggest);

        aboutus_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The preference defaults to false, so a user who has never logged in gets the
                // login prompt.
                if (!SharedPreferencesUtils.getData(getActivity(), "isLogin", false)) {
                    ToastUtils.showToast(getActivity(), "请先登录");
                } else {
                    // The text is trimmed, so input made only of spaces counts as empty and
                    // nothing is sent.
                    if (TextUtils.isEmpty(aboutus_suggest.getText().toString().trim())) {
                        ToastUtils.showToast(getActivity(), "请先填写反馈意见");
                    } else {
                        HttpGandPUtils.callNetWork(getActivity(), HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {

                            @Override
                            public RequestVo getRequestVo() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("type", "1");
                                // Without a stored userId the request carries "0".
                                map.put("uid",
                                        SharedPreferencesUtils.getData(UIUtils.getContext(), "userId", "0"));
                                // The text is read again here rather than reusing the checked
                                // value, so whatever the field holds when the request is built is
                                // what gets sent.
                                map.put("content", aboutus_suggest.getText().toString().trim());
                                return new RequestVo("http://server.example/index.php?s=/Wap/Yijian/add",
                                        getActivity(), map, new RegistYzmParse());
                            }

                            @Override
                            public void getBack(Message msg) {
                                // The server message is shown whatever the outcome.
                                // Boolean.parseBoolean gives true only for "true" in any case, so
                                // "1", other text or null all leave the input untouched.
                                RegistYzmBean rb = (RegistYzmBean) msg.obj;
                                ToastUtils.showToast(UIUtils.getContext(), rb.getMsg());
                                if (Boolean.parseBoolean(rb.getSuccess())) {
                                    aboutus_suggest.setText("");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {

            @Override
            public RequestVo getRequestVo() {
                RequestVo rv = new RequestVo("http://server.example/index.php?s=/Wap/Index/aboutUs",
                        getActivity(), null, new AboutUsParse());
                // Unlike the feedback request, this one carries no parameters and sets
                // isSaveLocal.
                rv.isSaveLocal = true;
                return rv;
            }

            @Override
            public void getBack(Message msg) {

                // With no parsed result, every view keeps its layout default.
                if (msg.obj != null) {
                    AboutUsBean au = (AboutUsBean) msg.obj;

                    if (!TextUtils.isEmpty(au.getS_img())) {
                        Picasso.with(UIUtils.getContext())
                                .load("http://server.example" + au.getS_img())
                                .into(aboutus_img);
                    }
                    if (!TextUtils.isEmpty(au.getS_img1())) {
                        aboutus_img2.setVisibility(View.VISIBLE);
                        Picasso.with(UIUtils.getContext())
                                .load("http://server.example" + au.getS_img1())
                                .into(aboutus_img2);
                    }

                    // This is the only place views are paired with bean getters, and the pairs are
                    // not the obvious ones: aboutus_youbian shows getS_tele() and aboutus_tel
                    // shows getS_name(). Check the layout before moving any of them.
                    aboutus_youbian.setText(au.getS_tele());
                    aboutus_email.setText(au.getS_email());
                    aboutus_tel.setText(au.getS_name());
                    aboutus_phone.setText(au.getS_mobile());
                    aboutus_address.setText(au.getS_company());
                    aboutus_ee.setText(au.getS_account());
                    aboutus_content.setText(au.getS_content());

                }
            }
        });
    }

}
