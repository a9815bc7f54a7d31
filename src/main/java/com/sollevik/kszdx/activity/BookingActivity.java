/*
 * Runs a booking form whose hospital spinner and doctor picker are filled by server queries that
 * init starts, then sends the form as query parameters of a GET request once the submit button's
 * empty-field checks pass. The city comes from the launching intent and can be changed through
 * CityListActivity, whose result reloads the hospital list for the same disease type. Field
 * highlighting first resets every registered BiuEditText to the black border and then turns the
 * focused one red. All requests share one AsyncHttpClient, and their callbacks fill fields
 * (Articlec, Categoryd, web) that later clicks read, so the doctor picker and the consult link
 * depend on those responses having arrived.
 */
package com.sollevik.kszdx.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.Articlec;
import com.sollevik.kszdx.bean.Categoryd;
import com.sollevik.kszdx.bean.Contactus;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.sollevik.kszdx.util.UtanAlertDialog;
import com.sollevik.kszdx.weidgt.BiuEditText;
import com.sollevik.kszdx.weidgt.datedialog.DateTimePickerDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

@SuppressLint("InflateParams")
public class BookingActivity extends BaseActivity implements View.OnClickListener {
	private TextView title_tv;
	private ImageView title_mv;

	private BiuEditText et_name;
	private BiuEditText et_age;
	Spinner et_sex;
	private BiuEditText et_desc;
	private EditText et_time;
	private BiuEditText et_phone_number;

	Spinner booking_hospital_et;
	Button booking_city_bt;
	Button booking_doctor_bt;

	/**
	 * Fields whose focus listeners repaint borders; resetOtherTabs walks this list, so a field
	 * left out would keep its red border after another field takes focus.
	 */
	private List<BiuEditText> mTabIndicator = new ArrayList<BiuEditText>();
	private Button btn_refer, btn_consult;

	/**
	 * Created in init and shown only by postinfo, so a submission relies on init having run first.
	 */
	private ProgressDialog m_pDialog;
	/**
	 * One client shared by the hospital, doctor, contact and submission requests.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	Resources resources;
	Contactus Contactus;
	private MyApplication appContext;
	/**
	 * Hospital entries from the latest successful hospital query, in the same order as the titles
	 * shown in booking_hospital_et; replaced on each success.
	 */
	ArrayList<Articlec> Articlec;
	/**
	 * Doctor entries from the category query; stays null until that query returns code "200", and
	 * while null the doctor button does nothing.
	 */
	ArrayList<Categoryd> Categoryd;
	/**
	 * web holds the about link from the contact query and is the consult button's fallback;
	 * diseasetype is read once in init and reused when the city changes.
	 */
	String web, telphone, phone, diseasetype;

	/**
	 * Views must be bound before init, because init attaches listeners and adapters to the bound
	 * fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking1);
		initfindbyid();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Binds the form views by id; the submit and consult buttons are bound later, inside init.
	 */
	private void initfindbyid() {
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		et_name = (BiuEditText) findViewById(R.id.booking_name_et);
		et_age = (BiuEditText) findViewById(R.id.booking_age_et);
		et_sex = (Spinner) findViewById(R.id.booking_sex_et);
		et_desc = (BiuEditText) findViewById(R.id.booking_desc_et);
		et_time = (EditText) findViewById(R.id.booking_time_et);
		booking_city_bt = (Button) findViewById(R.id.booking_city_bt);
		booking_doctor_bt = (Button) findViewById(R.id.booking_doctor_bt);
		et_phone_number = (BiuEditText) findViewById(R.id.booking_phone_number_et);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		booking_hospital_et = (Spinner) findViewById(R.id.booking_hospital_et);

	}

	/**
	 * Both codes must be 2: the city button starts the picker with request code 2 and
	 * CityListActivity returns result code 2. Leaving the picker by its back icon finishes without
	 * setResult, giving RESULT_CANCELED (0), so that path never reads data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2 && resultCode == 2) {
			booking_city_bt.setText(data.getStringExtra("city"));
			// Only the hospital list is reloaded, since the doctor query takes no city and its
			// result still applies.
			RecommendDoctor(HttpConstants.selhospital, diseasetype,
					data.getStringExtra("city"));
		}
	}

	/**
	 * Reads the "city" and "KEY" extras through getExtras() directly, so the launching intent must
	 * carry extras or this dereference fails.
	 */
	private void init() {

		// Completes asynchronously; web stays unset until the contact response is handled.
		getUsPhone();

		booking_city_bt.setText(getIntent().getExtras().getString("city"));

		m_pDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为圆形，旋转的
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		m_pDialog.setMessage("正在递交数据，请稍等……");

		// 设置ProgressDialog 的进度条是否不明确 false 就是不设置为不明确
		m_pDialog.setIndeterminate(false);

		// 设置ProgressDialog 是否可以按退回按键取消
		m_pDialog.setCancelable(true);
		title_mv.setOnClickListener(this);

		resources = getResources();

		title_tv.setText(getIntent().getExtras().getString("KEY"));

		// Each focus listener ignores hasFocus, so it runs on both losing and gaining focus;
		// whichever callback runs last leaves its own field red after resetting all others.
		mTabIndicator.add(et_name);
		et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_name.setBackgroundDrawable(resources.getDrawable(R.drawable.corners1_red_white_bg));

			}
		});
		mTabIndicator.add(et_age);
		et_age.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_age.setBackgroundDrawable(resources.getDrawable(R.drawable.corners1_red_white_bg));

			}
		});
		// Request code 2 here is what onActivityResult matches to accept the chosen city.
		booking_city_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(BookingActivity.this,
						CityListActivity.class);
				startActivityForResult(in, 2);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		// Two fixed entries; the first is selected by default, so getSelectedItem on this spinner
		// is non-null at submission.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item);
		adapter1.add("男");
		adapter1.add("女");
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		et_sex.setAdapter(adapter1);
		// Taps open the date-time picker, which overwrites the field with a formatted time.
		et_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		mTabIndicator.add(et_desc);
		et_desc.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_desc.setBackgroundDrawable(resources.getDrawable(R.drawable.corners1_red_white_bg));

			}
		});

		mTabIndicator.add(et_phone_number);
		et_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				resetOtherTabs();
				et_phone_number.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners1_red_white_bg));

			}
		});

		btn_refer = (Button) findViewById(R.id.book_refer_button);
		btn_refer.setOnClickListener(this);

		btn_consult = (Button) findViewById(R.id.book_consult_button);
		btn_consult.setOnClickListener(this);
		Date date = new Date();
		// Pre-fills the current time in the same pattern the picker writes, so both paths submit
		// one format.
		et_time.setText(getStringDate(System.currentTimeMillis()));
		
		// Kept in a field because onActivityResult needs it to reload hospitals after a city
		// change.
		diseasetype = getIntent().getStringExtra("diseasetype");
		// Uses the intent's city rather than the button text; both hold the same value at this
		// point.
		RecommendDoctor(HttpConstants.selhospital, diseasetype,
				getIntent().getStringExtra("city"));
		RecommendDoctor1(HttpConstants.catedoctorname, diseasetype);
		// This placeholder text is submitted as the doctor unless the user picks one from the
		// dialog.
		booking_doctor_bt.setText("默认");
		booking_doctor_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addChoiseEvent();
			}
		});
	}

	/**
	 * Formats epoch milliseconds in the device time zone; HH is the 24-hour hour, so 1:05 pm
	 * renders as 13:05:00. A new formatter is built on every call.
	 */
	public static String getStringDate(Long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = format.format(time);
		return dateStr;
	}

	/**
	 * The picker opens at the current time, and the chosen millis go through getStringDate so a
	 * picked time matches the default's format.
	 */
	public void showDialog() {
		DateTimePickerDialog dialog = new DateTimePickerDialog(BookingActivity.this, System.currentTimeMillis());
		dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				et_time.setText(getStringDate(date));
			}
		});
		dialog.show();
	}


	
	/**
	 * Repaints every registered field, including the one gaining focus; callers must paint their
	 * own field red afterwards or no field stays highlighted.
	 */
	private void resetOtherTabs() {
		for (int i = 0; i < mTabIndicator.size(); i++) {
			mTabIndicator.get(i).setBackgroundDrawable(resources.getDrawable(
					R.drawable.corners1_black_white_bg));
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_mv:
			finish();
			break;
		// Prefers the intent's "link" extra; otherwise, or if reading it throws, it falls back to
		// web from the contact query.
		case R.id.book_consult_button:
			Intent insultintent = new Intent(this, WebViewActivity.class);
			insultintent.putExtra("KEY", "问医生");
			try{
				insultintent.putExtra("link", getIntent().hasExtra("link") ? getIntent().getStringExtra("link") : web);
			}
			catch(Exception e){
				insultintent.putExtra("link", web);
			}
			
			startActivity(insultintent);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.book_refer_button:
			// Checks name, age, phone, description, then hospital, showing only the first failure;
			// whitespace-only counts as empty, but the untrimmed text is what gets sent.
			if (et_name.getText().toString().trim().equals("")) {
				Toast.makeText(this, R.string.name, Toast.LENGTH_SHORT).show();
			} else if (et_age.getText().toString().trim().equals("")) {
				Toast.makeText(this, R.string.age, Toast.LENGTH_SHORT).show();
			} else if (et_phone_number.getText().toString().trim().equals("")) {
				Toast.makeText(this, R.string.phone_numbre, Toast.LENGTH_SHORT)
						.show();
			}

			else if (et_desc.getText().toString().trim().equals("")) {
				Toast.makeText(this, R.string.please_booking_desc,
						Toast.LENGTH_SHORT).show();
			}

			else if (booking_hospital_et.getSelectedItem() == null) {
				// A null selection means the spinner has no entries, either because the hospital
				// response listed none or because it has not arrived yet.
				Toast.makeText(this, "请选择医院", Toast.LENGTH_SHORT).show();
			}

			else {
				// Sex and hospital are sent as the selected entries' text, the doctor as the
				// button's current label.
				postinfo(et_name.getText().toString(), et_sex.getSelectedItem().toString(),
						et_age.getText().toString(), et_desc.getText().toString(),
						et_time.getText().toString(),
						et_phone_number.getText().toString(),
						booking_city_bt.getText().toString(), diseasetype,
						booking_hospital_et.getSelectedItem().toString(),
						booking_doctor_bt.getText().toString());
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the query from HttpConstants.Add_Client and sends a GET; the progress dialog opens in
	 * onStart and is cancelled in onFinish, which the handler calls after success or failure.
	 */
	protected void postinfo(String name, String sex, String age, String desc,
			String time, String telephone, String city, String disease,
			String hospital, String doctor) {
		asyncHttpClient.get(HttpConstants.Add_Client, HttpConstants
				.Add_Client(name, sex, age, desc, time, telephone, city,
						disease, hospital, doctor),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						m_pDialog.show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// Decodes the body with the platform default charset.
						String response = new String(arg2);
						JsonValidator jsonValidator = new JsonValidator();
						// Success needs both valid JSON and resultcode "200"; any other code shows
						// the server's resultmsg instead.
						if (jsonValidator.validate(response)) {
							ResponseData responseData = GsonUtil.fromJson(
									response, ResponseData.class);
							if (responseData.getResultcode().equals("200")) {
								Toast.makeText(BookingActivity.this, "递交成功",
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(BookingActivity.this,
										responseData.getResultmsg().toString(),
										Toast.LENGTH_SHORT).show();

							}
						} else {
							Toast.makeText(BookingActivity.this,
									"服务器json格式错误,正在抢修", Toast.LENGTH_SHORT)
									.show();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (m_pDialog != null) {
							m_pDialog.cancel();
						}

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Toast.makeText(BookingActivity.this, "递交数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 加载医院列表
	protected void RecommendDoctor(String link, String category, String local) {
		// Rebuilds the hospital spinner from scratch on each success, so changing city drops the
		// previous selection. A non-"200" code changes nothing and shows no message.
		asyncHttpClient.get(link,
				HttpConstants.indexpic1(category, local),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String response = new String(arg2);
						JsonValidator jsonValidator = new JsonValidator();
						if (jsonValidator.validate(response)) {
							ResponseData responseData = GsonUtil.fromJson(
									response, ResponseData.class);
							if (responseData.getResultcode().equals("200")) {
								Articlec = responseData.getResultvalue()
										.getArticlec();
								// Entries are added in list order, so a spinner position matches
								// the same index in Articlec.
								ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
										BookingActivity.this,android.R.layout.simple_spinner_dropdown_item);
								for (Articlec bean : Articlec) {
									adapter1.add(bean.getTitle());
								}
								adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								booking_hospital_et.setAdapter(adapter1);

							}
						} else {
							Toast.makeText(BookingActivity.this, "服务器json格式错误,正在抢修",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Toast.makeText(BookingActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 加载可挂号的医生列表
	protected void RecommendDoctor1(String link, String category) {
		// Stores the doctor list without touching the UI; the picker reads it when the doctor
		// button is pressed. A network failure is silent here.
		asyncHttpClient.get(link, HttpConstants.indexpic(category),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String response = new String(arg2);
						JsonValidator jsonValidator = new JsonValidator();
						if (jsonValidator.validate(response)) {
							ResponseData responseData = GsonUtil.fromJson(
									response, ResponseData.class);
							if (responseData.getResultcode().equals("200")) {
								Categoryd = responseData.getResultvalue()
										.getCategoryd();

							}
						} else {
							Toast.makeText(BookingActivity.this, "服务器json格式错误,正在抢修",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {

					}
				});
	}

	// 选择挂号的医生
	private void addChoiseEvent() {

		// Both lists receive the names, so the id passed back to the callback equals the name;
		// only the name reaches the button.
		List<String> listdun = new ArrayList<String>();
		List<String> listdun1 = new ArrayList<String>();
		// With no doctor list loaded, the click opens nothing.
		if (Categoryd != null) {
			for (int i = 0; i < Categoryd.size(); i++) {
				listdun.add(Categoryd.get(i).getName());
				listdun1.add(Categoryd.get(i).getName());
			}
			UtanAlertDialog choise = new UtanAlertDialog();
			choise.Choise(listdun, listdun1, this, new UtanAlertDialog.DoubleAction() {
				public void actionDouble(String name, String id) {
					booking_doctor_bt.setText(name);
				}
			}, "选择挂号的医生");
		}
	}

	// contactus
	protected void getUsPhone() {
		// Unlike the other queries, the body is parsed without JSON validation, and a null parse
		// result is treated like a non-"200" code.
		asyncHttpClient.get(HttpConstants.contactus,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String response = new String(arg2);
						ResponseData responseData = GsonUtil.fromJson(response,
								ResponseData.class);
						if (responseData != null && responseData.getResultcode().equals("200")) {
							Contactus = responseData.getResultvalue()
									.getContactus();
							// Stored separately because the consult button needs only the about
							// link.
							web = responseData.getResultvalue()
									.getContactus().getAbout();
						} else {
							Toast.makeText(BookingActivity.this, "获取数据失败",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Toast.makeText(BookingActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

}
