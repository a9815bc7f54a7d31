/*
 * Shows a paged list of articles for the category in the launching intent's "KEY" extra, under a
 * header of two banner images that are fetched separately. init starts the banner request
 * (menberpic), opens the Wi-Fi picker when offline, adds the header and a hidden loading footer,
 * then requests page 1 and attaches the adapter and scroll listener. Later pages come through
 * callBack1, which advances pageNo1 and calls menber while lock1 is false. lock1 is set in each
 * request's onStart and cleared in onFinish, so a new page is not requested while one is still
 * loading. The empty-state layout is shown whenever the adapter is still empty after a request
 * finishes.
 */
package com.sollevik.kszdx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.adapter.StatusListAdapter;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.Categorya;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.bean.Sortseel;
import com.sollevik.kszdx.util.AutoLoadListener;
import com.sollevik.kszdx.util.AutoLoadListener.AutoLoadCallBack;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;

public class Organization extends BaseActivity implements OnClickListener {
	private ImageView title_mv;
	private TextView title_tv;
	private MyApplication appContext;
	/**
	 * Made visible only while a further page loads; hidden again in each request's onFinish.
	 */
	private View footView;

    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	ListView lv;
	LinearLayout stress_banner_ll;
	ImageView stress_banner,stress1_banner;
    /**
     * Banner entries from menberpic: index 0 feeds stress_banner and index 1 feeds stress1_banner.
     * Null until that request succeeds, which the banner click handlers check.
     */
    ArrayList<Sortseel> sortseelpic;
	StatusListAdapter menberAdapter;
	RelativeLayout layout_no_data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_activity);
		initfindbyid();
		init();
	}
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("Organization");
    	MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("Organization");
    	MobclickAgent.onPause(this);
    }
	private void initfindbyid() {
		lv = (ListView) findViewById(R.id.menber_listview);
		// Inflated with no parent so it can be added as the list header in init.
		stress_banner_ll = (LinearLayout) View.inflate(this,R.layout.stress_banner_ll, null);
		layout_no_data=(RelativeLayout) findViewById(R.id.layout_no_data);
		footView = LayoutInflater.from(this).inflate(R.layout.loading_footer,null);
		menberAdapter = new StatusListAdapter(this);
		stress_banner = (ImageView) stress_banner_ll.findViewById(R.id.stress_bannerid);
		stress1_banner = (ImageView) stress_banner_ll.findViewById(R.id.stress1_bannerid);
	}
	private void init() {
		
		menberpic();
		 appContext = (MyApplication) getApplication();
         if(!appContext.isNetworkConnected()){
       	  Toast.makeText(this, "没有网络，请获取网络！", Toast.LENGTH_SHORT).show();
       	  Intent intent = new Intent();
             // Opens the system Wi-Fi picker, with extras asking it to show its button bar and to
             // move on once connected; the requests made in init are still sent while offline.
             intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
             intent.putExtra("extra_prefs_show_button_bar", true);
             intent.putExtra("wifi_enable_next_on_connect", true);   
             startActivity(intent);
         }
		// Header and footer are added before setAdapter, an order that older Android list views
		// require.
		lv.addHeaderView(stress_banner_ll);
			// Height 50 is in pixels, because AbsListView.LayoutParams takes raw pixel sizes.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 50);
			footView.setLayoutParams(params);
			footView.setVisibility(View.GONE);
			lv.addFooterView(footView);
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(this);
		// The first request sends page 1 and size 10, converted to strings.
		menber(this.getIntent().getExtras().getString("KEY"),""+pageNo1,""+pageSize1);
		title_tv = (TextView) findViewById(R.id.title_tv_center);
		title_tv.setText("癫痫医院");
		lv.setAdapter(menberAdapter);
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack1);
		lv.setOnScrollListener(autoLoadListener);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the banner header
				if (position < 1) {
					return;
				}
				// Subtracts one for the header, so list position 1 is adapter item 0.
				Categorya album=(Categorya) menberAdapter.getItem(position-1);
				Intent intent = new Intent();
				intent.setClass(Organization.this, DetailActivity.class);
				intent.putExtra("id",""+album.getId());
				intent.putExtra("title", ""+album.getTitle());
				intent.putExtra("desc",""+album.getDescribe());
				intent.putExtra( "photo",album.getImg());
				intent.putExtra("KEY",Organization.this.getIntent().getExtras().getString("KEY"));
				// Each tap is also reported as an analytics event named after the category key.
				MobclickAgent.onEvent(Organization.this, Organization.this.getIntent().getExtras().getString("KEY"));
				startActivity(intent);
			}
		});    
		stress_banner.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        	// The size check ignores taps made before the banner data has arrived; the
		        	// second banner's handler needs at least two entries.
		        	if (sortseelpic!=null&&sortseelpic.size()>0) {
		        		Intent intent = new Intent();
						intent.setClass(Organization.this, DetailActivity.class);
						intent.putExtra("id",""+sortseelpic.get(0).getId());
						intent.putExtra("title", ""+sortseelpic.get(0).getTitle());
						intent.putExtra("desc",""+sortseelpic.get(0).getDescribe());  
						intent.putExtra( "photo",sortseelpic.get(0).getImg());
						intent.putExtra("KEY",Organization.this.getIntent().getExtras().getString("KEY"));
						startActivity(intent);
				}
			}
		});    
		stress1_banner.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        	if (sortseelpic!=null&&sortseelpic.size()>1) {
		        		Intent intent = new Intent();
						intent.setClass(Organization.this, DetailActivity.class);
						intent.putExtra("id",""+sortseelpic.get(1).getId());
						intent.putExtra("title", ""+sortseelpic.get(1).getTitle());
						intent.putExtra("desc",""+sortseelpic.get(1).getDescribe());  
						intent.putExtra( "photo",sortseelpic.get(1).getImg());
						intent.putExtra("KEY",Organization.this.getIntent().getExtras().getString("KEY"));
						startActivity(intent);
				}
			}
		});    
	}
    private boolean lock1 = false; // 锁定，判断当前是否正在请求新数据
	private int pageNo1 = 1; // 页面编号，刚开始为第一页
	private int pageSize1 = 10; // 页面数量，固定值为10
	protected void menber(String str,String pageno,String pagesize) {
		// While nothing has loaded, the request is forced to page 1 whatever page was passed. For
		// example, if page 1 brought no items and a scroll asks for page 2, page 1 is requested
		// again and pageNo1 goes back to 1.
		if (menberAdapter.getCount() == 0) {
			pageNo1 = 1;
			pageno = "1";
		}
		// The query is built by HttpConstants.sortsel from the category, page number and page
		// size.
		asyncHttpClient.get(HttpConstants.articlec, HttpConstants.sortsel(str,pageno,pagesize), new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				lock1=true;
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str=new String(responseBody);
				ResponseData data=GsonUtil.fromJson(str, ResponseData.class);
				JsonValidator validator = new JsonValidator();  
				if (validator.validate(str)) { 
				} else {  
					   Toast.makeText(Organization.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
					   return;
				} 	
				// Only a valid-JSON response with result code "200" adds items; they are appended
				// after earlier pages, and a missing or empty list adds nothing.
				if (data.getResultcode().equals("200")) {
					ArrayList<Categorya>categorya= data.getResultvalue().getCategorya();
					if (categorya != null) {
                         if (categorya.size()>0) {
							menberAdapter.addData(categorya);         
						}
                     }
				}else{
					Toast.makeText(Organization.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					}	
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success and failure alike, so the empty-state check, lock
				// release and footer hiding happen in both cases.
				if (menberAdapter.getCount() == 0) {
					layout_no_data.setVisibility(View.VISIBLE);
				} else {
					layout_no_data.setVisibility(View.GONE);
				}
				// Clearing the lock lets the next callback from the scroll listener request
				// another page.
				lock1 = false;
				footView.setVisibility(View.GONE);
			}
			@Override
			public void onFailure(int statusCode,
					org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
				// For example, if page 3 fails, pageNo1 goes back to 2, and the next callback
				// raises it to 3 again.
				pageNo1 = pageNo1 - 1; // 这一页没取到，下次重新请求
				Toast.makeText(Organization.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
			});
		
	}
    /**
     * Invoked by the AutoLoadListener attached in init; it does nothing while lock1 is set.
     */
    AutoLoadCallBack callBack1 = new AutoLoadCallBack() {

		@Override
		public void execute() {
			if (lock1 == false) {
				// The counter is raised before the request is sent; onFailure lowers it again if
				// the page is not received.
				pageNo1 =pageNo1+1;
				footView.setVisibility(View.VISIBLE);
				menber(Organization.this.getIntent().getExtras().getString("KEY"),""+pageNo1,""+pageSize1);
			}
		}
	};
	
	protected void menberpic() {
		// The banner request takes no parameters, and a failure leaves the banner images unchanged
		// with no message.
		asyncHttpClient.get(HttpConstants.pointhos, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str=new String(responseBody);
				ResponseData data=GsonUtil.fromJson(str, ResponseData.class);
				JsonValidator validator = new JsonValidator();  
				if (validator.validate(str)) { 
				} else {  
					   Toast.makeText(Organization.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
					   return;
				} 	
				if (data.getResultcode().equals("200")) {
					// Replaces the list read by the banner click handlers; each image is loaded
					// asynchronously into its banner view.
					sortseelpic = data.getResultvalue().getSortseel();
					if (sortseelpic != null && sortseelpic.size()>0) {
			             ImageLoader.getInstance().displayImage(sortseelpic.get(0).getImg(), stress_banner);
						// The second banner is filled only when at least two entries came back.
						if (sortseelpic.size()>1) {
							ImageLoader.getInstance().displayImage(sortseelpic.get(1).getImg(), stress1_banner);	
							}
			        }
				}else{
					Toast.makeText(Organization.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					}	
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onFailure(int statusCode,
					org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
				
			}
			});
		
	}

	@Override
	public void onClick(View v) {
		// Only the title image is registered with this listener; it closes the screen.
		switch (v.getId()) {
		case R.id.title_mv:
			this.finish();
			break;
		}
		
	}

}
