/*
 * Covers the personal centre screen both logged in and logged out: renaming, changing the
 * password, the favourites and about links, update checks, the exit button and choosing a head
 * picture. Account helpers come from AccountTest by static import, and loggedIn registers a phone,
 * logs in with a password built from its last four digits and opens the screen. Dialog content is
 * read from the latest shown dialog, so each step opens its dialog and acts on it before another
 * appears.
 */
package com.sollevik.kszdx.activity;

import static com.sollevik.kszdx.activity.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.kszdx.AppLauncher;
import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.sollevik.kszdx.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

	@Before
	public void setUp() {
		Backend.start();
		PersonalCenter.appContext = MyApplication.getInstance(); // a static set once per JVM; each test has a new application
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static void versionCode(int code) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = code;
	}

	static PersonalCenter loggedIn(String phone) {
		// For a phone ending in 4101 the password is pw4101.
		register(phone, "pw" + phone.substring(7));
		logIn(phone, "pw" + phone.substring(7), "登录成功：");
		return open(PersonalCenter.class, null);
	}

	@Test
	public void loggedInRenamesAndChangesPassword() {
		PersonalCenter p = loggedIn("13800044101");
		assertEquals("用户4101", text(p, R.id.user_name_tv_id));
		// ImageLoader loads the head image under a key that starts with the face URL followed by
		// an underscore.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) p.findViewById(R.id.user_head_img_id))
				.startsWith(MyApplication.getInstance().getLoginInfo().getFace() + "_")); // the face's cache key

		p.findViewById(R.id.user_name_id).performClick();
		((TextView) shadowOf(dialog()).getView()).setText("新名4101");
		expect(dialog().getButton(AlertDialog.BUTTON_POSITIVE), "昵称修改成功");
		assertEquals("新名4101", text(p, R.id.user_name_tv_id));
		assertEquals("新名4101", MyApplication.getInstance().getLoginInfo().getUsername());

		p.findViewById(R.id.user_pwd_id).performClick();
		// The password dialog's view holds the old password field first and the new one second.
		ViewGroup pwds = (ViewGroup) shadowOf(dialog()).getView();
		((TextView) pwds.getChildAt(0)).setText("wrong");
		((TextView) pwds.getChildAt(1)).setText("np4101");
		expect(dialog().getButton(AlertDialog.BUTTON_POSITIVE), "原密码错误");
		p.findViewById(R.id.user_pwd_id).performClick();
		pwds = (ViewGroup) shadowOf(dialog()).getView();
		((TextView) pwds.getChildAt(0)).setText("pw4101");
		((TextView) pwds.getChildAt(1)).setText("np4101");
		expect(dialog().getButton(AlertDialog.BUTTON_POSITIVE), "密码修改成功");
		// After a successful change the stored login info no longer keeps a password.
		assertNull(MyApplication.getInstance().getLoginInfo().getPwd());

		// Logging in with the new password and seeing the new name shows that both changes outlast
		// the session.
		logIn("13800044101", "np4101", "登录成功：");
		assertEquals("新名4101", MyApplication.getInstance().getLoginInfo().getUsername());
	}

	@Test
	public void loggedOutOffersLogInAndLeavesThePageUsable() {
		PersonalCenter p = open(PersonalCenter.class, null);
		AlertDialog login = dialog();
		assertTrue(login.isShowing());
		// Dismissing the login prompt with this button leaves the rest of the page usable.
		login.findViewById(R.id.ortherbtnweb).performClick();
		assertFalse(login.isShowing());

		p.findViewById(R.id.user_collect_id).performClick();
		Intent collect = shadowOf(p).getNextStartedActivity();
		assertEquals(MycollectActivity.class.getName(), collect.getComponent().getClassName());
		assertEquals("我的收藏", collect.getStringExtra("KEY"));
		p.findViewById(R.id.aboutme).performClick();
		assertEquals(WebViewActivity.class.getName(), started(p));

		// At the real version code the check reports the app is current; after the installed code
		// is lowered to zero, a new-version dialog appears.
		expect(p.findViewById(R.id.user_check_id), "当前已是最新版本");
		versionCode(0);
		p.findViewById(R.id.user_check_id).performClick();
		Backend.waitFor(() -> dialog() != login && dialog().isShowing());
		assertEquals("发现新版本", shadowOf(dialog()).getTitle().toString());

		// personcentershowlogin reopens the prompt; its cancel control closes it, and the other
		// button closes it and starts the login screen.
		p.personcentershowlogin();
		dialog().findViewById(R.id.customviewtvimgCancel).performClick();
		assertFalse(dialog().isShowing());
		p.personcentershowlogin();
		dialog().findViewById(R.id.ortherbtnemil).performClick();
		assertFalse(dialog().isShowing());
		assertEquals(LoginActivity.class.getName(), started(p));
	}

	@Test
	public void exitButtonTwiceClosesEveryScreen() {
		Activity other = open(LoginActivity.class, null);
		PersonalCenter p = open(PersonalCenter.class, null);
		dialog().findViewById(R.id.ortherbtnweb).performClick();
		// The first exit click only warns; the second asks for confirmation, and accepting it
		// finishes both this screen and the login screen opened earlier.
		expect(p.findViewById(R.id.personcenter_outapp_btn_id), "再按一次将离开应用");
		p.findViewById(R.id.personcenter_outapp_btn_id).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Backend.waitFor(() -> p.isFinishing() && other.isFinishing());
	}

	@Test
	public void headPictureBecomesTheFace() {
		PersonalCenter p = loggedIn("13800044102");
		p.findViewById(R.id.user_head_id).performClick();
		GridviewHeadPic g = open(GridviewHeadPic.class, shadowOf(p).getNextStartedActivity());
		GridView grid = g.findViewById(R.id.head_gv_pic_id);
		Backend.waitFor(() -> grid.getAdapter() != null);
		// The grid offers five head pictures; picking the second finishes with RESULT_OK and sets
		// the face to the second head image.
		assertEquals(5, grid.getAdapter().getCount());
		grid.getAdapter().getView(1, null, grid).performClick();
		Backend.waitFor(g::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
		assertTrue(MyApplication.getInstance().getLoginInfo().getFace().endsWith("img/head2.png"));
		// Logging in again keeps that face, so the choice outlasts the session.
		logIn("13800044102", "pw4102", "登录成功：");
		assertTrue(MyApplication.getInstance().getLoginInfo().getFace().endsWith("img/head2.png"));
	}

	@Test
	public void homePageChecksForUpdatesQuietly() throws Exception {
		AppLauncher.home();
		// On launch the home screen checks for updates quietly, with no dialog and no up-to-date
		// toast; only a lowered version code brings up the new-version dialog.
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertNotEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		versionCode(0);
		Robolectric.buildActivity(VedioMainActivity.class).setup();
		Backend.waitFor(() -> dialog() != null);
		assertEquals("发现新版本", shadowOf(dialog()).getTitle().toString());
	}
}
