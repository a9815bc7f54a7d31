/*
 * Shows a web page named by the launching intent: extra "KEY" becomes the title text, extra "link"
 * is the URL loaded, and tapping the title image closes the screen.
 */
package com.sollevik.kszdx.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.kszdx.R;

/**
 * 网页页面（在线咨询、隐私协议等）
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		((TextView) findViewById(R.id.title_tv_center)).setText(getIntent().getStringExtra("KEY"));
		ImageView title_mv = (ImageView) findViewById(R.id.title_mv);
		title_mv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("link"));
	}
}
