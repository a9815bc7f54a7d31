/*
 * Video playback screen that takes its title from the title extra of the starting intent. It works
 * with the player held in MyApplication.getInstance().VideoPlaying. Leaving through the title-bar
 * back icon or the back key finishes via AppManager, releases all JCVideoPlayer videos and clears
 * that shared reference. On pause, a playing video gets its start button clicked, and a video
 * still preparing is released.
 */
package com.sollevik.kszdx.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.AppManager;
import com.sollevik.kszdx.application.MyApplication;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 视频播放页面
 *
 */
public class VedioActivity extends BaseActivity {

	Bundle bundle;
    /**
     * The starting intent must carry extras, since onCreate calls getString directly on the
     * returned bundle.
     */
    public Bundle getbundle_video(){
    	bundle =getIntent().getExtras();
		 return bundle;
    	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vedio_main);
		ImageView title_mv = (ImageView) findViewById(R.id.title_mv);
		TextView title_tv_center = (TextView) findViewById(R.id.title_tv_center);
		title_tv_center.setText(getbundle_video().getString("title"));
		title_mv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity();
				JCVideoPlayer.releaseAllVideos();
				MyApplication.getInstance().VideoPlaying = null;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(MyApplication.getInstance().VideoPlaying != null){
			if(MyApplication.getInstance().VideoPlaying.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING){
				MyApplication.getInstance().VideoPlaying.startButton.performClick();
			} else if(MyApplication.getInstance().VideoPlaying.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING){
				JCVideoPlayer.releaseAllVideos();
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts and key repeats are ignored; the event is still passed on
		// to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			AppManager.getAppManager().finishActivity();
			JCVideoPlayer.releaseAllVideos();
			MyApplication.getInstance().VideoPlaying = null;
		}
		return super.onKeyDown(keyCode, event);
	}

}
