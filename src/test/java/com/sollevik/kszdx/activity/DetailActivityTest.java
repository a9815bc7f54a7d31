/*
 * Exercises the article detail screen: the web content URL, the praise and collect toggles, the
 * login-gated comment box and the share chooser. Static helpers build the launch intent, open the
 * activity, click a view and check the latest toast, and count favourites by opening the
 * favourites screen; CollectTest reuses article and open. Praise and collect state is checked by
 * reopening the activity with the same intent, so that state must outlive one activity instance.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	@Before
	public void setUp() {
		Backend.start();
	}

	static String get(String address) throws Exception {
		try (Scanner s = new Scanner(new URL(address).openStream(), "UTF-8")) {
			// The \\A delimiter matches only at the start of input, so next() returns the whole
			// body; an empty body has no token and gives an empty string.
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	static Intent article(String id, String title, String desc, String key) {
		// The photo extra is a relative path built from the id, so id "5" gives img/a5.png.
		return new Intent().putExtra("id", id).putExtra("title", title).putExtra("desc", desc).putExtra("photo", "img/a" + id + ".png").putExtra("KEY", key);
	}

	static DetailActivity open(Intent i) {
		return Robolectric.buildActivity(DetailActivity.class, i).setup().get();
	}

	static void tap(Activity a, int id, String toast) {
		a.findViewById(id).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	static int collected() {
		MycollectActivity c = Robolectric.buildActivity(MycollectActivity.class, new Intent().putExtra("KEY", "我的收藏")).setup().get();
		ListView l = c.findViewById(R.id.mycollect);
		// A favourites list with no adapter counts as zero collected items.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
	}

	@Test
	public void praiseAndCollectStayUntilTakenBack() {
		Intent i = article("5", "儿童癫痫能治好吗", "多数儿童癫痫经规范治疗可以控制发作。", "癫痫知识");
		DetailActivity d = open(i);
		// The content URL is ArticleDetail followed by the id, then the KEY unencoded as the type
		// parameter.
		assertEquals(HttpConstants.ArticleDetail + "5&type=癫痫知识", shadowOf(d.wb_content).getLastLoadedUrl());
		tap(d, R.id.praise_page, "点赞成功");
		tap(d, R.id.collect_page, "收藏成功");
		tap(open(article("2", "小儿惊厥怎么办", "孩子高热惊厥时", "癫痫视频")), R.id.collect_page, "收藏成功");
		assertEquals(2, collected());
		d = open(i);
		assertTrue(d.praise_page.isLiked());
		assertTrue(d.collect_page.isLiked());
		tap(d, R.id.praise_page, "取消点赞");
		tap(d, R.id.collect_page, "取消收藏");
		d = open(i);
		assertFalse(d.praise_page.isLiked() || d.collect_page.isLiked());
		// Only the second article stays collected after the first one is taken back.
		assertEquals(1, collected());
	}

	@Test
	public void commentNeedsALoginAndTextAndShowsOnTheServersPage() throws Exception {
		Intent i = article("3", "失神发作的识别", "发呆、愣神也可能是失神发作", "癫痫视频");
		DetailActivity d = open(i);
		d.comment_page.performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(login.isShowing());
		login.findViewById(R.id.ortherbtnemil).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		AccountTest.register("13800050001", "pw");
		AccountTest.logIn("13800050001", "pw", "登录成功：");
		d = open(i);
		d.comment_page.performClick();
		assertEquals(View.VISIBLE, d.comment_write_bg.getVisibility());
		tap(d, R.id.submit_comment_id, "评论不能为空");
		((EditText) d.findViewById(R.id.comment_write__edittext_bg_id)).setText("讲得很清楚i5");
		// Loading a blank page first gives the wait below a marker: the submit is judged done once
		// the web view loads any other URL.
		d.wb_content.loadUrl("about:blank");
		WebView wb = d.wb_content;
		d.submit_comment.performClick();
		Backend.waitFor(() -> !"about:blank".equals(shadowOf(wb).getLastLoadedUrl()));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// This request URL-encodes the type, unlike the URL the activity loads, and the server
		// page is expected to list the comment after a user name ending in the phone's last four
		// digits.
		assertTrue(get(HttpConstants.ArticleDetail + "3&type=" + URLEncoder.encode("癫痫视频", "UTF-8")).contains("用户0001：讲得很清楚i5"));
	}

	@Test
	public void shareHandsTitleDescriptionAndLinkToTheChooser() {
		DetailActivity d = open(article("1", "认识癫痫发作", "专家用三分钟讲清", "癫痫视频"));
		d.findViewById(R.id.show_tv).performClick();
		String text = shadowOf(d).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("认识癫痫发作-专家用三分钟讲清"));
		assertTrue(text.endsWith(HttpConstants.ArticleDetail + "1&type=癫痫视频"));
		// A volume key leaves the activity open, while the back key finishes it.
		d.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(d.isFinishing());
		d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(d.isFinishing());
		// With a link extra the web view loads that link instead of the article URL, and the share
		// text ends with it.
		d = open(article("h1", "北京癫痫医院", "三级专科医院", "癫痫医院").putExtra("link", "http://127.0.0.1/x"));
		assertEquals("http://127.0.0.1/x", shadowOf(d.wb_content).getLastLoadedUrl());
		d.share_page.performClick();
		Intent chooser = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("北京癫痫医院-三级专科医院") && text.endsWith("http://127.0.0.1/x"));
	}
}
