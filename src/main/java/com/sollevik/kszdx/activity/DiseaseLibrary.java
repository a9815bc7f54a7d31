/*
 * Shows a two-level disease category browser: the top-level categories are fetched once and shown
 * in the left list, and the subcategories of the selected one go in the right list. When the
 * top-level request succeeds, row 0 is highlighted and its subcategories are requested at once, so
 * the screen opens with a default selection. Tapping a subcategory opens DiseaseLibraryDetail with
 * that subcategory's title and id. The link it passes comes from the top-level entry whose index
 * is held in location. The fields foods, cities and location are shared between the network
 * callbacks and the click listeners, and are only filled once the matching request succeeds.
 */
package com.sollevik.kszdx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.adapter.DiseaseLibraryAdapter;
import com.sollevik.kszdx.adapter.SubAdapter;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.bean.sbonecase;
import com.sollevik.kszdx.bean.sbtwocase;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.sollevik.kszdx.view.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class DiseaseLibrary extends BaseActivity {
	private MyListView listView;
	private MyListView subListView;
	private DiseaseLibraryAdapter myAdapter;
	private SubAdapter subAdapter;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	private ProgressDialog m_pDialog;
	/**
	 * Subcategories of the currently selected top-level entry; replaced by each successful
	 * sbtwocase response and emptied in place by clearSubList.
	 */
	ArrayList<sbtwocase> cities;
	/**
	 * Top-level categories from sbonecase; stays null until that request succeeds with result code
	 * "200".
	 */
	ArrayList<sbonecase> foods;
	ImageView title_mv;
	/**
	 * Index of the selected top-level row, read when a subcategory is tapped; it starts at 0 to
	 * match the default highlight set after the first load.
	 */
	int location = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disease_library);
		// Views must be looked up first because init attaches listeners to them.
		initfindbyid();
		init();
	}

	private void init() {
		// The request is asynchronous, so the listeners below are attached before any data has
		// arrived.
		sbonecase();
		title_mv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int location, long arg3) {
				// The callback parameter shadows the field of the same name, so the field is
				// qualified with DiseaseLibrary.this.
				DiseaseLibrary.this.location = location;
				// The subcategories of the tapped row are loaded; on success selectDefult rebuilds
				// the right list and replaces the listener set just below.
				sbtwocase(foods.get(DiseaseLibrary.this.location).getId());
				myAdapter.setSelectedPosition(location);
				myAdapter.notifyDataSetInvalidated();
				subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent(DiseaseLibrary.this,
								DiseaseLibraryDetail.class);
						intent.putExtra("title", cities.get(arg2).getTitle());
						intent.putExtra("id", cities.get(arg2).getId());
						intent.putExtra("link", foods.get(DiseaseLibrary.this.location).getLink());
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					}
				});
			}
		});
	}

	public void initfindbyid() {
		listView = (MyListView) findViewById(R.id.listView);
		subListView = (MyListView) findViewById(R.id.subListView);
		title_mv = (ImageView) findViewById(R.id.title_mv);
	}

	/**
	 * Builds a fresh SubAdapter over the current cities list and binds the subcategory click
	 * handler; it runs after each successful subcategory load.
	 */
	private void selectDefult() {
		subAdapter = new SubAdapter(this, cities);
		subListView.setAdapter(subAdapter);
		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(DiseaseLibrary.this,
						DiseaseLibraryDetail.class);
				intent.putExtra("title", cities.get(arg2).getTitle());
				intent.putExtra("id", cities.get(arg2).getId());
				// The link is taken from the selected top-level entry, not from the subcategory:
				// after tapping top-level row 2 and then sub row 0, the title and id come from
				// cities[0] and the link from foods[2].
				intent.putExtra("link", foods.get(DiseaseLibrary.this.location).getLink());
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
	}

	protected void sbonecase() {
		asyncHttpClient.get(HttpConstants.sbonecase,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded with the platform default charset.
						String result = new String(responseBody);
						// The JSON is checked for syntax before Gson parses it; an invalid body
						// only shows a toast and leaves both lists as they were.
						if (new JsonValidator().validate(result)) {
							ResponseData json = GsonUtil.fromJson(result,
									ResponseData.class);
							// Only result code "200" fills the list; any other code leaves the
							// screen unchanged without a message.
							if (json.getResultcode().equals("200")) {
								foods = json.getResultvalue().getSbonecase();
								myAdapter = new DiseaseLibraryAdapter(DiseaseLibrary.this, foods);
								listView.setAdapter(myAdapter);
								// Row 0 is highlighted so the highlight agrees with location's
								// starting value and with the subcategory request sent next.
								myAdapter.setSelectedPosition(0);
								myAdapter.notifyDataSetInvalidated();
								// With an empty category list no subcategory request is sent, so
								// the right list stays empty.
								if (foods.size() > 0) {
									sbtwocase(foods.get(0).getId());
								}
							}
						} else {
							Toast.makeText(DiseaseLibrary.this,
									"服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(DiseaseLibrary.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	protected void sbtwocase(String id) {
		asyncHttpClient.get(HttpConstants.sbtwocase,
				HttpConstants.kidexpertsco(id),
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// An earlier spinner is cancelled before the field is overwritten; a
						// spinner that is no longer referenced could not be closed by onFinish.
						if (m_pDialog != null) {
							m_pDialog.cancel();
						}
						m_pDialog = new ProgressDialog(DiseaseLibrary.this);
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
								// The field now points to a new list, but the old adapter keeps
								// the old list until selectDefult creates a new one.
								cities = json.getResultvalue().getSbtwocase();
								selectDefult();
							}else {
								// Any code other than "200" empties the old subcategories, so they
								// are not shown under the newly selected top-level row.
								clearSubList();
								Toast.makeText(DiseaseLibrary.this,
										json.getResultmsg(), Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(DiseaseLibrary.this,
									"服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						clearSubList();
						Toast.makeText(DiseaseLibrary.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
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

	// 子分类取不到时清空旧的子列表
	private void clearSubList() {
		// The list is cleared in place, and the current SubAdapter holds the same list, so
		// invalidating the adapter shows an empty list; the null checks cover a failure before any
		// subcategories were ever loaded.
		if (cities != null) {
			cities.clear();
		}
		if (subAdapter != null) {
			subAdapter.notifyDataSetInvalidated();
		}
	}

}
