/*
 * Shows one disease's details: the title, id and link extras of the starting intent fill the title
 * bar and the header, and the id is used to request the disease record. On success, the record's
 * image and description fill the header view, and its tags go to the list adapter under that
 * header. The ask button opens WebViewActivity and passes on, unchanged, the link this screen was
 * started with. The header has to be attached before the adapter is set, and the adapter has to
 * exist before the response arrives.
 */
package com.sollevik.kszdx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.adapter.DiseaseDetailAdapter;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.bean.Disease;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

public class DiseaseLibraryDetail extends BaseActivity {
	ListView listView;
	private DiseaseDetailAdapter adapter;
	LinearLayout headLayout;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	/**
	 * This view and the two header text views below live inside headLayout, not in the activity
	 * layout.
	 */
	ImageView introduce_disease_library_head_iv;
	TextView introduce_disease_library_head_tv,title_tv_center,introduce_disease_library_head_tv1;
	Disease disease;
	Intent intent;
	private ProgressDialog m_pDialog;
	LinearLayout ask_professor_ll;
	ImageView title_mv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_library_detail);
		initfindbyid();
		init();
	}

	private void init() {
		title_mv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ask_professor_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DiseaseLibraryDetail.this, WebViewActivity.class);
				intent.putExtra("KEY", "问医生");
				// The link is passed through as received; when this screen is started from
				// DiseaseLibrary, it is the selected top-level category's link.
				intent.putExtra("link", getIntent().getStringExtra("link"));
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		// The header is attached before setAdapter, because older platform versions reject
		// addHeaderView after an adapter has been set.
		listView.addHeaderView(headLayout, null, true);
		adapter = new DiseaseDetailAdapter(this);
		listView.setAdapter(adapter);

		intent = getIntent();
		title_tv_center.setText(intent.getStringExtra("title"));
		// The title appears twice, in the title bar and in the header, before the request
		// finishes.
		introduce_disease_library_head_tv1.setText(intent.getStringExtra("title"));
		// The id extra is the subcategory id chosen in the previous screen.
		getNewsTag(intent.getStringExtra("id"));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// position 0 is the header view
				if(arg2!=0){
					// The list position counts the header, so the first tag row arrives as 1, and
					// that value is passed unchanged as the selected position.
					adapter.setSelectedPosition(arg2);
					adapter.notifyDataSetInvalidated();
				}
			}
		});

	}

	private void initfindbyid() {
		listView = (ListView) findViewById(R.id.listview);
		// The header is inflated with no parent, so its children must be found through headLayout;
		// activity-level findViewById would not see them.
		headLayout = (LinearLayout) View.inflate(this, R.layout.disease_library_head, null);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		introduce_disease_library_head_iv = (ImageView) headLayout.findViewById(R.id.introduce_disease_library_head_iv);
		introduce_disease_library_head_tv = (TextView) headLayout.findViewById(R.id.introduce_disease_library_head_tv);
		title_tv_center = (TextView) findViewById(R.id.title_tv_center);
		introduce_disease_library_head_tv1 = (TextView) headLayout.findViewById(R.id.introduce_disease_library_head_tv1);
		ask_professor_ll = (LinearLayout) findViewById(R.id.ask_professor_ll);
	}

	/**
	 * addressKey is the disease id, turned into request parameters by HttpConstants.kidexpertsco.
	 */
	protected void getNewsTag(String addressKey) {
		asyncHttpClient.get(HttpConstants.disease,
				HttpConstants.kidexpertsco(addressKey),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// A new spinner is created for each request and closed in onFinish, which
						// runs after both success and failure.
						m_pDialog = new ProgressDialog(DiseaseLibraryDetail.this);
						m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						m_pDialog.setMessage("正在加载数据，请稍等……");
						m_pDialog.setIndeterminate(false);
						m_pDialog.setCancelable(true);
						m_pDialog.show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						if (new JsonValidator().validate(result)) {
							ResponseData json = GsonUtil.fromJson(result,
									ResponseData.class);
							if (json.getResultcode().equals("200")) {
								disease = json.getResultvalue().getDisease();
								ImageLoader.getInstance().displayImage(disease.getImg(),
										introduce_disease_library_head_iv, options);
								// The two leading tab characters indent the first line of the
								// description.
								introduce_disease_library_head_tv.setText("\t\t" +
										disease.getInfo());
								// The tags fill the rows below the header; on a non-"200" code or
								// on invalid JSON, the header keeps only the title.
								adapter.addData(disease.getTag());
							}else {
								Toast.makeText(DiseaseLibraryDetail.this, json.getResultmsg(), Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(DiseaseLibraryDetail.this,
									"服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(DiseaseLibraryDetail.this,
								"获取数据失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (m_pDialog != null) {
							m_pDialog.cancel();
						}
					}
				});
	}

}
