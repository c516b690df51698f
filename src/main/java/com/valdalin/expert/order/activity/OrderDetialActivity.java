/*
 * Shows one order passed in through the intent, loads its details from the server by order id, and
 * lets the user cancel it, rate it, or play its voice note. The order's status string picks the
 * layout in initData: the rating bars stay editable only for "4", and the action button becomes
 * cancel for "1"/"2". For "7"/"8" the saved ratings and replies are shown read-only. The four
 * rating listeners keep integer fields that the rating POST in onClick reads later. A single
 * MediaPlayer and an isPaly flag are shared between the voice click handler and onDestroy.
 */
package com.valdalin.expert.order.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.valdalin.expert.R;
import com.valdalin.expert.application.net.HttpGandPUtils;
import com.valdalin.expert.application.net.RequestVo;
import com.valdalin.expert.base.BaseActivity;
import com.valdalin.expert.domain.OrderBean;
import com.valdalin.expert.domain.OrderDetialBean;
import com.valdalin.expert.domain.RegistYzmBean;
import com.valdalin.expert.parse.OrderDetialParse;
import com.valdalin.expert.parse.RegistYzmParse;
import com.valdalin.expert.utils.MyDateUtils;
import com.valdalin.expert.utils.ToastUtils;
import com.valdalin.expert.utils.UIUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

//订单详情
public class OrderDetialActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Order received from the previous screen; its status picks the layout and its d_id goes into
	 * every request.
	 */
	private OrderBean ob;
	private Button orderdetial_ok;
	/**
	 * Latest rating picked on each bar, truncated to int; stays 0 if the user never touches that
	 * bar, and 0 is then sent.
	 */
	private int server = 0;
	private EditText orderdetial_yj;
	private int zhuanye;
	private int xiaolv;
	private int zonghe;
	private AnimationDrawable animationDrawable;
	private ImageView orderdetial_img;
	private LinearLayout orderdetial_ll_gone;
	private RatingBar seeattorneycase_Ratingbar_zonghe;
	private RatingBar seeattorneycase_Ratingbar_zhuanye;
	private RatingBar seeattorneycase_Ratingbar_xiaolv;
	private RatingBar seeattorneycase_Ratingbar_server;
	private TextView orderdetial_name;
	private TextView orderdetial_number;
	private TextView downorder_time;
	private TextView orderdetial_comname;
	private TextView orderdetial_beizhu;
	private TextView orderdetial_people;
	private TextView orderdetial_email;
	private TextView orderdetial_phone;
	private TextView orderdetial_kehu_pinjia;
	private TextView orderdetial_server_pinjia;
	private LinearLayout orderdetial_ll_yj;
	private LinearLayout orderdetial_ll_mp3;
	/**
	 * True while no playback is running; clicks on the voice row only start playback while it is
	 * true.
	 */
	private boolean isPaly = true;
	/**
	 * Current player, released before a new one is made and again in onDestroy.
	 */
	private MediaPlayer mediaPlayer;

	@Override
	protected void initData()
	{
		// Needs initViewAll to have bound orderdetial_img first; stopping it here keeps the
		// animation still until audio actually starts.
		animationDrawable = (AnimationDrawable) orderdetial_img.getDrawable();
		animationDrawable.stop();
		ob = (OrderBean) getIntent().getSerializableExtra("Serializable");

		// Only status "4" turns the bars into inputs (setIsIndicator(false)) and shows the comment
		// box with a submit button.
		if ("4".equals(ob.getD_status()))
		{
			orderdetial_ll_yj.setVisibility(View.VISIBLE);
			orderdetial_ok.setText("提交");
			seeattorneycase_Ratingbar_zonghe.setIsIndicator(false);
			seeattorneycase_Ratingbar_zhuanye.setIsIndicator(false);
			seeattorneycase_Ratingbar_xiaolv.setIsIndicator(false);
			seeattorneycase_Ratingbar_server.setIsIndicator(false);
		} else
		{
			// Other statuses hide the rating block; "1"/"2" keep the button for cancelling, the
			// rest hide the button and show the block again only for "7"/"8".
			orderdetial_ll_gone.setVisibility(View.GONE);
			if ("1".equals(ob.getD_status()) || "2".equals(ob.getD_status()))
			{
				orderdetial_ok.setText("取消订单");
			} else
			{
				orderdetial_ok.setVisibility(View.GONE);
				if ("7".equals(ob.getD_status()) || "8".equals(ob.getD_status()))
				{
					orderdetial_ll_gone.setVisibility(View.VISIBLE);
				}
			}
		}

		// GET the full order details by d_id; the callback receives an OrderDetialBean already
		// parsed by OrderDetialParse.
		HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack()
		{
			@Override
			public RequestVo getRequestVo()
			{
				Map<String, String> map = new HashMap<String, String>();
				map.put("d_id", ob.getD_id());
				return new RequestVo("http://expert-app.example/index.php?s=/Wap/DingDan/xxDingdan",
						getApplicationContext(), map, new OrderDetialParse());
			}

			@Override
			public void getBack(Message msg)
			{
				// The comment box becomes editable only once the details have arrived.
				orderdetial_yj.setFocusable(true);
				orderdetial_yj.setFocusableInTouchMode(true);
				OrderDetialBean odb = (OrderDetialBean) msg.obj;// 订单详情
				orderdetial_name.setText(odb.getD_almc());// 案件名称
				orderdetial_number.setText(odb.getD_bh());// 案件编号
				orderdetial_comname.setText(odb.getU_tit());// 客户单位
				orderdetial_beizhu.setText(odb.getD_desc());// 客户备注
				orderdetial_people.setText(odb.getMaster());// 联系人
				orderdetial_email.setText(odb.getU_u());// 邮箱
				// d_second is in seconds and is scaled to milliseconds, e.g. "90" becomes 90000; a
				// non-numeric or empty value makes Long.parseLong throw.
				downorder_time.setText(MyDateUtils.formatDuration(Long.parseLong(odb.getD_second()) * 1000));// 下单时间
				orderdetial_phone.setText(odb.getMaster_tel());// 联系电话
				// Saved ratings and replies are filled in only for the statuses whose rating block
				// was made visible in initData.
				if ("7".equals(ob.getD_status()) || "8".equals(ob.getD_status()))
				{
					orderdetial_kehu_pinjia.setText(odb.getPj_jy());// 客户评价
					orderdetial_server_pinjia.setText(odb.getPj_reply());// 服务代表的回复
					// An empty score shows as zero stars; otherwise the string is parsed as a
					// float, so "3.5" shows three and a half.
					if (TextUtils.isEmpty(odb.getPj_zh()))
					{
						seeattorneycase_Ratingbar_zonghe.setRating(0.0f);
					} else
					{
						seeattorneycase_Ratingbar_zonghe.setRating(Float.parseFloat(odb.getPj_zh()));
					}

					if (TextUtils.isEmpty(odb.getPj_zy()))
					{
						seeattorneycase_Ratingbar_zhuanye.setRating(0.0f);
					} else
					{
						seeattorneycase_Ratingbar_zhuanye.setRating(Float.parseFloat(odb.getPj_zy()));
					}

					if (TextUtils.isEmpty(odb.getPj_xl()))
					{
						seeattorneycase_Ratingbar_xiaolv.setRating(0.0f);
					} else
					{
						seeattorneycase_Ratingbar_xiaolv.setRating(Float.parseFloat(odb.getPj_xl()));
					}

					if (TextUtils.isEmpty(odb.getPj_td()))
					{
						seeattorneycase_Ratingbar_server.setRating(0.0f);
					} else
					{
						seeattorneycase_Ratingbar_server.setRating(Float.parseFloat(odb.getPj_td()));
					}
				}
			}
		});

		// Each listener truncates the bar value to int, so 4.5 stars is stored as 4 for the rating
		// request.
		seeattorneycase_Ratingbar_zonghe.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar,
					float rating, boolean fromUser)
			{
				zonghe = (int) rating;
			}
		});
		seeattorneycase_Ratingbar_zhuanye.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar,
					float rating, boolean fromUser)
			{
				zhuanye = (int) rating;
			}
		});
		seeattorneycase_Ratingbar_xiaolv.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar,
					float rating, boolean fromUser)
			{
				xiaolv = (int) rating;
			}
		});
		seeattorneycase_Ratingbar_server.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar,
					float rating, boolean fromUser)
			{
				server = (int) rating;
			}
		});
	}

	@Override
	protected View initView()
	{
		// Inflates the layout into the inherited view field, sets the header, then binds the
		// widgets that initData uses.
		view = UIUtils.inflate(R.layout.activity_orderdetial);
		initHead(R.string.order_name, true, false);
		initViewAll();
		return view;
	}

	private void initViewAll()
	{
		seeattorneycase_Ratingbar_zonghe = (RatingBar) view.findViewById(R.id.seeattorneycase_Ratingbar_zonghe);
		seeattorneycase_Ratingbar_zhuanye = (RatingBar) view.findViewById(R.id.seeattorneycase_Ratingbar_zhuanye);
		seeattorneycase_Ratingbar_xiaolv = (RatingBar) view.findViewById(R.id.seeattorneycase_Ratingbar_xiaolv);
		seeattorneycase_Ratingbar_server = (RatingBar) view.findViewById(R.id.seeattorneycase_Ratingbar_server);
		orderdetial_name = (TextView) view.findViewById(R.id.orderdetial_name);
		orderdetial_number = (TextView) view.findViewById(R.id.orderdetial_number);
		orderdetial_ok = (Button) view.findViewById(R.id.orderdetial_ok);
		orderdetial_ll_yj = (LinearLayout) view.findViewById(R.id.orderdetial_ll_yj);
		orderdetial_yj = (EditText) view.findViewById(R.id.orderdetial_yj);
		orderdetial_ll_mp3 = (LinearLayout) view.findViewById(R.id.orderdetial_ll_mp3);

		orderdetial_img = (ImageView) view.findViewById(R.id.orderdetial_img);

		orderdetial_ll_gone = (LinearLayout) view.findViewById(R.id.orderdetial_ll_gone);
		downorder_time = (TextView) view.findViewById(R.id.downorder_time);
		orderdetial_comname = (TextView) view.findViewById(R.id.orderdetial_comname);
		orderdetial_beizhu = (TextView) view.findViewById(R.id.orderdetial_beizhu);
		orderdetial_people = (TextView) view.findViewById(R.id.orderdetial_people);
		orderdetial_email = (TextView) view.findViewById(R.id.orderdetial_email);
		orderdetial_phone = (TextView) view.findViewById(R.id.orderdetial_phone);
		orderdetial_kehu_pinjia = (TextView) view.findViewById(R.id.orderdetial_kehu_pinjia);
		orderdetial_server_pinjia = (TextView) view.findViewById(R.id.orderdetial_server_pinjia);
		// Both the voice row and the action button go through onClick, which tells them apart by
		// id.
		orderdetial_ll_mp3.setOnClickListener(this);
		orderdetial_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.orderdetial_ll_mp3:
			// An empty voice path only shows a toast and leaves isPaly unchanged.
			if (TextUtils.isEmpty(ob.getD_voice()))
			{
				ToastUtils.showToast(getApplicationContext(), "没有语音");
			} else if (isPaly)
			{
				if (mediaPlayer != null)
				{
					// Frees the player from a previous completed playback before a new one is
					// created.
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				ToastUtils.showToast(getApplicationContext(), "开始播放");
				try
				{
					// The stored voice value is a path appended to the server host.
					mediaPlayer.setDataSource("http://expert-app.example" + ob.getD_voice());// 设置路径
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion(MediaPlayer mp)
						{
							ToastUtils.showToast(getApplicationContext(), "结束播放");
							animationDrawable.stop();
							// Re-arms the click so the note can be played again.
							isPaly = true;
						}
					});
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
					{
						@Override
						public void onPrepared(MediaPlayer mp)
						{
							mp.start(); // 开始播放
							animationDrawable.start();
						}
					});
					// Preparation runs asynchronously; start and the animation happen in
					// onPrepared, and isPaly is cleared at once so repeated taps are ignored
					// meanwhile.
					mediaPlayer.prepareAsync(); // 进入准备状态，不等网络
					isPaly = false;
				} catch (IOException e)
				{
					// On IOException isPaly stays true, so the user can tap again.
					ToastUtils.showToast(getApplicationContext(), "无法播放");
				}
			}
			break;
		case R.id.orderdetial_ok:
			// Statuses "1"/"2" cancel the order; the button is hidden for every other status
			// except "4", so the else branch submits the rating.
			if ("1".equals(ob.getD_status()) || "2".equals(ob.getD_status()))
			{
				HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.GET, new HttpGandPUtils.NetWorkBack()
				{
					@Override
					public RequestVo getRequestVo()
					{
						Map<String, String> map = new HashMap<String, String>();
						map.put("d_id", ob.getD_id());
						return new RequestVo("http://expert-app.example/index.php?s=/Wap/DingDan/del",
								getApplicationContext(), map, new RegistYzmParse());
					}

					@Override
					public void getBack(Message msg)
					{
						RegistYzmBean ry = (RegistYzmBean) msg.obj;
						// parseBoolean is true only for "true" ignoring case; anything else, null
						// included, shows the server message and keeps the screen open.
						if (Boolean.parseBoolean(ry.getSuccess()))
						{
							ToastUtils.showToast(getApplicationContext(), "取消订单成功");
							finish();
						} else
						{
							ToastUtils.showToast(getApplicationContext(), ry.getMsg());
						}
					}
				});
			} else
			{
				// Sends the four integer scores from the listener fields and the typed comment as
				// a POST, with data.opt set to "add".
				HttpGandPUtils.callNetWork(this, HttpGandPUtils.HttpMethod.POST, new HttpGandPUtils.NetWorkBack()
				{
					@Override
					public RequestVo getRequestVo()
					{
						Map<String, String> map = new HashMap<String, String>();
						map.put("d_id", ob.getD_id());
						map.put("data.opt", "add");
						map.put("pj_td", server + "");// 服务态度
						map.put("pj_zy", zhuanye + "");// 专业程度
						map.put("pj_zh", zonghe + "");// 综合评价
						map.put("pj_xl", xiaolv + "");// 时效性
						map.put("pj_jy", orderdetial_yj.getText().toString());// 意见
						return new RequestVo("http://expert-app.example/index.php?s=/Wap/DingDan/pinjia",
								getApplicationContext(), map, new RegistYzmParse());
					}

					@Override
					public void getBack(Message msg)
					{
						RegistYzmBean ry = (RegistYzmBean) msg.obj;
						if (Boolean.parseBoolean(ry.getSuccess()))
						{
							ToastUtils.showToast(getApplicationContext(), "评价成功");
							finish();
						} else
						{
							ToastUtils.showToast(getApplicationContext(), ry.getMsg());
						}
					}
				});
			}
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// Releases the player if playback was ever started, so it does not outlive the screen.
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
