/*
 * Robolectric tests of the search screen against the local backend. Typing shows keyword
 * suggestions for Chinese or pinyin input. Picking a suggestion or pressing the search button asks
 * the server, and the results become rows in activity_home_hospital_addview that open detail
 * pages. Suggestions depend on the two storage permissions, so one test grants them up front and
 * another answers the runtime request through answerPermissions.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchThingTest {

	/**
	 * The screen under test; each open call replaces it.
	 */
	SearchThing s;

	void type(String text) {
		((EditText) s.findViewById(R.id.input_edit)).setText(text);
	}

	String shown(int id) {
		return ((TextView) s.findViewById(id)).getText().toString();
	}

	void open() {
		Backend.start();
		s = Robolectric.buildActivity(SearchThing.class).setup().get();
	}

	/**
	 * The reminder line stays empty until the server's answer arrives, so any text means the
	 * search finished.
	 */
	void waitForAnswer() {
		Backend.waitFor(() -> shown(R.id.search_reminder_tv).length() > 0);
	}

	@Test
	public void keywordsFromChineseOrPinyinSearchTheServerWhoseMatchesOpenTheirPages() {
		// Granted before the activity starts, so no permission request interrupts the typing.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		open();
		ListView keys = s.findViewById(R.id.auto_list);
		type("儿童");
		assertEquals("搜索", shown(R.id.operate_tv));
		assertEquals(1, keys.getAdapter().getCount());
		assertEquals("儿童癫痫", keys.getAdapter().getItem(0));
		type("dianxian");
		assertEquals(5, keys.getAdapter().getCount());
		type("xiaoer");
		assertEquals("小儿惊厥", keys.getAdapter().getItem(0));
		shadowOf(keys).performItemClick(0);
		waitForAnswer();
		// The server's count of 4 adds one for the matched disease to its hospitals, doctors and
		// articles; the disease page is started, and three rows follow.
		assertEquals("找到4条与“小儿惊厥”相关的内容", shown(R.id.search_reminder_tv));
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(DiseaseLibraryDetail.class.getName(), i.getComponent().getClassName());
		assertEquals("小儿惊厥|104", i.getStringExtra("title") + "|" + i.getStringExtra("id"));
		assertEquals(3, s.activity_home_hospital_addview.getChildCount());
		s.activity_home_hospital_addview.getChildAt(1).performClick();
		i = shadowOf(s).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("d2|李慧|癫痫专家", i.getStringExtra("id") + "|" + i.getStringExtra("title") + "|" + i.getStringExtra("KEY"));
		s.activity_home_hospital_addview.getChildAt(2).performClick();
		i = shadowOf(s).getNextStartedActivity();
		assertEquals("2|癫痫视频", i.getStringExtra("id") + "|" + i.getStringExtra("KEY"));
	}

	/**
	 * Acts as the system permission dialog: it checks that the screen asked for write and then
	 * read storage, and answers with one grant result per permission in that order.
	 */
	void answerPermissions(int... grants) {
		Intent dialog = shadowOf(s).getNextStartedActivityForResult().intent;
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
				dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
		shadowOf(s).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
				dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants));
	}

	@Test
	public void suggestionsWaitForTheStorageGrantAndADenialShowsNone() {
		open();
		type("x"); // an earlier search page asks first
		open();
		ListView keys = s.findViewById(R.id.auto_list);
		type("xiaoer");
		// One denial among the two leaves the list empty, and typing again before a new answer
		// still shows nothing.
		answerPermissions(PERMISSION_GRANTED, PERMISSION_DENIED);
		assertEquals(0, keys.getAdapter().getCount());
		type("儿童");
		assertEquals(0, keys.getAdapter().getCount());
		// Once both are granted, suggestions for the pending keyword appear without more typing.
		answerPermissions(PERMISSION_GRANTED, PERMISSION_GRANTED);
		assertEquals("儿童癫痫", keys.getAdapter().getItem(0));
	}

	@Test
	public void searchButtonCancelsWhenEmptyAndShowsTheServersMessageWhenNothingMatches() {
		open();
		type("上海");
		s.findViewById(R.id.operate_tv).performClick();
		waitForAnswer();
		assertEquals(2, s.activity_home_hospital_addview.getChildCount());
		type("无此病i5");
		s.findViewById(R.id.operate_tv).performClick();
		// Waits on the reply text rather than calling waitForAnswer, because the earlier reply
		// already filled the reminder line.
		Backend.waitFor(() -> shown(R.id.search_reminder_tv).startsWith("没有"));
		assertEquals("没有找到与“无此病i5”相关的内容", shown(R.id.search_reminder_tv));
		// A 404 answer clears the previous rows.
		assertEquals(0, s.activity_home_hospital_addview.getChildCount());
		type("");
		// With an empty field the button switches from search to cancel, and pressing it closes
		// the screen.
		assertEquals("取消", shown(R.id.operate_tv));
		s.findViewById(R.id.operate_tv).performClick();
		assertTrue(s.isFinishing());
	}
}
