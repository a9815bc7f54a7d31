/*
 * Keyword search screen. As the user types, suggestion strings are read from the local database by
 * the pinyin of the input and shown in a list. A search sends the keyword over HTTP and turns the
 * reply into clickable rows. Picking a suggestion and pressing the search button both call
 * submitkey, which shows a progress dialog while the request runs. A valid reply is parsed into
 * ResponseData. Its article and category parts become rows in a scrollable container, and a
 * disease part opens its detail page directly. The result lists are kept in public fields, so row
 * click handlers can look items up by the index stored in each row's tag.
 */
package com.sollevik.kszdx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.adapter.PermissionAdapter;
import com.sollevik.kszdx.adapter.SearchMyAdapter;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.bean.Articlec;
import com.sollevik.kszdx.bean.Categorya;
import com.sollevik.kszdx.bean.Categoryd;
import com.sollevik.kszdx.bean.Disease;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.db.DatabaseAdapter;
import com.sollevik.kszdx.qdyviews.MyScrollView;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.sollevik.kszdx.weidgt.pinyin.PinYin;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchThing extends BaseActivity implements View.OnClickListener {
	private SearchMyAdapter adapter;
	/**
	 * Current suggestion strings. Each text change replaces this with a new list, and the database
	 * query result replaces it again; it is then pushed into the adapter with refreshData.
	 */
	private List<String> testArray = new ArrayList<String>();
	private TextView operate_tv;
	private EditText editText;
	private ListView mListView;
	private ImageView title_mv;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	TextView search_reminder_tv;
	LinearLayout activity_home_hospital_addview;
	MyScrollView activity_home_hospital_addview_sv;
	private ProgressDialog m_pDialog;
	/**
	 * Lists from the most recent reply that carried them. Row click handlers index into these at
	 * click time using the row's tag, so each list must stay aligned with the rows built from it.
	 */
	public ArrayList<Articlec> Articlec;
	public ArrayList<Categorya> Categorya;
	public ArrayList<Categoryd> Categoryd;
	public  Disease Disease;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.searchthinglist);
		
		initView();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow in the title bar closes the screen.
		case R.id.title_mv:
			finish();
			break;
		default:
			break;
		}
	}
	private void initView(){
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		search_reminder_tv=(TextView) findViewById(R.id.search_reminder_tv);
		activity_home_hospital_addview = (LinearLayout) findViewById(R.id.activity_home_hospital_addview);
		activity_home_hospital_addview_sv = (MyScrollView) findViewById(R.id.activity_home_hospital_addview_sv);
		operate_tv = (TextView) this.findViewById(R.id.operate_tv);
		editText = (EditText) this.findViewById(R.id.input_edit);
		mListView = (ListView) this.findViewById(R.id.auto_list);
		adapter = new SearchMyAdapter(this, testArray);
		mListView.setAdapter(adapter);
		
		// 搜索按钮
		operate_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button doubles as cancel. The text watcher labels it cancel while the
				// box is empty and search otherwise, so with an empty box it closes the screen
				// instead of sending an empty keyword.
				if (operate_tv.getText().equals("取消")) {
					finish();
				} else {
					submitkey(editText.getText().toString());
				}
			}
		});
		
		// 选项的点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				// setText fires the TextWatcher below, which refills and shows the suggestion
				// list, so the list can only be hidden after this call.
				editText.setText(adapter.getItem(position));
				// 设置内容到editText
				mListView.setVisibility(View.GONE);
				
				submitkey(editText.getText().toString());
			}
		});
		// 搜索框的文本变化实时监听
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() == 0) {
					operate_tv.setText("取消");
				} else {
					operate_tv.setText("搜索");
				}
				// A fresh empty list is shown right away. The database lookup below only runs when
				// the box holds text, so clearing the box leaves an empty but visible suggestion
				// list.
				testArray = new ArrayList<String>();
				if(!TextUtils.isEmpty(editText.getText().toString())) {
					// 使用静态方法getInstance获取实现类的实例
					PermissionAdapter.getInstance(SearchThing.this).requestStoragePermission(new PermissionAdapter.PermissionVerifyCallBack() {
						@Override
						public void onPermissionGet() {
							// The query key is the pinyin form that PinYin.getPinYin produces from
							// the typed text. This callback may run after onTextChanged has
							// returned, so it refreshes the adapter itself.
							testArray=DatabaseAdapter.getIntance(SearchThing.this).queryInfo(PinYin.getPinYin(editText.getText().toString()));
							adapter.refreshData(testArray);
						}

						@Override
						public void onPermissionLost() {
						}
					});
				}
				// Shows whatever testArray holds at this point: the query result if the permission
				// callback has already run, otherwise the empty list from above.
				adapter.refreshData(testArray);
				mListView.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	}

	
	/**
	 * 搜索服务
	 * @param key
	 */
	public void submitkey(String key) {
		// Sends a GET to HttpConstants.keyword_content with the parameters HttpConstants.indexpic
		// builds from the keyword. AsyncHttpClient runs the request off the main thread and
		// delivers these callbacks on the thread that started it, so they may touch views.
		asyncHttpClient.get(HttpConstants.keyword_content, HttpConstants.indexpic(key),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// A new dialog is made for each request and stored in m_pDialog, where
						// onFinish and onFailure cancel it. Being cancelable, it can be dismissed
						// with back while the request keeps running.
						m_pDialog = new ProgressDialog(SearchThing.this);
						m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						m_pDialog.setMessage("正在加载数据，请稍等……");
						m_pDialog.setIndeterminate(false);
						m_pDialog.setCancelable(true);
						m_pDialog.show();
					};
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						// The body is decoded with the platform default charset and checked by
						// JsonValidator before Gson sees it. A malformed body shows a toast and
						// changes nothing else on screen.
						String json = new String(responseBody);
						JsonValidator Validator = new JsonValidator();
						boolean aBoolean=Validator.validate(json);
						if(aBoolean ==false){
							Toast.makeText(SearchThing.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
							return;
						}
						ResponseData responseData = GsonUtil.fromJson(json,
								ResponseData.class);
						// Result codes 200 and 404 both render the reply and show resultmsg in the
						// reminder line. Any other code leaves the previous results in place.
						// Rendered results replace the suggestion list on screen.
						if (responseData.getResultcode().equals("200") || responseData.getResultcode().equals("404")) {
							activity_home_hospital_addview_sv.setVisibility(android.view.View.VISIBLE);
							mListView.setVisibility(View.GONE);
							// Earlier result rows are removed, so rows from successive searches do
							// not pile up.
							if(activity_home_hospital_addview.getChildCount()!=0){
								activity_home_hospital_addview.removeAllViews();
							}


							// Sections are appended in a fixed order: articles, then categoryd
							// items, then categorya items, each using the reason_item1 row layout.
							// A null section adds no rows and leaves its field holding the
							// previous list.
							if( responseData.getResultvalue().getArticlec()!=null){
								Articlec = responseData.getResultvalue().getArticlec();
								for (int i = 0; i < Articlec.size(); i++) {
									RelativeLayout view = (RelativeLayout) View.inflate(SearchThing.this, R.layout.reason_item1, null);
									((TextView) view.findViewById(R.id.reason_item_text1)).setText(Articlec.get(i).getTitle());
									((TextView) view.findViewById(R.id.reason_item_text2)).setText(Articlec.get(i).getDescribe());
									ImageView imageView =(ImageView) view.findViewById(R.id.reason_item_img);
									ImageLoader.getInstance().displayImage(Articlec.get(i).getImg(), imageView);
									// The tag holds the row's index. For example, the third
									// article row gets tag 2, and its click reads Articlec.get(2).
									view.setTag(i);
									view.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent bb = new Intent();
											bb.setClass(SearchThing.this, DetailActivity.class);
											// Each extra is made a String by concatenating with an
											// empty string, so a null value arrives as the text
											// null.
											bb.putExtra("id", ""+ Articlec.get((Integer) v.getTag()).getId());
											bb.putExtra("title", ""+ Articlec.get((Integer) v.getTag()).getTitle());
											bb.putExtra("desc", ""+ Articlec.get((Integer) v.getTag()).getDescribe());
											bb.putExtra("photo", ""+ Articlec.get((Integer) v.getTag()).getImg());
											bb.putExtra("KEY", "" + Articlec.get((Integer) v.getTag()).getName());
											startActivity(bb);

										}
									});
									activity_home_hospital_addview.addView(view);
								}
							}
								if( responseData.getResultvalue().getCategoryd()!=null){
									Categoryd = responseData.getResultvalue().getCategoryd();
									for (int i = 0; i < Categoryd.size(); i++) {
										RelativeLayout view = (RelativeLayout) View.inflate(SearchThing.this, R.layout.reason_item1, null);
										((TextView) view.findViewById(R.id.reason_item_text1)).setText(Categoryd.get(i).getName());
										((TextView) view.findViewById(R.id.reason_item_text2)).setText(Categoryd.get(i).getDescribe());
										ImageView imageView =(ImageView) view.findViewById(R.id.reason_item_img);
										ImageLoader.getInstance().displayImage(Categoryd.get(i).getImg(), imageView);
										view.setTag(i);
										view.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent bb = new Intent();
												bb.setClass(SearchThing.this, DetailActivity.class);
												bb.putExtra("id", ""+ Categoryd.get((Integer) v.getTag()).getId());
												bb.putExtra("title", ""+ Categoryd.get((Integer) v.getTag()).getName());
												bb.putExtra("desc", ""+ Categoryd.get((Integer) v.getTag()).getDescribe());
												bb.putExtra("photo", ""+ Categoryd.get((Integer) v.getTag()).getImg());
												// Unlike the other two sections, KEY here is a fixed
												// literal rather than a field of the item.
												bb.putExtra("KEY", "癫痫专家");
												startActivity(bb);

											}
										});
										activity_home_hospital_addview.addView(view);
									}
								}
									if( responseData.getResultvalue().getCategorya()!=null){
										Categorya = responseData.getResultvalue().getCategorya();
										for (int i = 0; i < Categorya.size(); i++) {
											RelativeLayout view = (RelativeLayout) View.inflate(SearchThing.this, R.layout.reason_item1, null);
											((TextView) view.findViewById(R.id.reason_item_text1)).setText(Categorya.get(i).getTitle());
											((TextView) view.findViewById(R.id.reason_item_text2)).setText(Categorya.get(i).getDescribe());
											ImageView imageView =(ImageView) view.findViewById(R.id.reason_item_img);
											ImageLoader.getInstance().displayImage(Categorya.get(i).getImg(), imageView);
											view.setTag(i);
											view.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													Intent bb = new Intent();
													bb.setClass(SearchThing.this, DetailActivity.class);
													bb.putExtra("id", ""+ Categorya.get((Integer) v.getTag()).getId());
													bb.putExtra("title", ""+ Categorya.get((Integer) v.getTag()).getTitle());
													bb.putExtra("desc", ""+ Categorya.get((Integer) v.getTag()).getDescribe());
													bb.putExtra("photo", ""+ Categorya.get((Integer) v.getTag()).getImg());
													bb.putExtra("KEY", "" + Categorya.get((Integer) v.getTag()).getName());
													startActivity(bb);

												}
											});
											activity_home_hospital_addview.addView(view);
										}
									}

				// A disease in the reply opens DiseaseLibraryDetail at once with its title and id,
				// on top of the rows just built.
				if( responseData.getResultvalue().getDisease()!=null){
					Disease = responseData.getResultvalue().getDisease();

						Intent bb = new Intent(SearchThing.this, DiseaseLibraryDetail.class);
					   bb.putExtra("title", Disease.getTitle());
						bb.putExtra("id", Disease.getId());
						startActivity(bb);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

				}
								search_reminder_tv.setText(responseData.getResultmsg());
						}


					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The library calls onFinish after both success and failure, so the dialog
						// is closed on every outcome, including a rejected JSON body.
						m_pDialog.cancel();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						
						m_pDialog.cancel();

					}

				});
	}
    
	/**
	 * Grant results are passed on to the same PermissionAdapter singleton the text watcher uses
	 * for its storage permission request.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionAdapter.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPause, which ends the same named page.
        MobclickAgent.onPageStart("SearchThing");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
        MobclickAgent.onPageEnd("SearchThing");
        MobclickAgent.onPause(this);
    }
    
}
