/*
 * Runs the password-reset screen, which has one new-password field. The submit tap sends that
 * password with a code and a phone number, read as "code" and "telphone" properties from the
 * MyApplication instance. The screen does not collect those two values itself. The posted response
 * goes through the same checks as registration: JSON check, parse into ResponseData, then
 * resultcode "200" for success.
 */
package com.sollevik.kszdx.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    BiuEditText resetpwd_new_pwd_edit;
    Button resetpwd_sumbit_btn;
    TextView title_tv_center;
    private ImageView title_mv;
    /**
     * This client serves only the reset request; each post shows a new progress dialog held in
     * m_pDialog.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private ProgressDialog m_pDialog;
    MyApplication appcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetpwd);
        initfindbyid();
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResetPwdActivity");  //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetPwdActivity");// 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    private void initfindbyid() {
        resetpwd_new_pwd_edit=(BiuEditText)findViewById(R.id.resetpwd_new_pwd_edit_id);
        resetpwd_sumbit_btn=(Button)findViewById(R.id.resetpwd_sumbit_btn_id);
        title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        title_mv = (ImageView) findViewById(R.id.title_mv);
    }


    private void init() {

        //返回
        title_mv.setOnClickListener(this);
        // This cast assumes MyApplication.getContext returns the MyApplication instance; the two
        // properties are looked up at submit time, not here.
        appcontext=(MyApplication)MyApplication.getContext();
        title_tv_center.setText("重置密码");
        resetpwd_sumbit_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only emptiness is checked: any non-empty password, whitespace included, is sent,
                // with no confirmation field.
                if(!resetpwd_new_pwd_edit.getText().toString().equals("")){
                    reset(resetpwd_new_pwd_edit.getText().toString()
                            ,appcontext.getProperty("code"),appcontext.getProperty("telphone"));
                }else{
                    Toast.makeText(ResetPwdActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow uses this listener; tapping it closes the screen.
        switch (view.getId()) {
            case R.id.title_mv:
                finish();
                break;

            default:
                break;
        }
    }

    //修改密码
    protected void reset(String newpwd, String code,
                         String newmobile) {
        // Posts to HttpConstants.ModifyPwd with parameters that HttpConstants.updatepwd builds.
        // The argument order is new password, code, then phone number, so callers must keep that
        // order.
        asyncHttpClient.post(HttpConstants.ModifyPwd, HttpConstants.updatepwd(newpwd,code,newmobile),
                new AsyncHttpResponseHandler(){
                    public void onStart() {
                        super.onStart();
                        m_pDialog = new ProgressDialog(ResetPwdActivity.this);
                        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        m_pDialog.setMessage("正在加载数据，请稍等……");
                        m_pDialog.setIndeterminate(false);
                        // Cancelling the dialog only hides it; the post keeps running and its
                        // callbacks still fire.
                        m_pDialog.setCancelable(true);
                        m_pDialog.show();
                    };
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        String s = new String(arg2);
                        JsonValidator validator = new JsonValidator();

                        boolean isjson=validator.validate(s);

                        if(isjson==false){
                            Toast.makeText(ResetPwdActivity.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ResponseData question= GsonUtil.fromJson(s,ResponseData.class);
                        if(question.getResultcode().equals("200")){
                            // On success the server's own resultmsg is shown instead of a fixed
                            // text, and then the screen closes.
                            Toast.makeText(ResetPwdActivity.this, question.getResultmsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(ResetPwdActivity.this, question.getResultmsg(),Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both onSuccess and onFailure, so the dialog is
                        // dismissed on every outcome.
                        if (m_pDialog != null) {
                            m_pDialog.cancel();
                        }
                    };

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        // Transport errors and error HTTP statuses land here with a fixed toast;
                        // the screen stays open so the user can retry.
                        Toast.makeText(ResetPwdActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
