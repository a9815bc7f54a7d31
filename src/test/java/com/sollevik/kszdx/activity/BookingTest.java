/*
 * Tests the booking screen against the local ClinicServer. Each test starts from a screen opened
 * with a title, province, disease type and consultation link, after its categories and hospital
 * list have loaded. The tests cover the initial lists and time, the date-time dialog, choosing a
 * doctor, changing province through the city list, the booking the server records, the field
 * checks, a failed data load, and reporting only on confirm.
 */
package com.sollevik.kszdx.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sollevik.kszdx.Backend;
import com.sollevik.kszdx.R;
import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.weidgt.datedialog.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	BookingActivity a;

	@Before
	public void open() {
		Backend.start();
		// KEY sets the title, city the province, diseasetype the disease sent with the booking,
		// and link the page the consult button opens.
		a = Robolectric.buildActivity(BookingActivity.class, new Intent().putExtra("KEY", "预约挂号").putExtra("city", "北京")
				.putExtra("diseasetype", "儿童癫痫").putExtra("link", "http://ask/6")).setup().get();
		// Waits until the screen has loaded its categories and at least one hospital.
		Backend.waitFor(() -> a.Categoryd != null && a.booking_hospital_et.getCount() > 0);
	}

	/**
	 * Copies the adapter's items in order so whole lists can be compared.
	 */
	static List<Object> items(AdapterView<?> v) {
		List<Object> l = new ArrayList<>();
		for (int i = 0; i < v.getAdapter().getCount(); i++) l.add(v.getAdapter().getItem(i));
		return l;
	}

	/**
	 * Depth-first search for the first view of the given class, used to reach the pickers inside a
	 * dialog's window.
	 */
	static <T extends View> T find(View v, Class<T> c) {
		if (c.isInstance(v)) return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null) return t;
		}
		return null;
	}

	void type(int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	@Test
	public void bookInAnotherProvinceWithAChosenDoctorAndTime() throws Exception {
		assertEquals("预约挂号", ((TextView) a.findViewById(R.id.title_tv_center)).getText().toString());
		assertEquals(Arrays.asList("北京癫痫医院", "北京儿童神经专科医院"), items(a.booking_hospital_et));
		assertEquals(Arrays.asList("男", "女"), items(a.et_sex));
		TextView time = a.findViewById(R.id.booking_time_et);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The time field starts at the current time, within 5 s, in this format.
		assertTrue(Math.abs(f.parse(time.getText().toString()).getTime() - System.currentTimeMillis()) < 5000);

		time.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Month 4 is May because months are zero-based: 2030, 4, 6 at 14:35 shows as 2030-05-06
		// 14:35:00, with the seconds zeroed by the dialog.
		find(d.getWindow().getDecorView(), DatePicker.class).updateDate(2030, 4, 6);
		TimePicker tp = find(d.getWindow().getDecorView(), TimePicker.class);
		tp.setHour(14);
		tp.setMinute(35);
		d.getButton(BUTTON_POSITIVE).performClick();
		// Runs the click handling posted to the main looper before the text is read.
		shadowOf(getMainLooper()).idle();
		assertEquals("2030-05-06 14:35:00", time.getText().toString());

		a.booking_doctor_bt.performClick();
		ListView doctors = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(Arrays.asList("李慧", "黄敏"), items(doctors));
		shadowOf(doctors).performItemClick(1);
		assertEquals("黄敏", a.booking_doctor_bt.getText().toString());

		a.booking_city_bt.performClick();
		// The province is picked in CityListActivity, and its result is handed back to the booking
		// screen with receiveResult.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		CityListActivity c = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
		ListView cities = c.findViewById(R.id.listview);
		shadowOf(cities).performItemClick(CityListTest.names(cities).indexOf("广东"));
		shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("广东", a.booking_city_bt.getText().toString());
		// A new province reloads the hospitals, so the test waits for the first entry to change.
		Backend.waitFor(() -> "广州脑科医院癫痫中心".equals(a.booking_hospital_et.getItemAtPosition(0)));

		type(R.id.booking_name_et, "预约六号");
		type(R.id.booking_age_et, "9");
		type(R.id.booking_phone_number_et, "13800060001");
		type(R.id.booking_desc_et, "夜间发作");
		// Index 1 of the sex list is 女, matching sex=女 in the recorded booking.
		a.et_sex.setSelection(1);
		a.findViewById(R.id.book_refer_button).performClick();
		Backend.waitFor(() -> "递交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The newest booking the server recorded; the TreeMap sorts the keys, so the string
		// comparison does not depend on map order.
		Map<String, String> b = Backend.SERVER.bookings.get(Backend.SERVER.bookings.size() - 1);
		assertEquals("{age=9, city=广东, desc=夜间发作, disease=儿童癫痫, doctor=黄敏, hospital=广州脑科医院癫痫中心, name=预约六号, sex=女, "
				+ "telephone=13800060001, time=2030-05-06 14:35:00}", new TreeMap<>(b).toString());

		a.findViewById(R.id.book_consult_button).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The consult button passes on the link extra unchanged.
		assertEquals("http://ask/6", web.getStringExtra("link"));
	}

	@Test
	public void emptyFieldsAreNamedAndARefusalShowsTheServersMessage() throws Exception {
		int n = Backend.SERVER.bookings.size();
		int[] ids = { R.id.booking_name_et, R.id.booking_age_et, R.id.booking_phone_number_et, R.id.booking_desc_et };
		int[] says = { R.string.name, R.string.age, R.string.phone_numbre, R.string.please_booking_desc };
		for (int i = 0; i < 4; i++) {
			// Round i blanks only field i with a space, which must count as empty, and fills the
			// others with 6.
			for (int id : ids) type(id, id == ids[i] ? " " : "6");
			a.findViewById(R.id.book_refer_button).performClick();
			// Checked without waiting, so these refusals happen before any request is sent.
			assertEquals(a.getString(says[i]), ShadowToast.getTextOfLatestToast());
		}
		// The last round left the description blank; with every field at 6, the phone format fails
		// in a reply the test must wait for, and no booking is stored.
		type(R.id.booking_desc_et, "6");
		a.findViewById(R.id.book_refer_button).performClick();
		Backend.waitFor(() -> "电话号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(n, Backend.SERVER.bookings.size());
	}

	@Test
	public void withNoHospitalOrContactAnswerTheFormStillStands() {
		String contact = HttpConstants.contactus;
		// Swapped for a page that is not JSON, and restored in finally so later tests see the real
		// address.
		HttpConstants.contactus = "http://127.0.0.1:" + Backend.SERVER.port() + "/Index/about"; // a page, not JSON
		try {
			a = Robolectric.buildActivity(BookingActivity.class, new Intent().putExtra("KEY", "预约挂号").putExtra("city", "西藏")
					.putExtra("diseasetype", "儿童癫痫")).setup().get();
			Backend.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			HttpConstants.contactus = contact;
		}
		for (int id : new int[] { R.id.booking_name_et, R.id.booking_age_et, R.id.booking_phone_number_et, R.id.booking_desc_et }) type(id, "6");
		a.findViewById(R.id.book_refer_button).performClick();
		// With no hospital loaded, the hospital check stops the submission at once.
		assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timeDialogStartsAtTheGivenMomentAndOnlyConfirmReports() {
		// An array so that the lambda can write the reported time.
		long[] got = { 0 };
		DateTimePickerDialog d = new DateTimePickerDialog(a, 1900000000000L);
		d.setOnDateTimeSetListener((dialog, date) -> got[0] = date);
		d.show();
		d.getButton(BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// Cancel has no listener, so nothing is reported.
		assertEquals(0, got[0]);
		d.show();
		d.getButton(BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// Dividing and then multiplying by 60000 drops the seconds and milliseconds, giving the
		// whole-minute value the dialog reports.
		assertEquals(1900000000000L / 60000 * 60000, got[0]);
	}
}
