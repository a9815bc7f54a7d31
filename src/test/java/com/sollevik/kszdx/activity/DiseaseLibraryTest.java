/*
 * Walks the disease library: the group list fills an entry list, an entry opens its detail page,
 * and the detail page's tag list expands the tapped tag. list() finds a ListView and populates its
 * rows so getChildAt returns views, and it is called again after each data change to refresh them.
 * The second test points the group URL at a served empty JSON body and restores the static field
 * in finally so it does not leak into later tests.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiseaseLibraryTest {

	static ListView list(android.app.Activity a, int id) {
		ListView l = a.findViewById(id);
		shadowOf(l).populateItems();
		return l;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void groupsListTheirEntriesWhichOpenTheirDetailPage() {
		Backend.start();
		DiseaseLibrary lib = Robolectric.buildActivity(DiseaseLibrary.class).setup().get();
		// The activity's cities field serves as the signal that the first group's entries have
		// arrived.
		Backend.waitFor(() -> lib.cities != null);
		ListView groups = list(lib, R.id.listView), entries = list(lib, R.id.subListView);
		assertEquals(3, groups.getChildCount());
		// The first group row is expected to carry a plain white background.
		assertEquals(Color.WHITE, ((ColorDrawable) groups.getChildAt(0).getBackground()).getColor());
		assertEquals("外伤性癫痫", text(entries.getChildAt(1), android.R.id.text1));
		shadowOf(groups).performItemClick(1);
		// Entries for the tapped group replace the old ones; a size of three marks the new load.
		Backend.waitFor(() -> lib.cities.size() == 3);
		list(lib, R.id.subListView);
		assertEquals("小儿惊厥", text(entries.getChildAt(1), android.R.id.text1));
		shadowOf(entries).performItemClick(1);
		Intent i = shadowOf(lib).getNextStartedActivity();
		assertEquals("小儿惊厥|104|http://127.0.0.1:" + Backend.SERVER.port() + "/Index/about",
				i.getStringExtra("title") + "|" + i.getStringExtra("id") + "|" + i.getStringExtra("link"));
		DiseaseLibraryDetail d = Robolectric.buildActivity(DiseaseLibraryDetail.class, i).setup().get();
		// Waits for both the parsed disease and its head image before the page is read.
		Backend.waitFor(() -> d.disease != null && PhotoAndWebViewTest.shows(d.introduce_disease_library_head_iv, d.disease.getImg()));
		assertEquals("小儿惊厥", text(d.getWindow().getDecorView(), R.id.title_tv_center));
		assertEquals("\t\t婴幼儿常见的急症，多与发热有关。", text(d.headLayout, R.id.introduce_disease_library_head_tv));
		ListView tags = list(d, R.id.listview);
		assertEquals(3, tags.getChildCount());
		shadowOf(tags).performItemClick(2);
		list(d, R.id.listview);
		assertEquals("就医", text(tags.getChildAt(2), android.R.id.text1));
		// After the third tag is tapped, that row shows its second text line while the second
		// row's stays hidden.
		assertEquals(View.VISIBLE, tags.getChildAt(2).findViewById(android.R.id.text2).getVisibility());
		assertEquals(View.GONE, tags.getChildAt(1).findViewById(android.R.id.text2).getVisibility());
		d.findViewById(R.id.ask_professor_ll).performClick();
		i = shadowOf(d).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getStringExtra("link").endsWith("/Index/about"));
		shadowOf(groups).performItemClick(2);
		// The third group has no entries, so an empty cities list, a toast and zero rows are
		// expected.
		Backend.waitFor(() -> lib.cities.isEmpty());
		assertEquals("该分类暂无内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(lib, R.id.subListView).getChildCount());
	}

	@Test
	public void anEmptyGroupListShowsAnEmptyPage() throws Exception {
		Backend.start();
		String groups = HttpConstants.sbonecase;
		HttpConstants.sbonecase = Backend.serving("{\"groups\":[]}") + "sbonecase";
		try {
			DiseaseLibrary lib = Robolectric.buildActivity(DiseaseLibrary.class).setup().get();
			Backend.waitFor(() -> lib.foods != null);
			assertEquals(0, list(lib, R.id.listView).getChildCount());
		} finally {
			HttpConstants.sbonecase = groups;
		}
	}
}
