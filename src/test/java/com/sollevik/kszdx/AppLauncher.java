package com.sollevik.kszdx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollevik.kszdx.activity.VedioMainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host (not a test): the backend stand-in, then Robolectric launches the manifest's
 * launcher activity, goes through the splash into the home page and prints what the home page lists.
 */
public class AppLauncher {

	public static void main(String[] args) {
		// Runs the Launch test through JUnitCore so the launch can be started from main. The exit
		// code is 0 only if it passed.
		Result result = new JUnitCore().run(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The activity that the manifest's MAIN/LAUNCHER intent names, started as the launcher would. */
	@SuppressWarnings("unchecked")
	public static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher intent, so this follows whichever activity
		// the manifest names.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launcher activity → splash → home page, waiting until the home page lists both categories' rows. */
	public static VedioMainActivity home() throws Exception {
		// Must come first, so the server address is set before the app first reaches
		// HttpConstants.
		Backend.start();
		// Stores isFirst=false in the "first" preferences before the launcher activity can read
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		Activity start = launch();
		// The main looper is paused, so 3.1 s of virtual time are advanced to let delayed posts of
		// up to that length run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		// Robolectric only records the started intent, so the home activity is built from it here.
		final VedioMainActivity home = Robolectric.buildActivity(VedioMainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		// Rows arrive from asynchronous HTTP answers. Waiting on both lists avoids reading a
		// half-filled page.
		Backend.waitFor(() -> rows(home, R.id.category_text_vedio_id) > 0 && rows(home, R.id.activity_home_news_addview_id) > 0);
		return home;
	}

	public static int rows(Activity activity, int list) {
		// Each row is one child of the container view.
		return ((ViewGroup) activity.findViewById(list)).getChildCount();
	}

	static void print(Activity home, int name, int list, int title, int describe) {
		// Prints the section name, then one "title — describe" line per row.
		System.out.println(((TextView) home.findViewById(name)).getText());
		ViewGroup rows = (ViewGroup) home.findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			System.out.println("  " + ((TextView) rows.getChildAt(i).findViewById(title)).getText() + " — "
					+ ((TextView) rows.getChildAt(i).findViewById(describe)).getText());
		}
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			VedioMainActivity home = home();
			print(home, R.id.home_type_tv, R.id.category_text_vedio_id, R.id.main_gv_text2, R.id.main_gv_text3);
			print(home, R.id.home_type_tv1, R.id.activity_home_news_addview_id, R.id.main_gv_text, R.id.main_gv_text1);
		}
	}
}
