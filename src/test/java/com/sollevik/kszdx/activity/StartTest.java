package com.sollevik.kszdx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.sollevik.kszdx.AppLauncher;
import com.sollevik.kszdx.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsTheGuide() throws Exception {
		Activity start = AppLauncher.launch();
		assertEquals(Start.class, start.getClass());
		assertEquals(View.VISIBLE, start.findViewById(R.id.viewFlowFrame).getVisibility());
		assertEquals(View.GONE, start.findViewById(R.id.start_rl_id).getVisibility());
	}

	@Test
	public void laterStartLeadsThroughTheSplashToTheHomePage() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		Activity start = AppLauncher.launch();
		assertEquals(View.VISIBLE, start.findViewById(R.id.start_rl_id).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(VedioMainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
