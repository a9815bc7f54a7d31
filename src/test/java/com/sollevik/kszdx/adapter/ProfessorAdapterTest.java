/*
 * Robolectric tests of the two doctor list adapters. doctors() starts the local backend, fetches
 * the catedoctorname answer for 癫痫 over plain HTTP and parses it with the app's GsonUtil, so the
 * adapters get the same beans the app would. rows() puts an adapter in a ListView and reads chosen
 * text views row by row. It leaves the last row in the row field, which open() then clicks to
 * check the started activity and its URL extra.
 */
package com.sollevik.kszdx.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.sollevik.kszdx.activity.PhotoViewActivity;
import com.sollevik.kszdx.activity.WebViewActivity;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.bean.Categoryd;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.util.GsonUtil;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfessorAdapterTest {

	Activity a;
	/**
	 * The last row laid out by rows(); open() clicks views inside it.
	 */
	View row;

	ArrayList<Categoryd> doctors() throws Exception {
		Backend.start();
		a = Robolectric.buildActivity(Activity.class).setup().get();
		// The Chinese category is URL-encoded as UTF-8, which the backend decodes the same way.
		try (Scanner s = new Scanner(new URL(HttpConstants.catedoctorname + "?category=" + URLEncoder.encode("癫痫", "UTF-8")).openStream(), "UTF-8")) {
			// \A matches only at the start of input, so next() returns the whole body as one
			// token.
			return GsonUtil.fromJson(s.useDelimiter("\\A").next(), ResponseData.class).getResultvalue().getCategoryd();
		}
	}

	/** The adapter in a ListView on screen; returns the shown rows' texts of the given views, row by row. */
	String rows(BaseAdapter adapter, int... ids) {
		ListView list = new ListView(a);
		a.setContentView(list);
		list.setAdapter(adapter);
		// Asks the adapter for its item views so that the list has child rows without a real
		// layout pass.
		shadowOf(list).populateItems();
		StringBuilder b = new StringBuilder();
		for (int r = 0; r < list.getChildCount(); r++) {
			row = list.getChildAt(r);
			// Values within a row are joined with |, and the row ends with a newline after the
			// last id; if that id also appeared earlier, the row would break there too.
			for (int id : ids) b.append(((TextView) row.findViewById(id)).getText()).append(id == ids[ids.length - 1] ? "\n" : "|");
		}
		return b.toString();
	}

	String open(int view, Class<?> type) {
		row.findViewById(view).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		// PhotoViewActivity takes its address from the photo extra, and WebViewActivity takes it
		// from link.
		return i.getStringExtra(type == PhotoViewActivity.class ? "photo" : "link");
	}

	@Test
	public void professorAdapterRowsShowDoctorsAndOpenPictureAndConsultPage() throws Exception {
		ArrayList<Categoryd> d = doctors();
		ProfessorAdapter p = new ProfessorAdapter(a);
		p.addData(d);
		assertEquals("王建国|北京癫痫医院|326:58|癫痫专家，从事癫痫诊疗三十年。\n"
				+ "陈立|上海癫痫医院|150:21|癫痫外科专家，完成癫痫手术两千余例，术后随访满十年的患者逾三百人。...\n"
				+ "黄敏|广州脑科医院癫痫中心|88:12|擅长脑外伤后癫痫的诊治与康复。\n",
				rows(p, R.id.reason_item_text1, R.id.reason_item_text4, R.id.reason_item_text2, R.id.reason_item_text3));
		String base = "http://127.0.0.1:" + Backend.SERVER.port() + "/";
		// The clicked row is the last one, and the server made its img/d4.png path absolute.
		assertEquals(base + "img/d4.png", open(R.id.reason_item_img, PhotoViewActivity.class));
		assertEquals(base + "Index/about", open(R.id.reason_item_link, WebViewActivity.class));
		assertEquals(base + "Index/about", open(R.id.reason_item_link1, WebViewActivity.class));
	}

	@Test
	public void professorAdapter1RowsShowDoctorsAndOpenPictureAndConsultPage() throws Exception {
		ArrayList<Categoryd> d = doctors();
		ProfessorAdapter1 p = new ProfessorAdapter1(a);
		p.addData(d);
		assertEquals("王建国|主任医师|1520|326:58|擅长：难治性癫痫、颞叶癫痫|北京癫痫医院|98%|d1\n",
				rows(p, R.id.professor_item_name, R.id.professor_item_yisheng, R.id.professor_item_number, R.id.professor_item_booking_number,
						R.id.professor_item_miaoshu1, R.id.professor_item_miaoshu, R.id.professor_item_miaoshu3, R.id.professor_item_getid).split("\n", 2)[0] + "\n");
		assertEquals("http://127.0.0.1:" + Backend.SERVER.port() + "/img/d4.png", open(R.id.professor_item_img, PhotoViewActivity.class));
		assertEquals("http://127.0.0.1:" + Backend.SERVER.port() + "/Index/about", open(R.id.professor_item_star, WebViewActivity.class));
	}
}
