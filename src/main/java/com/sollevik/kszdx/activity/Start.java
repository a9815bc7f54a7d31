/*
 * Launch screen that chooses between a first-run guide and a timed splash. The choice rests on the
 * isFirst flag in the private first preferences file, which defaults to true. On first run it
 * shows a paged flow of three guide images, and the last page reveals a button; pressing it stores
 * isFirst as false and moves on. Later launches go full screen, fade the layout in over three
 * seconds, and move on when the fade ends. Both paths end in redirectTo, which opens
 * VedioMainActivity and finishes this activity.
 */
package com.sollevik.kszdx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.adapter.ActivitiesImgFlowAdapter1;
import com.sollevik.kszdx.weidgt.CircleFlowIndicator;
import com.sollevik.kszdx.weidgt.QdyViewFlow;
import com.loopj.android.http.AsyncHttpClient;

/**
 * 启动界面
 */
public class Start extends Activity {

	QdyViewFlow main_viewflow;
	private CircleFlowIndicator main_viewflowindic;
	// 引导页面的几张图片
	int [] img = { R.drawable.one , R.drawable.three , R.drawable.two};
	Display display;
	String keytime;
	Button start_sumbit_btn_id;
	FrameLayout viewFlowFrame;
	RelativeLayout start_rl_id;
	SharedPreferences preferences;
	private boolean isFirst = false;
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();// 初始化

	/**
	 * 引导页
	 * 
	 * */
	private void goGuide() {
		viewFlowFrame.setVisibility(View.VISIBLE);
		start_rl_id.setVisibility(View.GONE);
		main_viewflow = (QdyViewFlow) findViewById(R.id.main_viewflow_start);
		main_viewflowindic = (CircleFlowIndicator) findViewById(R.id.main_viewflowindic);
		main_viewflow.setFlowIndicator(main_viewflowindic);
		main_viewflow.setSelection(0);
		display = getWindowManager().getDefaultDisplay();// 屏幕宽度
		main_viewflow.setAdapter(new ActivitiesImgFlowAdapter1(this, img));// 加载适配器
		// The side buffer and the indicator both take img.length, which is 3 for the three guide
		// drawables.
		main_viewflow.setmSideBuffer(img.length); // 实际图片张数
		// The indicator gets the screen width along with the count so it can center its circles.
		main_viewflowindic.setCircleCount(display.getWidth(), img.length); // 设置居中
		main_viewflow.setOnViewSwitchListener(new QdyViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				// Only the last page, index img.length - 1 = 2, shows the enter button; swiping
				// back hides it again.
				if (position == img.length - 1) {
					// 设置按钮可见
					start_sumbit_btn_id.setVisibility(View.VISIBLE);
				} else {
					start_sumbit_btn_id.setVisibility(View.GONE);
				}
			}

		});

		start_sumbit_btn_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("isFirst", false);
				// commit writes the flag synchronously before leaving, so the next launch takes
				// the splash path.
				editor.commit();
				redirectTo();// 跳转
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		preferences = getSharedPreferences("first", Context.MODE_PRIVATE);
		// Android requires requestWindowFeature to run before setContentView; calling it after
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(this, R.layout.m_start, null);
		setContentView(view); // 底图
		start_sumbit_btn_id = (Button) findViewById(R.id.start_sumbit_btn_id);
		viewFlowFrame = (FrameLayout) findViewById(R.id.viewFlowFrame);
		start_rl_id = (RelativeLayout) findViewById(R.id.start_rl_id);
		// A missing key counts as the first run.
		isFirst = preferences.getBoolean("isFirst", true);
		if (isFirst) {
			// 如果是第一次启动应用软件
			goGuide();
		} else {
			// 不是第一次则直接启动应用软件
			viewFlowFrame.setVisibility(View.GONE);
			start_rl_id.setVisibility(View.VISIBLE);
			// 全屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Fades the whole layout from 30% to full opacity over 3000 ms, and the listener below
			// starts the redirect when the fade ends.
			AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
			aa.setDuration(3000); // 3秒
			view.startAnimation(aa);
			// 跳转
			aa.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					redirectTo();
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationStart(Animation animation) {
				}
			});

		}
	}

	// 重定向
	private void redirectTo() {
		Intent intent = new Intent(Start.this, VedioMainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		// Finishing takes the launch screen off the back stack, so back from the main screen does
		// not return here.
		finish();
	}
}
