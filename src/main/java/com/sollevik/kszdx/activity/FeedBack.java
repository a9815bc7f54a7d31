package com.sollevik.kszdx.activity;

import android.app.ProgressDialog;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * Screen that sends the text in feedback_edt to HttpConstants.user_feedback and closes itself once
 * the server answers with any body.
 */
public class FeedBack extends BaseActivity implements View.OnClickListener{

    public AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
    Button feedback_btn;
    BiuEditText feedback_edt;
    MyApplication appcontext;
    private ProgressDialog m_pDialog;

    TextView title_tv_center;
    private ImageView title_mv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        findbyid();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one given to onPageEnd in onPause, so
        // that both calls describe the same page.
        MobclickAgent.onPageStart("FeedBack");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBack");
        MobclickAgent.onPause(this);
    }
    public  void findbyid(){
        title_tv_center=(TextView)findViewById(R.id.title_tv_center);
        title_mv=(ImageView)findViewById(R.id.title_mv);
        feedback_btn=(Button)findViewById(R.id.feedback_btn);
        feedback_edt=(BiuEditText)findViewById(R.id.feedback_edt);
    }
    public  void init(){
        title_tv_center.setText("问题反馈");

title_mv.setOnClickListener(this);
        feedback_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.feedback_btn:
                // 把输入的消息传递给服务器
                getfeedback(feedback_edt.getText().toString());
                break;
            case  R.id.title_mv:
                finish();
                break;
        }

    }

    /**
     * The text is sent exactly as typed, including empty text. Nothing is checked before the
     * request.
     */
    protected  void  getfeedback(String adv){

        asyncHttpClient.get(HttpConstants.user_feedback, HttpConstants.feedback(adv),new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created in onStart, so m_pDialog is set before onFinish cancels
                // it. Because it is cancelable, the back key can close the dialog, but the request
                // keeps running.
                m_pDialog = new ProgressDialog(FeedBack.this);
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                m_pDialog.setMessage("正在加载数据，请稍等……");
                m_pDialog.setIndeterminate(false);
                m_pDialog.setCancelable(true);
                m_pDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // new String(byte[]) decodes the body with the platform default charset.
                String response=new String(responseBody);

                   if (new JsonValidator().validate(response)){
                       ResponseData rps= GsonUtil.fromJson(response,ResponseData.class);
                          Toast.makeText(FeedBack.this, "" + rps.getResultmsg().toString(), Toast.LENGTH_SHORT).show();

               }else {
                     Toast.makeText(FeedBack.this, "服务器json格式错误,正在抢修", Toast.LENGTH_LONG).show();
                   }
                   // This runs for both valid and malformed JSON, so any answer closes the screen.
                   // Only onFailure leaves it open, so the text can be sent again.
                   finish();

                    }

            @Override
            public void onFinish() {
                super.onFinish();
                // The guard covers the case where onFinish runs while no dialog has been created.
                if (m_pDialog != null) {
                    m_pDialog.cancel();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        Toast.makeText(FeedBack.this,"提交数据失败",Toast.LENGTH_SHORT).show();

                    }
        });

    }

}
