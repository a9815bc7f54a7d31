/*
 * Robolectric tests of the photo viewer and the web page screen. The photo test starts the local
 * backend and opens the viewer on one of its pictures. It waits until Universal Image Loader has
 * put that exact bitmap into the ImageView, double-taps, and checks that the image matrix scaled
 * up. The web test needs no server, because it checks only the title, the URL handed to the
 * WebView and the JavaScript setting.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoAndWebViewTest {

	/**
	 * Reads the horizontal scale factor of the view's image matrix, where 1.0 is unzoomed; the
	 * zoom check compares it before and after the taps.
	 */
	static float scale(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m[Matrix.MSCALE_X];
	}

	/** The view shows the picture that Universal Image Loader fetched from url (not a placeholder). */
	static boolean shows(ImageView v, String url) {
		// Compares bitmap identity with the first memory-cache entry for url, so a placeholder or
		// error drawable, even a BitmapDrawable, never counts.
		List<Bitmap> got = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
		return !got.isEmpty() && v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() == got.get(0);
	}

	@Test
	public void photoLoadsFromTheServerZoomsOnDoubleTapAndBackCloses() {
		Backend.start();
		String photo = "http://127.0.0.1:" + Backend.SERVER.port() + "/img/d1.png";
		PhotoViewActivity p = Robolectric.buildActivity(PhotoViewActivity.class, new Intent().putExtra("photo", photo)).setup().get();
		ImageView iv = p.findViewById(R.id.iv_photo);
		Backend.waitFor(() -> shows(iv, photo));
		assertEquals(View.GONE, p.findViewById(R.id.btn_loading).getVisibility());
		float before = scale(iv);
		long t = SystemClock.uptimeMillis();
		// Two down/up pairs 150 ms apart at the same point make a double tap, and every event
		// carries t as its down time.
		for (int[] e : new int[][] { { 0, MotionEvent.ACTION_DOWN }, { 50, MotionEvent.ACTION_UP }, { 150, MotionEvent.ACTION_DOWN }, { 200, MotionEvent.ACTION_UP } })
			iv.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], e[1], 100, 100, 0));
		// Runs the zoom animation posted on the main looper to its end before the scale is read
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(scale(iv) > before * 1.5f);
		p.findViewById(R.id.btn_back).performClick();
		assertTrue(p.isFinishing());
	}

	@Test
	public void webPageShowsItsTitleAndLoadsItsLink() {
		WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("KEY", "在线咨询").putExtra("link", "http://127.0.0.1/Index/about")).setup().get();
		assertEquals("在线咨询", ((TextView) w.findViewById(R.id.title_tv_center)).getText().toString());
		WebView web = w.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/Index/about", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		w.findViewById(R.id.title_mv).performClick();
		assertTrue(w.isFinishing());
	}
}
