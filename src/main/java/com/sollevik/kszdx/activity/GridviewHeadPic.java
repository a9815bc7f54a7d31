/*
 * Shows a grid of head pictures fetched from the server. onCreate binds the views, then init sets
 * the title, creates the image list and starts the GET request in getheadpic. On result code 200
 * the returned ImgInfo entries are appended to the list and a new Main1Adapter is set on the grid;
 * any other outcome only shows a toast. The title-bar back arrow closes the screen.
 */
package com.sollevik.kszdx.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.adapter.Main1Adapter;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.ImgInfo;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GridviewHeadPic extends BaseActivity  implements View.OnClickListener{

    public AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
    MyApplication appcontext;
    private GridView head_gv_pic;
    private TextView show_tv;

    private ProgressDialog m_pDialog;
    TextView title_tv_center;
    private ImageView title_mv;
    private ArrayList<String> datas=new ArrayList<String>();
    Main1Adapter adapter;
    /**
     * Created in init before the request starts, so the success callback always has a list to
     * append to.
     */
    List<ImgInfo> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_head_pic);
        initfindbyid();
        init();
    }
    /**
     * Called from onCreate before init, which uses these views.
     */
    public  void initfindbyid(){
        title_tv_center=(TextView)findViewById(R.id.title_tv_center);
        head_gv_pic=(GridView)findViewById(R.id.head_gv_pic_id);
        title_mv=(ImageView)findViewById(R.id.title_mv);
        show_tv=(TextView)findViewById(R.id.show_tv);
    }
/**
 * Page start and session resume pair with the end and pause calls in onPause.
 */
@Override
protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("GridviewHeadPic");
    MobclickAgent.onResume(this);
}

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GridviewHeadPic");
        MobclickAgent.onPause(this);
    }

    private void init(){
        title_tv_center.setText("头像设置");
        // Must come before getheadpic, whose success callback appends to this list.
        list=new ArrayList<ImgInfo>();
        appcontext=(MyApplication)this.getApplicationContext();
        title_mv.setOnClickListener(this);
        //从服务器获取数据后显示
        getheadpic();
    }
    @Override
    public void onClick(View v) {
      switch (v.getId() ){
          case  R.id.title_mv:
              finish();
              break;


      }
    }

    protected void getheadpic(){

        // A plain GET with no request parameters.
        asyncHttpClient.get(HttpConstants.RequestHead, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response=new String(responseBody);

                if (new JsonValidator().validate(response)){
                    ResponseData rps= GsonUtil.fromJson(response,ResponseData.class);

                    if (rps.getResultcode().equals("200")){
                        // 刷新list
                         list.addAll(rps.getResultvalue().getImgInfo());
                        // A new adapter is built and set on each success rather than notifying an
                        // existing one.
                        adapter = new Main1Adapter(GridviewHeadPic.this,list);
                        head_gv_pic.setAdapter(adapter);
                         Toast.makeText(GridviewHeadPic.this,"获取头像成功",Toast.LENGTH_SHORT).show();
                    }else{
                      Toast.makeText(GridviewHeadPic.this,rps.getResultmsg(),Toast.LENGTH_SHORT).show();
                    }


                }else {
                    // Shown when the body is not valid JSON, before any parsing is attempted.
                    Toast.makeText(GridviewHeadPic.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Covers network errors and error HTTP statuses; nothing is retried and the grid
                // stays empty.
                Toast.makeText(GridviewHeadPic.this,"提交数据失败",Toast.LENGTH_SHORT).show();

            }
        });

    }
}
