/*
 * Checks the home screen's video and news rows, its two category links, the back-key exit rule and
 * the no-network path. open() clicks a view, requires the next started activity to be the video
 * list screen and returns its intent for more checks. The first test follows rows and category
 * names into that screen and closes it both by its title image and by the back key. Home screens
 * come from AppLauncher.home(), except in the no-network test, which removes the active network
 * before building the activity.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollevik.kszdx.AppLauncher;
import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeAndVideoTest {

	static Intent open(VedioMainActivity home, View v) {
		v.performClick();
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(VedioActivity.class.getName(), i.getComponent().getClassName());
		return i;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void homeRowsAndNamesOpenTheVideoPageWhichBackAndItsImageClose() throws Exception {
		VedioMainActivity home = AppLauncher.home();
		// A normal launch is expected to show neither a toast nor a dialog.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ViewGroup videos = home.findViewById(R.id.category_text_vedio_id), news = home.findViewById(R.id.activity_home_news_addview_id);
		assertEquals("2024-03-02", text(videos.getChildAt(0), R.id.hys_right_tv1));
		assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.vedio_iv).getVisibility());
		// News rows differ in image visibility: the first hides it and the second shows it.
		assertEquals(View.GONE, news.getChildAt(0).findViewById(R.id.reason_item_img).getVisibility());
		assertEquals(View.VISIBLE, news.getChildAt(1).findViewById(R.id.reason_item_img).getVisibility());
		// The category name view's intent carries the category as its title extra.
		assertEquals("癫痫知识", open(home, home.findViewById(R.id.home_type_tv1)).getStringExtra("title"));
		Intent row = open(home, videos.getChildAt(1));
		assertEquals("2", row.getStringExtra("id"));
		VedioActivity video = Robolectric.buildActivity(VedioActivity.class, row).setup().get();
		// Rows and the video category open the same screen, which is titled by the video category.
		assertEquals("癫痫视频", text(video.getWindow().getDecorView(), R.id.title_tv_center));
		video.findViewById(R.id.title_mv).performClick();
		assertTrue(video.isFinishing());
		row = open(home, news.getChildAt(0));
		assertEquals("癫痫知识", row.getStringExtra("title"));
		assertEquals("4", row.getStringExtra("id"));
		video = Robolectric.buildActivity(VedioActivity.class, open(home, home.findViewById(R.id.home_type_tv))).setup().get();
		assertEquals("癫痫视频", text(video.getWindow().getDecorView(), R.id.title_tv_center));
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(video.isFinishing());
	}

	@Test
	public void backTwiceWithinThreeSecondsLeaves() throws Exception {
		VedioMainActivity home = AppLauncher.home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only warns; the process is killed on the second press.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次将离开程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void withoutNetworkHomeAsksForWifi() {
		Backend.start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the activity find no connection at startup.
		shadowOf(cm).setActiveNetworkInfo(null);
		VedioMainActivity home = Robolectric.buildActivity(VedioMainActivity.class).setup().get();
		assertEquals("没有网络，请获取网络！", ShadowToast.getTextOfLatestToast());
		assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, shadowOf(home).getNextStartedActivity().getAction());
		home.findViewById(R.id.home_type_tv).performClick();
		home.findViewById(R.id.home_type_tv1).performClick();
		// With no network the category links start nothing; the Wi-Fi picker intent was already
		// taken from the queue above.
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
