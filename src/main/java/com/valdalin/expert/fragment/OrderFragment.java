/*
 * Shows the logged-in user's orders as a table whose first row is a column header. Each time the
 * fragment starts with the stored "isLogin" flag set, it sends a GET request with the stored
 * userId. The callback takes the returned order list, reverses it and attaches the adapter. When
 * the flag is not set, initData hides the list and shows a toast. The adapter draws position 0 as
 * the header and every later position from orderList at position - 1. It turns the numeric status
 * code into a status text and an action label, and the label picks the button background. Tapping
 * the action button opens the order detail screen with that order.
 */
package com.valdalin.expert.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseFragment;
import com.valdalin.expert.domain.OrderBean;
import com.valdalin.expert.order.activity.OrderDetialActivity;
import com.valdalin.expert.parse.OrderParse;
import com.valdalin.expert.utils.ActivityUtils;
import com.valdalin.expert.utils.SharedPreferencesUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment {
    /**
     * Hidden by initData when the user is not logged in, and made visible again by a successful
     * response.
     */
    private ListView order_listview;
    /**
     * Reassigned, not appended to, by each non-null response, so a reload replaces the whole list.
     */
    private List<OrderBean> orderList = new ArrayList<>();
    /**
     * Created once, on the first non-null response. It reads the orderList field on every call, so
     * later responses are shown by the same adapter instance.
     */
    private MyListAdapter myListAdapter;

    @Override
    public View initView(LayoutInflater inflater) {
        view = UIUtils.inflate(R.layout.fragment_order);
        initHead(getActivity(), R.string.order_name);
        order_listview = (ListView) view.findViewById(R.id.order_listview);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {

        // This check sits in onStart rather than a one-time setup method, so the order list is
        // fetched again each time the fragment becomes visible.
        if (SharedPreferencesUtils.getData(getActivity(), "isLogin",
                false)) {
            // getRequestVo describes the request and getBack receives the result in msg.obj. This
            // code treats msg.obj as the parsed order list, or null when there is none.
            HttpGandPUtils.callNetWork(HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack() {

                @Override
                public RequestVo getRequestVo() {
                    Map<String, String> map = new HashMap<String, String>();
                    // When no userId has been stored, the string "0" is sent as the id.
                    map.put("id", SharedPreferencesUtils.getData(UIUtils.getContext(), "userId", "0"));
                    return new RequestVo("http://library.example/index.php?s=/Wap/DingDan/getDdByUserId", getActivity(), map, new OrderParse());
                }

                @Override
                public void getBack(Message msg) {
                    if (msg.obj != null) {

                        // Unchecked cast; it replaces the list reference that the adapter reads.
                        orderList = (List<OrderBean>) msg.obj;
                        // Reversed in place, so the server's order is flipped: a response of A, B,
                        // C is displayed as C, B, A.
                        Collections.reverse(orderList);
                        order_listview.setVisibility(View.VISIBLE);
                        if (myListAdapter == null) {
                            myListAdapter = new MyListAdapter();
                        }
                        // setAdapter is called again even when the adapter already exists, so the
                        // list is rebuilt from the newly assigned orderList.
                        order_listview.setAdapter(myListAdapter);
                    } else {
                        // A null result is treated as "no orders": only a toast is shown, and any
                        // list already displayed stays as it was.
                        ToastUtils.showToast(UIUtils.getContext(), "您还没有订单");

                    }

                }
            });
        }


        // The superclass onStart runs after the request has been dispatched. The response arrives
        // later through getBack.
        super.onStart();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Logged-out users get a toast and a hidden list, and onStart sends no request in that
        // case, so the list stays hidden.
        if (!SharedPreferencesUtils.getData(getActivity(), "isLogin",
                false)) {
            ToastUtils.showToast(getActivity(), "登录后才能查看订单");
            order_listview.setVisibility(View.GONE);
        }


    }

    /**
     * Caches the six TextViews of one row in the row view's tag, so recycled rows skip
     * findViewById.
     */
    private class Holder {
        private TextView bill_listview_item_operate_one, bill_listview_item_type, bill_listview_item_index, bill_listview_item_status, bill_listview_item_number, bill_listview_item_operate;
    }

    private class MyListAdapter extends BaseAdapter {

        // one extra row for the column header at position 0
        @Override
        public int getCount() {
            return orderList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The header row has no backing order, so it yields null. Position 3, for example,
            // maps to orderList index 2.
            return position == 0 ? null : orderList.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, header included.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout view;
            Holder holder;
            // A new row is inflated only when no recycled view is offered. A recycled view already
            // carries its Holder as its tag.
            if (convertView == null) {
                view = (LinearLayout) UIUtils.inflate(R.layout.order_listview_item);
                holder = new Holder();
                holder.bill_listview_item_operate = (TextView) view.findViewById(R.id.bill_listview_item_operate);
                holder.bill_listview_item_number = (TextView) view.findViewById(R.id.bill_listview_item_number);
                holder.bill_listview_item_status = (TextView) view.findViewById(R.id.bill_listview_item_status);
                holder.bill_listview_item_index = (TextView) view.findViewById(R.id.bill_listview_item_index);
                holder.bill_listview_item_type = (TextView) view.findViewById(R.id.bill_listview_item_type);
                holder.bill_listview_item_operate_one = (TextView) view.findViewById(R.id.bill_listview_item_operate_one);
                view.setTag(holder);
            } else {
                view = (LinearLayout) convertView;
                holder = (OrderFragment.Holder) view.getTag();
            }
            // A recycled view may have been a header or an order row before. Both branches
            // therefore set the visibility of both operate views explicitly.
            if (position == 0) {
                holder.bill_listview_item_operate_one.setVisibility(View.GONE);
                holder.bill_listview_item_operate.setVisibility(View.VISIBLE);
                holder.bill_listview_item_index.setText("单数");
                holder.bill_listview_item_type.setText("类型");
                holder.bill_listview_item_number.setText("订单号");
                holder.bill_listview_item_operate.setText("操作");
                holder.bill_listview_item_status.setText("状态");
            } else {
                holder.bill_listview_item_operate.setVisibility(View.GONE);
                holder.bill_listview_item_operate_one.setVisibility(View.VISIBLE);
                OrderBean orderBean = orderList.get(position - 1);
                // The index column shows the position itself, so the first order row reads 1,
                // directly under the header at 0.
                holder.bill_listview_item_index.setText(position + "");
                holder.bill_listview_item_number.setText(orderBean.getD_bh());
                holder.bill_listview_item_type.setText(orderBean.getZ_name());
                String status = "";
                String operate = "";
                // A status that is not numeric makes parseInt throw. A code outside 1 to 8 matches
                // no case and leaves both status and operate empty.
                switch (Integer.parseInt(orderBean.getD_status())) {
                    case 1:
                        status = "受理中";
                        operate = "取消订单";
                        break;
                    case 2:
                        status = "受理失败";
                        operate = "取消订单";
                        break;
                    case 3:
                        status = "已分配";
                        operate = "查看详情";
                        break;
                    case 4:
                        status = "分配成功";
                        operate = "我要评论";
                        break;
                    case 5:
                        status = "分配失败";
                        operate = "查看详情";
                        break;
                    case 6:
                        status = "取消订单";
                        operate = "查看详情";
                        break;
                    case 7:
                        status = "服务完成";
                        operate = "查看详情";
                        break;
                    case 8:
                        status = "订单完成";
                        operate = "查看详情";
                        break;


                }
                holder.bill_listview_item_status.setText(status);
                // The background is chosen from the label text. The cancel label gets yellow and
                // the view-details label gets red. Anything else, including the comment label for
                // code 4 and an empty label, gets blue.
                if ("取消订单".equals(operate)) {
                    holder.bill_listview_item_operate_one.setBackgroundResource(R.drawable.order_opeart_yellow_selector);
                } else if ("查看详情".equals(operate)) {
                    holder.bill_listview_item_operate_one.setBackgroundResource(R.drawable.order_opeart_red_selector);
                } else {
                    holder.bill_listview_item_operate_one.setBackgroundResource(R.drawable.order_opeart_blue_selector);
                }
                holder.bill_listview_item_operate_one.setText(operate);

                // A new listener is set on every bind and captures the final position. Whatever
                // label the button shows, a tap opens the detail activity.
                holder.bill_listview_item_operate_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // orderList is read at tap time, so the position - 1 index refers to
                        // whichever list is current when the tap happens.
                        ActivityUtils.startActivityForSerializable(getActivity(), OrderDetialActivity.class, orderList.get(position - 1));


                    }
                });
            }

            return view;
        }
    }
}
