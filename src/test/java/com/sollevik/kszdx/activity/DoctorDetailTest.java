/*
 * Opens the doctor profile screen with fixed id, name, description and photo extras, then checks
 * what it shows and what it starts. open() starts the backend before building the activity, and
 * the first test waits for the kidexpertsco field to be set before reading the header fields.
 * next() clicks a header button and checks which activity class the resulting intent targets. An
 * unknown id is expected to end in a failure toast instead of data.
 */
package com.sollevik.kszdx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctorDetailTest {

	static DoctorDetailIntroduce open(String id) {
		Backend.start();
		Intent i = new Intent().putExtra("id", id).putExtra("title", "李慧").putExtra("desc", "儿童癫痫专家").putExtra("photo", "img/d2.png");
		return Robolectric.buildActivity(DoctorDetailIntroduce.class, i).setup().get();
	}

	static Intent next(DoctorDetailIntroduce d, int button, Class<?> type) {
		d.headLayout.findViewById(button).performClick();
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void doctorPageShowsTheDoctorAndLeadsToArticleConsultBookingAndShare() {
		DoctorDetailIntroduce d = open("d2");
		Backend.waitFor(() -> d.kidexpertsco != null);
		// The header fields are joined with bars so that one assertion compares them all in a
		// fixed order.
		assertEquals("李慧|副主任医师|9.6|2890|33|210", d.doctor_name_tv.getText() + "|" + d.doctor_job_tv.getText() + "|" + d.hzhp_tv.getText()
				+ "|" + d.zixunliang_tv.getText() + "|" + d.yuyue_tv.getText() + "|" + d.yuyue_number_tv.getText());
		ListView tags = d.findViewById(R.id.listview);
		assertEquals(3, tags.getCount());
		shadowOf(tags).performItemClick(2);
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
		// A tag row opens the article detail screen with the doctor's own extras and a fixed KEY.
		assertEquals("d2|李慧|儿童癫痫专家|img/d2.png|权威专家", i.getStringExtra("id") + "|" + i.getStringExtra("title") + "|"
				+ i.getStringExtra("desc") + "|" + i.getStringExtra("photo") + "|" + i.getStringExtra("KEY"));
		assertEquals("http://127.0.0.1:" + Backend.SERVER.port() + "/Index/about", next(d, R.id.asking_btn, WebViewActivity.class).getStringExtra("link"));
		next(d, R.id.booking_btn, BookingActivity.class);
		d.headLayout.findViewById(R.id.share_white_iv).performClick();
		String text = shadowOf(d).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		// The share text starts with the name and description joined by a dash and ends with
		// ArticleDetail plus the id, with no type parameter.
		assertTrue(text.startsWith("李慧-儿童癫痫专家") && text.endsWith(HttpConstants.ArticleDetail + "d2"));
	}

	@Test
	public void unknownDoctorFailsToLoad() {
		open("d99");
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
	}
}
