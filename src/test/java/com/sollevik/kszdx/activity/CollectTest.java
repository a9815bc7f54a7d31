/*
 * Checks the favourites screen after three articles are collected from the detail screen, one of
 * them with an explicit photo URL on the test server. open() builds the favourites activity with
 * the same KEY extra each time, so a second build reloads whatever the detail screens stored. The
 * test inspects the second row's texts and reuses the first row's view for the third item to check
 * that an empty description clears the old text. It then follows both the row click and the image
 * click to the activities they start.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

	static MycollectActivity open() {
		return Robolectric.buildActivity(MycollectActivity.class, new Intent().putExtra("KEY", "我的收藏")).setup().get();
	}

	@Test
	public void collectedItemsAreRowsThatOpenTheirArticleAndPicture() {
		Backend.start();
		open();
		assertEquals("暂无收藏", ShadowToast.getTextOfLatestToast());
		String photo = "http://127.0.0.1:" + Backend.SERVER.port() + "/img/h2.png";
		// Articles are collected through the detail screen's collect control, so the list is
		// filled the way a user would fill it.
		DetailActivityTest.open(DetailActivityTest.article("4", "癫痫病因有哪些", "了解病因", "癫痫知识")).collect_page.performClick();
		DetailActivityTest.open(DetailActivityTest.article("h2", "北京儿童神经专科医院", "专注小儿惊厥", "癫痫医院").putExtra("photo", photo)).collect_page.performClick();
		DetailActivityTest.open(DetailActivityTest.article("5", "儿童癫痫能治好吗", "", "癫痫知识")).collect_page.performClick();
		MycollectActivity c = open();
		ListView list = c.findViewById(R.id.mycollect);
		// Lays the rows out so that getChildAt returns real row views.
		shadowOf(list).populateItems();
		assertEquals(3, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("北京儿童神经专科医院", ((TextView) row.findViewById(R.id.reason_item_text1)).getText().toString());
		assertEquals("专注小儿惊厥", ((TextView) row.findViewById(R.id.reason_item_text2)).getText().toString());
		View reused = list.getAdapter().getView(2, list.getChildAt(0), list); // a scrolled row shows the item with no text
		assertEquals("", ((TextView) reused.findViewById(R.id.reason_item_text2)).getText().toString());
		shadowOf(list).performItemClick(1);
		Intent i = shadowOf(c).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("h2|北京儿童神经专科医院|专注小儿惊厥|" + photo + "|癫痫医院", i.getStringExtra("id") + "|" + i.getStringExtra("title") + "|"
				+ i.getStringExtra("desc") + "|" + i.getStringExtra("photo") + "|" + i.getStringExtra("KEY"));
		row.findViewById(R.id.reason_item_img).performClick();
		i = shadowOf(c).getNextStartedActivity();
		assertEquals(PhotoViewActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(photo, i.getStringExtra("photo"));
	}
}
