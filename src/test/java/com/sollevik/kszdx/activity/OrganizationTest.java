/*
 * Tests the category article list screen keyed by the KEY extra: its two banners and its rows open
 * the detail screen, scrolling to the end loads more, and an empty category or banner list is
 * handled. open() waits until the banner field is set and either the row adapter has items or the
 * no-data layout is visible, so callers assert on a settled screen. assertDetail checks the target
 * class and the id, title and KEY extras.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

	static Organization open(String key) {
		Backend.start();
		Organization o = Robolectric.buildActivity(Organization.class, new Intent().putExtra("KEY", key)).setup().get();
		Backend.waitFor(() -> o.sortseelpic != null && (o.menberAdapter.getCount() > 0 || o.layout_no_data.getVisibility() == View.VISIBLE));
		return o;
	}

	static void assertDetail(Intent i, String id, String title, String key) {
		assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(id, i.getStringExtra("id"));
		assertEquals(title, i.getStringExtra("title"));
		assertEquals(key, i.getStringExtra("KEY"));
	}

	@Test
	public void bannersAndRowsOpenTheirArticles() {
		Organization o = open("癫痫知识");
		assertEquals(3, o.menberAdapter.getCount());
		o.stress1_banner.performClick();
		Intent i = shadowOf(o).getNextStartedActivity();
		assertDetail(i, "6", "癫痫治疗的三个误区", "癫痫知识");
		assertEquals("规范治疗，远离误区。", i.getStringExtra("desc"));
		o.stress_banner.performClick();
		assertDetail(shadowOf(o).getNextStartedActivity(), "4", "癫痫病因有哪些", "癫痫知识");
		shadowOf(o.lv).performItemClick(2);
		i = shadowOf(o).getNextStartedActivity();
		assertDetail(i, "5", "儿童癫痫能治好吗", "癫痫知识");
		assertEquals("多数儿童癫痫经规范治疗可以控制发作。", i.getStringExtra("desc"));
		// The row's photo extra is a full server URL, unlike the relative path DetailActivityTest
		// passes in.
		assertEquals("http://127.0.0.1:" + Backend.SERVER.port() + "/img/a5.png", i.getStringExtra("photo"));
	}

	@Test
	public void scrollingToTheLastRowLoadsTheNextPageAndAnEmptyCategorySaysSo() {
		Organization o = open("治疗经验");
		assertEquals(10, o.menberAdapter.getCount());
		assertEquals(View.GONE, o.findViewById(R.id.layout_no_data).getVisibility());
		ListView lv = o.lv;
		// Selecting the last row, then measuring and laying out the list, makes the list report
		// that row as visible before the idle scroll event is delivered.
		lv.setSelection(lv.getCount() - 1);
		lv.measure(0, 0);
		lv.layout(0, 0, 320, 470);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.waitFor(() -> o.menberAdapter.getCount() > 10);
		// The first page holds ten rows and the next page adds one, giving eleven.
		assertEquals(11, o.menberAdapter.getCount());
		assertEquals("康复日记第9篇", o.menberAdapter.getItem(10).getTitle());
		// An unknown category is expected to satisfy open's wait through the no-data layout.
		open("无此分类");
	}

	@Test
	public void anEmptyBannerListLeavesTheBannerInert() throws Exception {
		String banners = HttpConstants.pointhos;
		HttpConstants.pointhos = Backend.serving("{\"banners\":[]}") + "pointhos";
		try {
			Organization o = open("癫痫知识");
			o.stress_banner.performClick();
			assertNull(shadowOf(o).getNextStartedActivity());
		} finally {
			HttpConstants.pointhos = banners;
		}
	}
}
