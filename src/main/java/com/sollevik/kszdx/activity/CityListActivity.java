/*
 * Lets the user pick a city from a fast-scrolling list with a search box, returning the choice to
 * the caller as a "city" extra with result code 2. Each text change cancels any running search and
 * starts a SearchListTask that filters contactList in the background. Its onPostExecute swaps in
 * the filtered list and the search-mode flag together, then installs a fresh adapter. The item
 * click handler uses that flag to decide which list the clicked position indexes, so the flag and
 * the displayed list must change as a pair.
 */
package com.sollevik.kszdx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.adapter.CityAdapter;
import com.sollevik.kszdx.bean.CityItem;
import com.sollevik.kszdx.common.CityData;
import com.sollevik.kszdx.weidgt.ContactItemInterface;
import com.sollevik.kszdx.weidgt.ContactListViewImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	private Context context_ = this; 
	private static final String TAG = "MainActivity2";
	private ImageView title_mv;
	private EditText searchBox;
	/**
	 * Held while filterList and inSearchMode are replaced together.
	 */
	private Object searchLock = new Object();
	private String searchString;	
	/**
	 * True only while a non-empty query's results are on screen; the click handler reads it to
	 * pick the list.
	 */
	boolean inSearchMode = false;
	List<ContactItemInterface> contactList;
	List<ContactItemInterface> filterList;
	
	private ContactListViewImpl listview;
	/**
	 * Latest started search; the next keystroke cancels it if it has not finished.
	 */
	private SearchListTask curSearchTask = null;
	TextView title_tv_center;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);
		title_mv=(ImageView)findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		
		filterList = new ArrayList<ContactItemInterface>();
		// Full list loaded once; searches filter it and an empty query shows it again.
		contactList = CityData.getSampleContactList();
				
		title_tv_center= (TextView)findViewById(R.id.title_tv_center);
		title_tv_center.setText("选择省份");
		CityAdapter adapter = new CityAdapter(CityListActivity.this, R.layout.city_item, contactList);				
		listview = (ContactListViewImpl) findViewById(R.id.listview);
		// Fast scroll is enabled for the full, unfiltered list.
		listview.setFastScrollEnabled(true);
		
		listview.setAdapter(adapter);
		
		// The position indexes whichever list the current adapter was built from: filterList in
		// search mode, otherwise contactList.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {						
			public void onItemClick(AdapterView parent, View clickedView, int position, long id) {
				List<ContactItemInterface> currentList;
				if(inSearchMode)
					currentList = filterList;
				else
					currentList = contactList;
				Intent cartIntent = new Intent();
				 
				// 去掉显示名前的 # 标记
				if(currentList.get(position).getDisplayInfo().startsWith("#")){
					// For example, "#Abc" is returned and announced as "Abc"; other names pass
					// unchanged.
					cartIntent.putExtra("city",  currentList.get(position).getDisplayInfo().substring(1));
					Toast.makeText(context_, "您选择了："+currentList.get(position).getDisplayInfo().substring(1),
							Toast.LENGTH_SHORT).show();
				}
				else{
					cartIntent.putExtra("city",  currentList.get(position).getDisplayInfo());
					Toast.makeText(context_, "您选择了："+currentList.get(position).getDisplayInfo(),
						Toast.LENGTH_SHORT).show();
				}
				
				// Result code 2 is the value BookingActivity.onActivityResult requires before it
				// reads the city.
				CityListActivity.this.setResult(2, cartIntent);  
				
				CityListActivity.this.finish();	
			}     
		});
		
		searchBox = (EditText) findViewById(R.id.input_search_query);
		searchBox.addTextChangedListener(this);
	}
	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_mv:
			finish();
			break;
		}		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}

	@Override
	public void afterTextChanged(Editable arg0) {		
		// Normalising once here lets the task compare against an upper-case query.
		searchString = searchBox.getText().toString().trim().toUpperCase();
		
		// A cancelled AsyncTask skips onPostExecute, so an older search cannot overwrite the
		// results of a newer query.
		if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
			try {
				curSearchTask.cancel(true);
			} catch (Exception e) {
				Log.i(TAG, "Fail to cancel running search task");
			}
		}
		
		curSearchTask = new SearchListTask();
		curSearchTask.execute(new String[]{searchString});
	}
	 /**
	  * Each page-tracking start here pairs with the end call in onPause.
	  */
	 @Override
     protected void onResume() {
             super.onResume();
             MobclickAgent.onPageStart("CityListActivity");
             MobclickAgent.onResume(this);
             
     }
	 
	 @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CityListActivity");
		MobclickAgent.onPause(this);
	}	
	
	
	/**
	 * Builds its results in its own fields and publishes them only on the main thread, so the
	 * lists the adapter shows never change during filtering.
	 */
	private class SearchListTask extends AsyncTask<String, Void, String> {
		// 后台只填自己的结果，由主线程在 onPostExecute 中换上
		List<ContactItemInterface> found = new ArrayList<ContactItemInterface>();
		boolean searchMode;

		@Override
		protected String doInBackground(String... params) {
			String searchWord = params[0];
			
			// An empty query leaves found empty and searchMode false, which makes onPostExecute
			// restore the full list.
			searchMode = (searchWord.length() > 0);
			
			if(searchMode) {
				for(ContactItemInterface c : contactList) {						
					CityItem item = (CityItem) c;
					boolean isMatching = false;

					// Full names are upper-cased before matching while nicknames are compared as
					// stored; either substring hit counts, e.g. query "BEI" matches a full name
					// containing "bei" in any case.
					if(item.getFullName().toUpperCase().indexOf(searchWord) > -1 || item.getNickName().indexOf(searchWord) > -1) {
						isMatching = true;
					}
					
					if(isMatching)
						found.add(c);
				}
			}
			
			// The return value is unused; results travel through found and searchMode.
			return null;				
		}
		@Override
		protected void onPostExecute(String result) {			
			synchronized (searchLock) {	
				filterList = found;
				inSearchMode = searchMode;
				// A new adapter is built each time, and the list view's search mode is set to
				// match it.
				if(inSearchMode) {
					CityAdapter adapter = new CityAdapter(context_, R.layout.city_item, filterList);
					adapter.setInSearchMode(true);
					listview.setInSearchMode(true);
					listview.setAdapter(adapter);
				}
				else {	
					CityAdapter adapter = new CityAdapter(context_, R.layout.city_item, contactList);
					adapter.setInSearchMode(false);
					listview.setInSearchMode(false); 				
					listview.setAdapter(adapter);
				}			
			}					
		}	
	}
}
