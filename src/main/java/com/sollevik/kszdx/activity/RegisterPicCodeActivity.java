/*
 * Shows a phone-number screen with a button and an image. ButterKnife fills the annotated views in
 * onCreate. init then attaches a text watcher that switches the button label between a get-code
 * prompt and a confirm label, depending on whether the phone field is empty. Clicks on the back
 * arrow, the button and the image all reach onClick.
 */
package com.sollevik.kszdx.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.weidgt.BiuEditText;
import com.sollevik.kszdx.weidgt.XButton;
import com.loopj.android.http.AsyncHttpClient;
import com.umeng.analytics.MobclickAgent;

public class RegisterPicCodeActivity extends BaseActivity implements View.OnClickListener {

    String id;

    @Bind(R.id.registerpiccode_telphone_edit_id)
    BiuEditText registerpiccodeTelphoneEditId;
    @Bind(R.id.getCodepic_Btn_id)
    XButton getCodepicBtnId;
    @Bind(R.id.title_mv)
    ImageView titleMv;
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    @Bind(R.id.pic_code_iv)
    ImageView picCodeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_pic_code);
        // Binding must come before init, because init and the watcher use fields that are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        init();

    }

    private void init() {


        registerpiccodeTelphoneEditId.addTextChangedListener(watcher);

    }

    /**
     * This is assigned during construction, before onCreate runs, so init can attach it safely.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // The label depends only on emptiness: a single typed digit already switches it to the
            // confirm label, and deleting the last character switches it back.
            if(arg0.length() == 0){
                getCodepicBtnId.setText("获取验证码");
            }else{
                getCodepicBtnId.setText("确定");
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterPicCodeActivity");  //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterPicCodeActivity");// 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
    @Override
    @OnClick({ R.id.title_mv, R.id.getCodepic_Btn_id, R.id.pic_code_iv})
    public void onClick(View arg0) {
        // Taps on pic_code_iv take the default branch.
        switch (arg0.getId()) {
            case R.id.title_mv:
                finish();
                break;
            case R.id.getCodepic_Btn_id:
                registerpiccodeTelphoneEditId.length();
                break;
            default:
                break;
        }
    }
}
