/*
 * Shows the personal screen, switching between login/register entries and a logout entry according
 * to the stored "isLogin" flag. onResume re-evaluates that flag each time the fragment resumes
 * and, when logged in, fetches the user's info into mb and loads its logo into the round avatar.
 * Taps on all five entries go to one onClick that dispatches by view id. The personal-info entry
 * hands mb to MySmsActivity, and the order entry asks the hosting MainActivity to switch screens.
 * Logout clears the JPush alias and tags, stops push, resets the flag, then opens LoginActivity
 * and finishes the host.
 */
package com.valdalin.expert.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.squareup.picasso.Picasso;
import com.valdalin.expert.LoginActivity;
import com.valdalin.expert.MainActivity;
import com.valdalin.expert.R;
import com.valdalin.expert.RegistActivity;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseFragment;
import com.valdalin.expert.domain.MySmsBean;
import com.valdalin.expert.mine.activity.MySmsActivity;
import com.valdalin.expert.parse.MySmsParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;
import com.valdalin.expert.view.imageview.CircleImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView mine_login;
    private TextView mine_regist;

    private LinearLayout mine_minemsg;
    private LinearLayout mine_mineorder;
    private LinearLayout mine_out;
    private CircleImageView mine_personaldata_img;

    /**
     * Null until the first user-info response arrives and replaced by each later one. A tap on
     * personal info before any response passes null on.
     */
    private MySmsBean mb;

    @Override
    public View initView(LayoutInflater inflater) {
        view = UIUtils.inflate(R.layout.fragment_mine);

        mine_login = (TextView) view.findViewById(R.id.mine_login);
        mine_regist = (TextView) view.findViewById(R.id.mine_regist);

        mine_minemsg = (LinearLayout) view.findViewById(R.id.mine_minemsg);
        mine_mineorder = (LinearLayout) view.findViewById(R.id.mine_mineorder);
        mine_out = (LinearLayout) view.findViewById(R.id.mine_out);
        mine_personaldata_img = (CircleImageView) view.findViewById(R.id.mine_personaldata_img);

        // All clickable views share this fragment as listener; onClick tells them apart by id.
        mine_mineorder.setOnClickListener(this);
        mine_minemsg.setOnClickListener(this);

        mine_login.setOnClickListener(this);
        mine_regist.setOnClickListener(this);

        mine_out.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        // Checked on every resume, so coming back from login or logout updates which entries are
        // shown.
        if (!SharedPreferencesUtils.getData(getActivity(), "isLogin", false)) {
            mine_login.setVisibility(View.VISIBLE);
            mine_regist.setVisibility(View.VISIBLE);
            mine_out.setVisibility(View.GONE);
        } else {
            mine_login.setVisibility(View.GONE);
            mine_regist.setVisibility(View.GONE);

            mine_out.setVisibility(View.VISIBLE);

            // Refetched on each resume while logged in, keeping mb and the avatar current.
            getMySms();
        }
        super.onResume();
    }

    /**
     * Left empty because loading depends on the login state, which onResume evaluates instead.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 网络请求
     */
    private void getMySms() {
        HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {

            @Override
            public RequestVo getRequestVo() {
                Map<String, String> map = new HashMap<String, String>();
                // Falls back to "0" when no userId is stored.
                map.put("u_id",
                        SharedPreferencesUtils.getData(UIUtils.getContext(), "userId", "0"));
                return new RequestVo("http://server.example/index.php?s=/Wap/User/getUserInfoById",
                        getActivity(), map, new MySmsParse());
            }

            @Override
            public void getBack(Message msg) {
                // The cast result is used at once to read getCom_logo().
                mb = (MySmsBean) msg.obj;
                // With an empty logo path the avatar keeps its previous image.
                if (!TextUtils.isEmpty(mb.getCom_logo())) {
                    Picasso.with(UIUtils.getContext())
                            .load("http://server.example" + mb.getCom_logo())
                            .into(mine_personaldata_img);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_login:
                //进入登录界面
                ActivityUtils.startActivity(getActivity(), LoginActivity.class);
                break;
            case R.id.mine_regist:
                //进入注册界面
                ActivityUtils.startActivity(getActivity(), RegistActivity.class);
                break;
            case R.id.mine_minemsg:
                //进入个人信息界面
                if (!SharedPreferencesUtils.getData(getActivity(), "isLogin", false)) {
                    ToastUtils.showToast(getActivity(), "请先登录");
                } else {
                    ActivityUtils.startActivityForSerializable(getActivity(), MySmsActivity.class,
                            mb);
                }
                break;
            case R.id.mine_mineorder:
                //进入我的订单界面
                ((MainActivity) getActivity()).replaceOrder();
                break;
            case R.id.mine_out:
                // Logout happens only after the user confirms in this dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("你确认要注销吗?");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty alias and an empty tag set clear what this device registered
                        // with JPush before push is stopped.
                        JPushInterface.setAliasAndTags(getActivity(), "", new HashSet<String>(), null);
                        JPushInterface.stopPush(getActivity());
                        // Only the login flag is reset here; other stored values, such as userId,
                        // are not touched.
                        SharedPreferencesUtils.saveData(getActivity(), "isLogin", false);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // With CLEAR_TOP, an existing LoginActivity in the task has the activities
                        // above it removed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Finishing the host keeps Back from returning to the logged-in screen.
                        getActivity().finish();
                        dialog.dismiss();
                    }
                });
                // A null listener lets cancel just close the dialog.
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            default:
                break;
        }
    }

}
