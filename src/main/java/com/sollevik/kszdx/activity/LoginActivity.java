/*
 * Shows a phone-and-password login screen, checks the input locally, posts it with an asynchronous
 * HTTP client and, on result code "200", stores a User in the application object before finishing
 * with RESULT_OK. onCreate looks up views first (initfindbyid) and only then wires listeners
 * (init), since init dereferences the fields initfindbyid fills. The register and forgot-password
 * links open other screens with a slide animation, the eye icon toggles password visibility, and
 * the title image closes the screen. A spinner dialog is shown for each login request and
 * cancelled when that request finishes, whatever its outcome.
 */
package com.sollevik.kszdx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.bean.User;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.sollevik.kszdx.weidgt.BiuEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements OnClickListener {
	TextView forget_pwd_tv,register_tv,title_tv_center;
	ImageView pwd_eye_show_btn;
	EditText user_pwd_edit;
	BiuEditText login_telphone_edit;
	MyApplication appcontext;
	Button login_sumbit_btn;
	/**
	 * Created anew in each request's onStart, so it holds only the latest request's dialog; null
	 * until the first login attempt.
	 */
	private ProgressDialog m_pDialog;
	/**
	 * One client per activity instance; every login post goes through it.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	private ImageView title_mv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initfindbyid();
		init();
	}
	/**
	 * True while the password is shown as plain text; starts false, matching a masked field.
	 */
	boolean flageyepwd=false;
    @Override
    protected void onResume() {
    	super.onResume();
    	// Paired with onPageEnd in onPause, so each visible period is reported as one page view.
    	MobclickAgent.onPageStart("LoginActivity");
    	MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("LoginActivity");
    	MobclickAgent.onPause(this);
    }
	private void initfindbyid() {
		title_mv = (ImageView) findViewById(R.id.title_mv);
		title_tv_center = (TextView) findViewById(R.id.title_tv_center);
		register_tv = (TextView) findViewById(R.id.register_tv_id);
		forget_pwd_tv=(TextView)findViewById(R.id.forget_pwd_tv_id);
		pwd_eye_show_btn=(ImageView) findViewById(R.id.pwd_eye_show_btn_id);
		user_pwd_edit=(EditText) findViewById(R.id.user_pwd_edit_id);
		login_sumbit_btn=(Button) findViewById(R.id.login_sumbit_btn_id);
		login_telphone_edit = (BiuEditText) findViewById(R.id.login_telphone_edit_id);
	}
	private void init() {
		title_mv.setOnClickListener(this);
		// The cast requires the application class to be MyApplication, whose saveLoginInfo is
		// called after a successful login.
		appcontext=(MyApplication)getApplicationContext(); 
		title_tv_center.setText("登录");
        register_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
		        startActivity(intent);
		        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
        forget_pwd_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LoginActivity.this,FindPwdActivity.class);
		        startActivity(intent);
		        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
        pwd_eye_show_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggle between showing and hiding the password
				if (!flageyepwd) {
					// HideReturnsTransformationMethod renders the characters as typed, while
					// PasswordTransformationMethod in the else branch masks them again.
					user_pwd_edit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					flageyepwd = true;

				} else {
					user_pwd_edit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					flageyepwd = false;
				}
			}
		});
        login_sumbit_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// matches() must cover the whole text: eleven digits, the first 1 and the second 3
				// to 8. For example "13000000000" passes, "12000000000" fails on the second digit
				// and a ten-digit entry fails on length. Only after this is the password checked
				// for being non-empty.
				if ( login_telphone_edit.getText().toString().matches("^[1][3-8]\\d{9}")) {
					if(!user_pwd_edit.getText().toString().equals("")){
						getlogin(login_telphone_edit.getText().toString(),user_pwd_edit.getText().toString());
					}else{
						Toast.makeText(LoginActivity.this, "密码不能提交空值", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(LoginActivity.this, "不合法的电话号码", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	protected void getlogin(String telphone,String pwd) {
		// Posts the parameters built by HttpConstants.login from the phone and password to the
		// RegisterLogin endpoint.
		asyncHttpClient.post(HttpConstants.RegisterLogin, HttpConstants.login(telphone, pwd), new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
		         m_pDialog = new ProgressDialog(LoginActivity.this);
		         m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		         m_pDialog.setMessage("正在加载数据，请稍等……");
		         m_pDialog.setIndeterminate(false);
		         m_pDialog.setCancelable(true);
		         m_pDialog.show();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes with the platform default charset; text that is not valid JSON shows a
				// toast and returns before any parsing.
				String str=new String(responseBody);
				JsonValidator validator = new JsonValidator();  
				if (validator.validate(str)) { 
				} else {  
					   Toast.makeText(LoginActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
					   return;
				} 	
				ResponseData data=GsonUtil.fromJson(str, ResponseData.class);
				// Any other result code shows the server's own message and leaves the screen open.
				if (data.getResultcode().equals("200")) {
					data.getResultvalue().getUser();
						// The stored user combines id, name, face and sex from the response with
						// the phone and password as they stand in the fields when the response
						// arrives.
						User  use=new User();
						use.setId(data.getResultvalue().getUser().getId());
						use.setUsername(data.getResultvalue().getUser().getUsername());
						use.setFace(data.getResultvalue().getUser().getFace());
						use.setTelphone(login_telphone_edit.getText().toString());
						use.setPwd(user_pwd_edit.getText().toString());
						use.setSex(data.getResultvalue().getUser().getSex());
						appcontext.saveLoginInfo(use);
						 // Push delivery is resumed after login only if it had been stopped.
						 if(JPushInterface.isPushStopped(appcontext)){
							 JPushInterface.resumePush(appcontext);
						 }
						Toast.makeText(LoginActivity.this, "登录成功："+data.getResultvalue().getUser().getUsername(), Toast.LENGTH_SHORT).show();
						// A caller that started this screen for a result gets RESULT_OK only here;
						// closing through the title image sets no result.
						setResult(Activity.RESULT_OK);
						LoginActivity.this.finish();
						Toast.makeText(LoginActivity.this, "登录成功：", Toast.LENGTH_SHORT).show();
			 }else{
					Toast.makeText(LoginActivity.this, data.getResultmsg(), Toast.LENGTH_SHORT).show();
			} 
		}
		@Override
		public void onFinish() {
			super.onFinish();
			// onFinish runs after success and failure alike, so the spinner is cancelled in both
			// cases; the null check covers a finish with no dialog created.
			if (m_pDialog != null) {
				m_pDialog.cancel();
			}
		}
		@Override
		public void onFailure(	int statusCode,org.apache.http.Header[] headers,byte[] responseBody, Throwable error) {
			// Any network or HTTP error shows a generic toast and keeps the screen open so the
			// user can try again.
			Toast.makeText(LoginActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
		}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Only the title image is registered with this listener; any other id does nothing.
		switch (v.getId()) {
		case R.id.title_mv:
			this.finish();		
			break;
		}	
	}


}
