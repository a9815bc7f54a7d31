/*
 * Checks that launching the app reaches the home page with both category headings and more than
 * one row in each list, using AppLauncher.home for the launch.
 */
package com.sollevik.kszdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sollevik.kszdx.activity.VedioMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

	@Test
	public void launchReachesAHomePageListingTheStandInsCategories() throws Exception {
		VedioMainActivity home = AppLauncher.home();
		assertEquals("癫痫视频", ((TextView) home.findViewById(R.id.home_type_tv)).getText().toString());
		assertEquals("癫痫知识", ((TextView) home.findViewById(R.id.home_type_tv1)).getText().toString());
		// home() waits only for one row per list, so these checks ask for more.
		assertTrue(AppLauncher.rows(home, R.id.category_text_vedio_id) > 1);
		assertTrue(AppLauncher.rows(home, R.id.activity_home_news_addview_id) > 1);
	}
}
