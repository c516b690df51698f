/*
 * Hosts five tab screens in one container and swaps them as the bottom bar is tapped. onCreate
 * locks the screen to portrait, loads the layout, binds the bar views in init, then fills
 * fragmentList and shows index 0. onClick resets every icon and label to the idle look, highlights
 * the tapped tab and calls replace with that tab's index. That index must match the order in
 * initFragmentList. The public no-argument replace() and replaceOrder() switch to indexes 3 and 2
 * from outside the bar. Back asks for confirmation, and on exit isLogin is cleared unless the
 * remember flag is set.
 */
package com.valdalin.expert;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valdalin.expert.base.BaseFragment;
import com.valdalin.expert.fragment.AboutUsFragment;
import com.valdalin.expert.fragment.HomeFragment;
import com.valdalin.expert.fragment.MineFragment;
import com.valdalin.expert.fragment.NewSmsFragment;
import com.valdalin.expert.fragment.OrderFragment;
import com.valdalin.expert.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Filled once in initFragmentList and then reused, so each tab always shows the same fragment
     * object; indexes 0 to 4 follow the tab order.
     */
    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
    private LinearLayout but_home_ll;
    private LinearLayout but_newsms_ll;
    private LinearLayout but_order_ll;
    private LinearLayout but_mine_ll;
    private LinearLayout but_main_about_ll;
    private ImageView but_home_img;
    private ImageView but_mine_img;
    private ImageView but_newsms_img;
    private ImageView but_order_img;
    private ImageView but_aboutus_img;
    private TextView aboutus_tx;
    private TextView home_tx;
    private TextView order_tx;
    private TextView newsms_tx;
    private TextView mine_tx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Pan mode shifts the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);// 设置Activity内容
        // The tab handlers and both replace methods index into fragmentList, which initData fills
        // here.
        init();
        initData();
    }

    @Override
    protected void onResume() {
        // Analytics session tracking; each onResume is paired with the MobclickAgent.onPause call
        // below.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void init() {
        but_home_ll = (LinearLayout) findViewById(R.id.but_home_ll);
        but_newsms_ll = (LinearLayout) findViewById(R.id.but_newsms_ll);
        but_order_ll = (LinearLayout) findViewById(R.id.but_order_ll);
        but_mine_ll = (LinearLayout) findViewById(R.id.but_mine_ll);
        but_main_about_ll = (LinearLayout) findViewById(R.id.but_main_about_ll);
        but_aboutus_img = (ImageView) findViewById(R.id.but_aboutus_img);
        but_home_img = (ImageView) findViewById(R.id.but_home_img);
        but_mine_img = (ImageView) findViewById(R.id.but_mine_img);
        but_newsms_img = (ImageView) findViewById(R.id.but_newsms_img);
        but_order_img = (ImageView) findViewById(R.id.but_order_img);
        aboutus_tx = (TextView) findViewById(R.id.aboutus_tx);
        home_tx = (TextView) findViewById(R.id.home_tx);
        order_tx = (TextView) findViewById(R.id.order_tx);
        newsms_tx = (TextView) findViewById(R.id.newsms_tx);
        mine_tx = (TextView) findViewById(R.id.mine_tx);
        // All five bar rows share this activity as listener, and onClick tells them apart by view
        // id.
        but_home_ll.setOnClickListener(this);
        but_newsms_ll.setOnClickListener(this);
        but_order_ll.setOnClickListener(this);
        but_mine_ll.setOnClickListener(this);
        but_main_about_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 初始化设置
        but_aboutus_img.setBackgroundResource(R.drawable.aboutus_no);
        but_home_img.setBackgroundResource(R.drawable.home_no);
        but_mine_img.setBackgroundResource(R.drawable.mine_no);
        but_newsms_img.setBackgroundResource(R.drawable.newsms_no);
        but_order_img.setBackgroundResource(R.drawable.order_no);
        aboutus_tx.setTextColor(getResources().getColor(R.color.color_darker_gray));
        home_tx.setTextColor(getResources().getColor(R.color.color_darker_gray));
        order_tx.setTextColor(getResources().getColor(R.color.color_darker_gray));
        newsms_tx.setTextColor(getResources().getColor(R.color.color_darker_gray));
        mine_tx.setTextColor(getResources().getColor(R.color.color_darker_gray));
        // Every tab was reset above, so one tab ends highlighted; indexes are 0 home, 1 newsms, 2
        // order, 3 mine and 4 about, as in initFragmentList.
        switch (v.getId()) {
            case R.id.but_home_ll:
                but_home_img.setBackgroundResource(R.drawable.home_click);
                home_tx.setTextColor(getResources().getColor(R.color.appcolor));
                replace(0, "homefragment");
                break;
            case R.id.but_newsms_ll:
                but_newsms_img.setBackgroundResource(R.drawable.newsms_click);
                newsms_tx.setTextColor(getResources().getColor(R.color.appcolor));
                replace(1, "newsmsfragment");
                break;
            case R.id.but_order_ll:
                but_order_img.setBackgroundResource(R.drawable.order_click);
                order_tx.setTextColor(getResources().getColor(R.color.appcolor));
                replace(2, "orderfragment");
                break;
            case R.id.but_mine_ll:
                but_mine_img.setBackgroundResource(R.drawable.mine_click);
                mine_tx.setTextColor(getResources().getColor(R.color.appcolor));
                replace(3, "minefragment");
                break;
            case R.id.but_main_about_ll:
                but_aboutus_img.setBackgroundResource(R.drawable.aboutus_click);
                aboutus_tx.setTextColor(getResources().getColor(R.color.appcolor));
                replace(4, "aboutusfragment");
                break;
        }

    }

    protected void initData() {
        // 初始化fragment
        initFragmentList();
    }

    private void initFragmentList() {
        fragmentList.add(new HomeFragment());
        fragmentList.add(new NewSmsFragment());
        fragmentList.add(new OrderFragment());
        fragmentList.add(new MineFragment());
        fragmentList.add(new AboutUsFragment());
        // Shows index 0 when the activity starts, without changing any bar icon or label.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragmentList.get(0), "homeFragment").commit();
    }

    public void replace(int num, String tag) {
        // Each call commits a new transaction that puts the chosen fragment into main_fragment in
        // place of whatever was there; num outside 0 to 4 makes get throw
        // IndexOutOfBoundsException.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragmentList.get(num), tag).commit();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the activity finishes only on the confirm button, and
        // cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("你确认要退出应用吗?");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 未勾选记住密码，设置未登录状态
                        if (!SharedPreferencesUtils.getData(getApplicationContext(), "isLoginU_p", false)) {
                            // On the next start LoadingActivity reads this false flag and stops
                            // push.
                            SharedPreferencesUtils.saveData(getApplicationContext(), "isLogin", false);
                        }
                        finish();
                    }
                });
        builder.setNegativeButton("取消", null).show();
    }

    // 首页链接到我的订单列表界面
    public void replace() {
        // Same swap as replace(3, "minefragment"), but it changes only the home and mine looks, so
        // it assumes the home tab was highlighted.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragmentList.get(3), "minefragment").commit();
        home_tx.setTextColor(getResources().getColor(R.color.color_darker_gray));
        mine_tx.setTextColor(getResources().getColor(R.color.appcolor));
        but_home_img.setBackgroundResource(R.drawable.home_no);
        but_mine_img.setBackgroundResource(R.drawable.mine_click);
    }

    // 我的界面链接到预约单界面
    public void replaceOrder() {
        // Switches to index 2 and changes only the mine and order looks, so it assumes the mine
        // tab was highlighted.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragmentList.get(2), "orderfragment").commit();
        mine_tx.setTextColor(getResources().getColor(R.color.color_darker_gray));
        order_tx.setTextColor(getResources().getColor(R.color.appcolor));
        but_mine_img.setBackgroundResource(R.drawable.mine_no);
        but_order_img.setBackgroundResource(R.drawable.order_click);
    }
}
