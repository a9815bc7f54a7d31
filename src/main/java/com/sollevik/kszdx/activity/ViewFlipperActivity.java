/*
 * Shows a guide as ViewFlipper pages that change on horizontal flings: all touches go to a
 * GestureDetector, which reports flings to onFling. Tapping tvInNew opens VedioMainActivity,
 * finishes this screen, and stores isFirst=false in the "first" preferences.
 */
package com.sollevik.kszdx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sollevik.kszdx.R;

/**
 * 引导界面
 */
public class ViewFlipperActivity extends Activity implements GestureDetector.OnGestureListener {
	private GestureDetector mGestureDetector;

	private ViewFlipper mVFActivity;

	private TextView tvInNew;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_viewflipper);
		initView();

	}

	private void initView() {
		// Private preferences file "first"; this activity only writes to it.
		preferences = getSharedPreferences("first", MODE_PRIVATE);


		mVFActivity = (ViewFlipper) findViewById(R.id.vf_activity);
		tvInNew = (TextView) findViewById(R.id.tvInNew);
		// The activity itself is the listener, so detected flings arrive in onFling.
		mGestureDetector = new GestureDetector(this);

		tvInNew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//更新界面
				Intent intent = new Intent(ViewFlipperActivity.this, VedioMainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				// finish only schedules the close, so the preference write below still runs in
				// this handler.
				finish();
				//更新状态
				SharedPreferences.Editor editor = preferences.edit();
         		editor.putBoolean("isFirst", false);
				// commit writes synchronously.
				editor.commit();
			}
		});
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// Only the start and end x positions decide the direction. For example, 300 to 100 moves
		// left and shows the next page; equal x values return false.
		if (e1.getX() > e2.getX()) {
			mVFActivity.showNext();
		} else if (e1.getX() < e2.getX()) {
			mVFActivity.showPrevious();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Forwards every touch that reaches the activity to the detector and returns its result.
		return this.mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float arg2,float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}
}
