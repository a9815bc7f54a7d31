/*
 * Submits an avatar change for the signed-in user when a view is clicked. The constructor reads
 * the phone number from MyApplication's login info. onClick sends that number with the given id as
 * a GET to HttpConstants.ChangeUserHead, and the handler validates and parses the JSON reply. On
 * result code "200", the login info is saved again with ImgUrl as the face, and the hosting
 * activity finishes with RESULT_OK. The server's message is toasted for any code.
 */
package com.sollevik.kszdx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.bean.User;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

class MyOnclickListener implements View.OnClickListener{
	MyApplication appcontext;
	public AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
	private Context context;
	private String photo;
	private String telphone;
	private String pwd;
	private String id;
	private String ImgUrl;
	public MyOnclickListener(String photo,Context context,String id,String ImgUrl){
		this.photo = photo;
		this.context = context;
		// The application object must be a MyApplication with login info already present, or
		// construction fails here.
		appcontext = (MyApplication) context.getApplicationContext();
		pwd = appcontext.getLoginInfo().getPwd();
		this.id = id;
		// Concatenation turns the phone value into a String for the request parameters.
		telphone=appcontext.getLoginInfo().getTelphone() + "";
		this.ImgUrl = ImgUrl;
	}
	@Override
	public void onClick(View v) {
		ChangeUserHead(telphone,id);
	}
	/**
	 * 修改头像
	 */
	protected  void ChangeUserHead(String telphone,String id) {
		RequestParams url=HttpConstants.ChangeUserHead(telphone,id);
		 asyncHttpClient .get(HttpConstants.ChangeUserHead,url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				JsonValidator validator=new JsonValidator();
				String json_data=new String(bytes);
				// Malformed JSON stops here with a toast, so GsonUtil only parses text the
				// validator accepted.
				if(!validator.validate(json_data)){
					Toast.makeText(context, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
				}else{
					ResponseData result= GsonUtil.fromJson(json_data, ResponseData.class);
					if(result.getResultcode().equals("200")){
						// 保存新头像地址后关闭当前页面
						User user=new User();
						// The new User copies id, phone, password and name from the current login,
						// so only the face differs from what was stored.
						user.setId(appcontext.getLoginInfo().getId());
						user.setTelphone(appcontext.getLoginInfo().getTelphone());
						user.setPwd(appcontext.getLoginInfo().getPwd());
						user.setFace(ImgUrl);//传回的服务端地址
						user.setUsername(appcontext.getLoginInfo().getUsername());
						// The casts that follow require context to be an Activity, whose caller
						// then receives RESULT_OK.
						appcontext.saveLoginInfo(user);
						((Activity)context).setResult(Activity.RESULT_OK);
			    		((Activity)context).finish();
					}
					Toast.makeText(context, result.getResultmsg(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// Network or HTTP failures only show a toast; the stored login info is left
				// unchanged.
				Toast.makeText(context, "提交数据失败", Toast.LENGTH_SHORT).show();
			}
		});

	}
}
