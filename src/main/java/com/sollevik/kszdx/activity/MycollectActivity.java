/*
 * Lists the user's collected entries from the application's local cache under the key "collect"
 * and opens DetailActivity for a tapped entry. No network request is made. The title comes from
 * the launching intent's "KEY" extra. When the cache has nothing, a toast is shown and no adapter
 * is attached, so the list stays empty.
 */
package com.sollevik.kszdx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.adapter.MyCollectAdapter;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.MyCollect;
import com.sollevik.kszdx.bean.MycollectList;
import com.loopj.android.http.AsyncHttpClient;
import com.umeng.analytics.MobclickAgent;

public class MycollectActivity extends BaseActivity implements
OnClickListener{

	/**
	 * Cached collection read in initView; stays null when nothing was cached.
	 */
	MycollectList mycolst;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	ListView mycollect;
	private MyApplication appContext;
	private ImageView title_mv;
	private TextView title_tv;
	private MyCollectAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect);
		initfindbyid();
		initView();
	}
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("MycollectActivity");
    	MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("MycollectActivity");
    	MobclickAgent.onPause(this);
    }
	private void initView() {
		appContext = (MyApplication) getApplicationContext();
		adapter=new MyCollectAdapter(this);
		// getExtras() is dereferenced directly, so this screen has to be started with a "KEY"
		// extra.
		title_tv.setText(getIntent().getExtras().getString("KEY"));
		title_mv.setOnClickListener(this);
        // The adapter is set on the list only when cached data exists.
        if(appContext.isReadDataCache("collect")){
        	mycolst=(MycollectList) appContext.readObject("collect");
 			adapter.addData(mycolst.getMyCollect());
        	mycollect.setAdapter(adapter);
        }else{
				Toast.makeText(MycollectActivity.this, "暂无收藏", Toast.LENGTH_SHORT).show();
		}
        mycollect.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list has no header view, so the tapped position is used directly as the
				// adapter index.
				MyCollect my=(MyCollect) adapter.getItem(position);
				
				Intent intent = new Intent();
				intent.setClass(MycollectActivity.this, DetailActivity.class);
				// Concatenating with "" turns id, title and content into strings, so a null title
				// or content arrives as the text "null".
				intent.putExtra("id",""+my.getId());
				intent.putExtra("title", ""+my.getTitle());
				intent.putExtra("desc",""+ my.getContent());  
				intent.putExtra( "photo",my.getImg());
				// KEY is the entry's own type rather than this screen's KEY extra.
				intent.putExtra("KEY",my.getType());
				startActivity(intent);
			}
		});      
	}

	private void initfindbyid() {
		mycollect=(ListView) findViewById(R.id.mycollect);
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		title_mv = (ImageView) findViewById(R.id.title_mv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_mv:
			this.finish();
			break;
		default:
			break;
		}
	}
}
