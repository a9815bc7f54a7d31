/*
 * Runs the registration screen. The user picks male or female with two image toggles, which set
 * sexselect, and enters a phone number, an SMS code, a username and a password twice. The get-code
 * button checks the phone number against a pattern, starts a countdown on the button and sends a
 * GET request for the code. The submit button checks that every field is filled and that the
 * passwords match, then posts everything. Both responses are checked as JSON, parsed into
 * ResponseData and treated as successful only when resultcode is "200".
 */
package com.sollevik.kszdx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.sollevik.kszdx.weidgt.BiuEditText;
import com.sollevik.kszdx.weidgt.Countdown;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These inputs are read only when a button is tapped; nothing caches their text between taps.
     */
    BiuEditText register_telphone_edit,register_code_edit,register_username_edit,register_pwd_edit,
            register_sure_pwd_edit;
    Button register_success_btn,getCodeBtn;
    String id;
    /**
     * Each registration request creates a new dialog in onStart, and onFinish cancels it; the
     * field stays null until the first request starts.
     */
    private ProgressDialog m_pDialog;

    TextView title_tv_center;
    private ImageView maleiv,femaleiv,title_mv;
    /**
     * One client is shared by the code request and the registration request.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * The default "男" matches init drawing the male image as selected. The two image listeners
     * overwrite it, and regist sends it unchanged as the sex parameter.
     */
    String sexselect="男";
    /**
     * Each valid get-code tap replaces this with a new instance.
     */
    private Countdown Counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist);
        // initfindbyid must run before init, because init dereferences every view it looks up.
        initfindbyid();
        init();

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");  //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");// 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }


    /**
     * Opens the agreement page in WebViewActivity with the page title as the "KEY" extra and a
     * left-slide transition. init calls this, so every creation of this screen also opens that
     * page on top of it.
     */
    public void clickys() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("link", "http://app-host.example/app1dxzl36z/index.php/Index/agreement.html");
        intent.putExtra("KEY", "隐私政策");
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);

    }

    private void initfindbyid() {
        title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        title_mv = (ImageView) findViewById(R.id.title_mv);
        getCodeBtn=(Button)findViewById(R.id.getCode_Btn_id);
        register_telphone_edit=(BiuEditText)findViewById(R.id.register_telphone_edit_id);
        register_code_edit=(BiuEditText)findViewById(R.id.register_code_edit_id);
        register_username_edit=(BiuEditText)findViewById(R.id.register_username_edit_id);
        register_pwd_edit=(BiuEditText)findViewById(R.id.register_pwd_edit_id);
        register_sure_pwd_edit=(BiuEditText)findViewById(R.id.register_sure_pwd_edit_id);
        register_success_btn=(Button)findViewById(R.id.register_success_btn_id);
        femaleiv=(ImageView)findViewById(R.id.femaleiv);
        maleiv=(ImageView)findViewById(R.id.maleiv);
    }


    private void init() {
        clickys();
        // Start with male selected, so the images agree with the default sexselect.
        femaleiv.setImageDrawable(getResources().getDrawable(R.drawable.unselect));
        maleiv.setImageDrawable(getResources().getDrawable(R.drawable.select));
        sexselect="男";
        maleiv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                femaleiv.setImageDrawable(getResources().getDrawable(R.drawable.unselect));
                maleiv.setImageDrawable(getResources().getDrawable(R.drawable.select));
                sexselect="男";
            }
        });
        femaleiv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                femaleiv.setImageDrawable(getResources().getDrawable(R.drawable.select));
                maleiv.setImageDrawable(getResources().getDrawable(R.drawable.unselect));
                sexselect="女";
            }
        });
        title_tv_center.setText("注册");
        //返回
        title_mv.setOnClickListener(this);
        register_success_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each field's text is compared with "", so whitespace-only input counts as
                // filled; if any field is empty, one toast covers them all.
                if(!register_telphone_edit.getText().toString().equals("")&&!register_code_edit.getText().toString().equals("")&&!register_username_edit.getText().toString().equals("")
                        &&!register_pwd_edit.getText().toString().equals("")&&!register_sure_pwd_edit.getText().toString().equals("")){
                    // The two passwords must match exactly, case and spaces included, before
                    // anything is sent.
                    if(register_pwd_edit.getText().toString().equals(register_sure_pwd_edit.getText().toString())){
                        regist(register_telphone_edit.getText().toString(),register_pwd_edit.getText().toString()
                                ,register_username_edit.getText().toString(),register_code_edit.getText().toString(),sexselect);
                    }else{
                        Toast.makeText(RegisterActivity.this, "密码与确认密码不一致", Toast.LENGTH_SHORT).show();;
                    }
                }else{
                    Toast.makeText(RegisterActivity.this, "以上内容不能为空", Toast.LENGTH_SHORT).show();;
                }

            }
        });

        //获取手机的验证码
        getCodeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //1.判断手机号码是否是手机号码格式
                String str = "^[1][3-8]\\d{9}";
                if( register_telphone_edit.getText().toString().matches(str)){
                    // The countdown gets the button itself, a 60000 ms span and a 1000 ms step,
                    // and it starts before the request is sent.
                    Counter=new Countdown(getCodeBtn,
                            60000, 1000);
                    Counter.start();
                    getcode(register_telphone_edit.getText().toString());
                }else{
                    Toast.makeText(RegisterActivity.this, "不是电话号码", Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    //获取验证接口
    protected void getcode(String mobile) {
        // Sends a GET to HttpConstants.RegisterCode with the parameters that HttpConstants.getcode
        // builds from the number; the handler callbacks run on the thread that made the request.
        asyncHttpClient.get(HttpConstants.RegisterCode, HttpConstants.getcode(mobile),
                new AsyncHttpResponseHandler(){
                    public void onStart() {
                        super.onStart();
                    };
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        // The body bytes are decoded with the platform's default charset.
                        String s = new String(arg2);
                        JsonValidator validator = new JsonValidator();

                        // Validating first means a malformed body produces a toast and an early
                        // return instead of reaching the Gson parse.
                        boolean isjson=validator.validate(s);

                        if(isjson==false){
                            Toast.makeText(RegisterActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData question= GsonUtil.fromJson(s,ResponseData.class);
                        // Success is the string "200" in the body, not the HTTP status; any other
                        // code shows the server's resultmsg.
                        if(question.getResultcode().equals("200")){

                            Toast.makeText(RegisterActivity.this, "获取验证码成功："+"", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(RegisterActivity.this, question.getResultmsg(),Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    };

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        // Reached on transport errors and error HTTP statuses, when no body is
                        // parsed.
                        Toast.makeText(RegisterActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so the other ids fall through to
        // default.
        switch (view.getId()) {
            case R.id.title_mv:
                finish();
                break;

            default:
                break;
        }
    }

    //注册
    protected void regist(String mobile, String password,
                          String username, String code,String sex) {
        // Posts the five values as built by HttpConstants.register. The dialog is shown from
        // onStart and cancelled from onFinish, which runs after either onSuccess or onFailure.
        asyncHttpClient.post(HttpConstants.RegisterUser, HttpConstants.register(mobile,password,username,code,sex),
                new AsyncHttpResponseHandler(){
                    public void onStart() {
                        super.onStart();
                        m_pDialog = new ProgressDialog(RegisterActivity.this);
                        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        m_pDialog.setMessage("正在加载数据，请稍等……");
                        m_pDialog.setIndeterminate(false);
                        // The dialog is cancelable, but no cancel listener is set, so dismissing
                        // it leaves the request running.
                        m_pDialog.setCancelable(true);
                        m_pDialog.show();
                    };
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        String s = new String(arg2);
                        JsonValidator validator = new JsonValidator();

                        boolean isjson=validator.validate(s);

                        if(isjson==false){
                            Toast.makeText(RegisterActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData question= GsonUtil.fromJson(s,ResponseData.class);
                        if(question.getResultcode().equals("200")){

                            Toast.makeText(RegisterActivity.this, "注册成功："+"", Toast.LENGTH_SHORT).show();
                            // After a successful registration the screen closes and returns to
                            // whichever screen started it.
                            finish();
                        }else{
                            Toast.makeText(RegisterActivity.this, question.getResultmsg(),Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This guards against the field still being null, because onFinish cancels
                        // whatever dialog the field holds.
                        if (m_pDialog != null) {
                            m_pDialog.cancel();
                        }
                    };

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        Toast.makeText(RegisterActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
