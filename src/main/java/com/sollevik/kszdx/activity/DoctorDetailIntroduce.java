/*
 * Shows an expert doctor's profile: the id extra of the starting intent is used to request the
 * record, which fills the header views (photo, name, position, score, traffic, reservation counts)
 * and the tag list below them. The record's link is kept for the online-consultation button. The
 * share button builds its text and address from the starting intent's extras, not from the loaded
 * record. Tapping any row opens DetailActivity with those same extras. The booking button opens
 * BookingActivity without passing any doctor data.
 */
package com.sollevik.kszdx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.adapter.HealthGoodDoctorIntroduceAdapter;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.bean.Kidexpertsco;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.sollevik.kszdx.util.SharedUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

/**
 * 根据传过来的id判断调过服务器详情页
 * */
public class DoctorDetailIntroduce extends BaseActivity {
	private HealthGoodDoctorIntroduceAdapter adapter;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	LinearLayout headLayout;
	Button asking_btn, booking_btn;
	private ImageView doctor_head_pic;
	TextView doctor_name_tv, doctor_job_tv, yuyue_tv, yuyue_number_tv,
			zixunliang_tv, hzhp_tv, more;
	/**
	 * Holds the last loaded profile; it stays null until a "200" response arrives.
	 */
	Kidexpertsco kidexpertsco;
	Intent intent;
	/**
	 * The consultation address from the loaded profile; a tap on the consult button before loading
	 * finishes passes null as the link extra.
	 */
	String link;
	ListView listView;
	private ImageView show_type_shared;
	/**
	 * The base address to which the id extra is appended to form the shared address.
	 */
	String addressd = HttpConstants.ArticleDetail;
	private ImageView title_mv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthygood_doctor_detail2);
		initfindbyid();
		init();
	}

	private void init() {
		// The starting intent is kept in a field so the click listeners can read its extras later.
		intent = getIntent();
		// The header is added before setAdapter, because older platform versions require that
		// order.
		listView.addHeaderView(headLayout, null, true);
		adapter = new HealthGoodDoctorIntroduceAdapter(this);
		listView.setAdapter(adapter);

		getNewsTag(getIntent().getStringExtra("id"));
		title_mv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		show_type_shared.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (intent != null) {
					// The shared text is title + "-" + desc + suffix, and the suffix ends with
					// addressd + id; for id "7", the same addressd + "7" is also passed as the
					// final address argument.
					String share = intent.getStringExtra("title") + "-"
							+ intent.getStringExtra("desc");
					String suffix = "...小伙伴们赶紧来看看吧.." + addressd
							+ intent.getStringExtra("id");
					SharedUtil.showShare(DoctorDetailIntroduce.this, share
							+ suffix, intent.getStringExtra("photo"), false,
							null, false, addressd + intent.getStringExtra("id"));
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Every row, the header at position 0 included, opens the same DetailActivity with
				// this screen's extras; the tapped row's data is not used.
				Intent intent = new Intent();
				intent.setClass(DoctorDetailIntroduce.this,
						DetailActivity.class);
				intent.putExtra("id", DoctorDetailIntroduce.this.intent
						.getStringExtra("id"));
				intent.putExtra("title", DoctorDetailIntroduce.this.intent
						.getStringExtra("title"));
				intent.putExtra("desc", DoctorDetailIntroduce.this.intent
						.getStringExtra("desc"));
				intent.putExtra("photo", DoctorDetailIntroduce.this.intent
						.getStringExtra("photo"));
				intent.putExtra("KEY", "权威专家");
				startActivity(intent);
			}
		});

		asking_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DoctorDetailIntroduce.this,
						WebViewActivity.class);
				intent.putExtra("KEY", "在线咨询");
				intent.putExtra("link", link);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		booking_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DoctorDetailIntroduce.this,
						BookingActivity.class);
				intent.putExtra("KEY", "预约挂号");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
	}

	private void initfindbyid() {
		listView = (ListView) findViewById(R.id.listview);
		headLayout = (LinearLayout) View.inflate(this,
				R.layout.healthygood_doctor_detail2_head, null);
		// The back and share icons are inside the header layout, so they scroll with the list, and
		// they are found through headLayout.
		title_mv = (ImageView) headLayout.findViewById(R.id.title_mv);
		show_type_shared = (ImageView) headLayout
				.findViewById(R.id.share_white_iv);
		doctor_head_pic = (ImageView) headLayout
				.findViewById(R.id.doctor_head_pic);
		doctor_name_tv = (TextView) headLayout
				.findViewById(R.id.doctor_name_tv_id);
		doctor_job_tv = (TextView) headLayout
				.findViewById(R.id.doctor_job_tv_id);
		yuyue_tv = (TextView) headLayout.findViewById(R.id.yuyue_tv_id);
		yuyue_number_tv = (TextView) headLayout
				.findViewById(R.id.yuyue_number_tv_id);
		zixunliang_tv = (TextView) headLayout
				.findViewById(R.id.zixunliang_tv_id);
		hzhp_tv = (TextView) headLayout.findViewById(R.id.hzhp_tv_id);

		booking_btn = (Button) headLayout.findViewById(R.id.booking_btn);
		asking_btn = (Button) headLayout.findViewById(R.id.asking_btn);
	}
	
	/**
	 * The doctor id is sent as request parameters built by HttpConstants.kidexpertsco.
	 */
	protected void getNewsTag(String addressKey) {
		asyncHttpClient.get(HttpConstants.kidexpertsco,
				HttpConstants.kidexpertsco(addressKey),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						if (new JsonValidator().validate(result)) {
							ResponseData json = GsonUtil.fromJson(result,
									ResponseData.class);
							// Guards against a null result from the parse step before
							// getResultcode is called.
							if(null!=json){
								if (json.getResultcode().equals("200")) {
									kidexpertsco = json.getResultvalue()
											.getKidexpertsco();
									if (null != kidexpertsco) {
										ImageLoader.getInstance().displayImage(
												kidexpertsco.getImg(),
												doctor_head_pic, options);
										doctor_name_tv.setText(kidexpertsco
												.getDname());
										doctor_job_tv.setText(kidexpertsco
												.getPosition());
										hzhp_tv.setText(kidexpertsco.getScore());
										// Concatenating with "" passes a String to setText, so a
										// numeric value is shown as text and is not treated as a
										// resource id.
										zixunliang_tv.setText(""
												+ kidexpertsco.getTraffic());
										link = kidexpertsco.getLink();
										try {
											// The reservations text is split on a literal colon:
											// "12:30" puts "12" in yuyue_number_tv and "30" in
											// yuyue_tv.
											String[] yuyueshu = kidexpertsco
													.getReservations().split(
															"\\:");
											// A value with no colon throws an index exception
											// here, and a null value throws earlier; both are
											// caught below, and the two fields keep their layout
											// text.
											yuyue_tv.setText("" + yuyueshu[1]);
											yuyue_number_tv.setText(""
													+ yuyueshu[0]);
										} catch (Exception e) {
											// reservations missing or not in "a:b" form
										}
										// The tags fill the rows under the header; this runs only
										// when the profile itself is not null.
										adapter.addData(kidexpertsco
												.getTaglist());
									}
								} else {
									// Any result code other than "200" shows the generic failure
									// toast and leaves the header empty.
									Toast.makeText(DoctorDetailIntroduce.this,
											"获取数据失败", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(DoctorDetailIntroduce.this,
										"详情页可能未加描述,医生详情不能正常显示",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(DoctorDetailIntroduce.this,
									"服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(DoctorDetailIntroduce.this,
								"获取数据失败", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}
}
