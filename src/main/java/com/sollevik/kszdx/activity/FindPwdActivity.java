/*
 * Drives the first step of password recovery: the user enters a phone number, asks for an SMS
 * code, then submits the number and code for the server to match. The get-code button checks the
 * number's format, starts a countdown on the button and calls getcode, while the confirm button
 * calls matchcode. Both requests share one AsyncHttpClient, and each reply passes a JSON check
 * before it is parsed into a ResponseData. A matched code stores the number and code on the
 * application, opens ResetPwdActivity and closes this screen.
 */
package com.sollevik.kszdx.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.application.MyApplication;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.JsonValidator;
import com.sollevik.kszdx.weidgt.BiuEditText;
import com.sollevik.kszdx.weidgt.Countdown;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class FindPwdActivity extends BaseActivity  implements View.OnClickListener{
   MyApplication appcontext;
    /**
     * Shared by getcode and matchcode; each request gets its own anonymous response handler.
     */
    public AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
    TextView title_tv_center;
    Button getCodeBtn;
    Button findpwd_success_btn;
    private ImageView title_mv;
    BiuEditText find_telphone_edit;
    BiuEditText find_code_edit;
    private  Countdown Counter;
    private ProgressDialog m_pDialog;
    /**
     * Views must be looked up before init, because init sets listeners and text on them; swapping
     * the two calls would leave those fields null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd);
        initfindbyid();
        init();
    }

    /**
     * Page start and session resume pair with the page end and pause calls in onPause for
     * analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindPwdActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindPwdActivity");
        MobclickAgent.onPause(this);

    }

    /**
     * Only the title-bar back arrow is routed here; the get-code and confirm buttons get their own
     * listeners in init.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId() ){

            case  R.id.title_mv:
                finish();
                break;

        }

    }
    private void initfindbyid(){
        title_mv=(ImageView)findViewById(R.id.title_mv);
        getCodeBtn=(Button)findViewById(R.id.getCode_Btn_id);
        find_telphone_edit=(BiuEditText)findViewById(R.id.find_telphone_edit_id);
        find_code_edit=(BiuEditText)findViewById(R.id.find_code_edit_id);
        title_tv_center=(TextView)findViewById(R.id.title_tv_center);
        findpwd_success_btn=(Button)findViewById(R.id.findpwd_success_btn_id);
    }
    private void init(){
        // Kept so that matchcode can store the phone number and code as application properties.
        appcontext=(MyApplication)MyApplication.getContext();
 title_tv_center.setText("找回密码");
title_mv.setOnClickListener(this);
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.matches needs the whole text to match: eleven digits, the first a 1 and
                // the second from 3 to 8. So 13812345678 passes, while 12812345678 or a ten-digit
                // number shows the error toast.
                if (find_telphone_edit.getText().toString().matches("^[1][3-8]\\d{9}")){
                    // The countdown gets the button, a 60000 ms span and a 1000 ms step, which is
                    // 60 steps; it starts before the request, so it runs whether or not the code
                    // is sent.
                    Counter = new Countdown(getCodeBtn, 60 * 1000, 1000);  //60s
                    Counter.start();
              //请服务器向该手机发送验证码短信
                      getcode(find_telphone_edit.getText().toString());
                }else {
                    Toast.makeText(FindPwdActivity.this,"不是电话号码",Toast.LENGTH_SHORT).show();
                  }
                            }
        });
        // Sends the current field values with no local check, so empty or badly formed input is
        // left to the server's reply.
        findpwd_success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          //把手机号码,验证码传给服务器配比
       matchcode(find_telphone_edit.getEditableText().toString(),find_code_edit.getText().toString());
                }
        });

    }
    //获取验证码
    protected void getcode(String phone){
        asyncHttpClient.get(HttpConstants.fpwdcode, HttpConstants.getcode(phone),new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Decodes the body with the platform default charset; the JSON check below guards
                // the Gson parse.
                String response=new String(responseBody);
                if (new JsonValidator().validate(response)){
                    ResponseData rps= GsonUtil.fromJson(response,ResponseData.class);

                    // Both branches show the server's own message, so the user can tell result
                    // code 200 from an error only by its text.
                    if (rps.getResultcode().equals("200")){
                        Toast.makeText(FindPwdActivity.this,rps.getResultmsg(),Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(FindPwdActivity.this,rps.getResultmsg(),Toast.LENGTH_SHORT).show();
                    }


                }else {
                    Toast.makeText(FindPwdActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Covers network errors and error HTTP statuses; the status and body are not shown
                // to the user.
                Toast.makeText(FindPwdActivity.this,"提交数据失败",Toast.LENGTH_SHORT).show();

            }
        });

    }

    //验证码配比
    protected void  matchcode(String phone,String code){

        // Sent as a POST, with parameters built from the phone number and the code.
        asyncHttpClient.post(HttpConstants.MatchCode, HttpConstants.matchtelcode(phone,code),new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response=new String(responseBody);

                if (new JsonValidator().validate(response)){
                    ResponseData rps= GsonUtil.fromJson(response,ResponseData.class);

                    // Only result code 200 moves on; any other code keeps the user on this screen
                    // with the server's message.
                    if (rps.getResultcode().equals("200")){
//保存电话号码,验证码
                        appcontext.setProperty("telphone",find_telphone_edit.getEditableText().toString());
                        // Both values are read from the fields when the reply arrives, not taken
                        // from the arguments that were sent.
                        appcontext.setProperty("code",find_code_edit.getText().toString());

                          Intent intent = new Intent(FindPwdActivity.this, ResetPwdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                         // finish only schedules the close, so this activity is still a usable
                         // context for the toast that follows.
                         finish();
                        Toast.makeText(FindPwdActivity.this,rps.getResultmsg(),Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(FindPwdActivity.this,rps.getResultmsg(),Toast.LENGTH_SHORT).show();
                    }


                }else {
                    Toast.makeText(FindPwdActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
              }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Toast.makeText(FindPwdActivity.this,"提交数据失败",Toast.LENGTH_SHORT).show();

            }
        });

    }






}
