/*
 * Drives the province picker under Robolectric against the test backend: each test starts the
 * backend, builds the activity and reads the list view it shows. Typing into the query field makes
 * the activity swap in a new list adapter, so search() keeps the old adapter and waits for a
 * different one before it reads rows. Picking a row is checked through the result code, the result
 * intent's city extra and whether the activity is finishing.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.sollevik.kszdx.bean.CityItem;
import com.sollevik.kszdx.weidgt.ContactItemInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CityListTest {
	CityListActivity c;
	ListView list;

	@Before
	public void open() {
		Backend.start();
		c = Robolectric.buildActivity(CityListActivity.class).setup().get();
		list = c.findViewById(R.id.listview);
	}

	/**
	 * Reads each adapter item's display text in position order; items are cast to
	 * ContactItemInterface, so an adapter holding any other type would throw here.
	 */
	static List<String> names(ListView l) {
		List<String> n = new ArrayList<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) n.add(((ContactItemInterface) l.getAdapter().getItem(i)).getDisplayInfo());
		return n;
	}

	List<String> search(String s) {
		Object old = list.getAdapter();
		((TextView) c.findViewById(R.id.input_search_query)).setText(s);
		// Compares adapter identity, not contents, so a search counts as done once a different
		// adapter object is installed, even if it holds the same rows.
		Backend.waitFor(() -> list.getAdapter() != old);
		return names(list);
	}

	@Test
	public void searchAndPickAProvince() {
		assertEquals("选择省份", ((TextView) c.findViewById(R.id.title_tv_center)).getText().toString());
		assertEquals(34, names(list).size());
		assertTrue(names(list).containsAll(Arrays.asList("北京", "上海", "广东", "内蒙古")));
		assertEquals(Arrays.asList("广东", "广西"), search("广"));
		assertEquals(Arrays.asList("重庆"), search("chong"));
		shadowOf(list).performItemClick(0);
		assertEquals(2, shadowOf(c).getResultCode());
		assertEquals("重庆", shadowOf(c).getResultIntent().getStringExtra("city"));
		assertTrue(c.isFinishing());
	}

	@Test
	public void aTapWhileTheNextSearchRunsPicksTheCityShown() {
		search("chong");
		List<Runnable> running = new ArrayList<>();
		// Background tasks are collected in this list instead of being run, so the test decides
		// when the next search's work happens.
		ShadowPausedAsyncTask.overrideExecutor(running::add);
		((TextView) c.findViewById(R.id.input_search_query)).setText("guang");
		running.get(0).run(); // the search's background half; its result waits for the main looper
		// The click lands while the new search's result is still queued on the main looper, so the
		// row still shown from the earlier search is the one picked.
		shadowOf(list).performItemClick(0);
		assertEquals("重庆", shadowOf(c).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void clearingTheSearchShowsAllAndAMarkIsDropped() {
		search("SHANG");
		assertEquals(34, search("").size());
		// A row whose display text starts with a mark is put on top; the expected city extra has
		// that leading mark removed.
		c.contactList.add(0, new CityItem("#", "#热门"));
		shadowOf(list).performItemClick(0);
		assertEquals("热门", shadowOf(c).getResultIntent().getStringExtra("city"));
	}
}
