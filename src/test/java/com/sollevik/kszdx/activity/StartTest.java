/*
 * Robolectric tests of the Start screen launched through AppLauncher. On the first run the screen
 * shows a swipeable guide whose last page reveals a button to the home page. On later runs it
 * shows the splash and moves on after about three seconds. The first-run state is kept under
 * isFirst in the "first" shared preferences.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sollevik.kszdx.AppLauncher;
import com.sollevik.kszdx.R;

import java.time.Duration;
import java.util.function.Consumer;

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

	/** A horizontal fling from x0 to x1: down, move, up 20 ms later. */
	static void fling(Consumer<MotionEvent> to, float x0, float x1) {
		// All three events share down time t, and the 10 ms steps give the gesture a speed of 300
		// px in 20 ms, about 15,000 px/s.
		long t = SystemClock.uptimeMillis();
		to.accept(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 100, 0));
		to.accept(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 100, 0));
		to.accept(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, 100, 0));
	}

	@Test
	public void guideFlingsToItsLastPageWhoseButtonOpensTheHomePage() throws Exception {
		Start start = (Start) AppLauncher.launch();
		View flow = start.findViewById(R.id.main_viewflow_start), button = start.findViewById(R.id.start_sumbit_btn_id);
		// The first fling reaches the middle page, where the button stays hidden; the second
		// reaches the page showing drawable two.
		fling(flow::dispatchTouchEvent, 400, 100);
		assertEquals(View.GONE, button.getVisibility());
		fling(flow::dispatchTouchEvent, 400, 100);
		assertEquals(R.drawable.two, shadowOf(((ImageView) start.main_viewflow.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, button.getVisibility());
		// Flinging back hides the button again, and the next forward fling returns to the last
		// page before the click.
		fling(flow::dispatchTouchEvent, 100, 400);
		assertEquals(View.GONE, button.getVisibility());
		fling(flow::dispatchTouchEvent, 400, 100);
		button.performClick();
		assertEquals(false, start.preferences.getBoolean("isFirst", true));
		assertEquals(VedioMainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartLeadsThroughTheSplashToTheHomePage() throws Exception {
		// commit writes synchronously, so the launch below already reads isFirst as false.
		RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		Activity start = AppLauncher.launch();
		assertEquals(View.VISIBLE, start.findViewById(R.id.start_rl_id).getVisibility());
		// 3.1 s of main-looper time covers the splash delay, so by then the home page has been
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(VedioMainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
