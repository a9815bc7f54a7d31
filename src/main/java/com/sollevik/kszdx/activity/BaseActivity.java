/*
 * Base for the app's screens. onCreate builds the shared image display options and registers the
 * activity with AppManager, and onDestroy removes it again, so subclasses must call super in both.
 */
package com.sollevik.kszdx.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.AppManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 所有页面的父类
 */
public class BaseActivity extends Activity {
	protected DisplayImageOptions options;// 图片下载与显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading, empty-URI and failure cases all show the launcher icon, and images are
		// cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisk(true).build();
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}
}
