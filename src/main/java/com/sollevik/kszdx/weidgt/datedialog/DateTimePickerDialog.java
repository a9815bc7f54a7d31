/*
 * An AlertDialog holding a date picker above a 24-hour time picker, both seeded from a millisecond
 * time in the default time zone. Only the confirm button has this dialog as its listener, so only
 * confirming reports the picked moment to the registered listener, in milliseconds.
 */
package com.sollevik.kszdx.weidgt.datedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期时间选择对话框
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private OnDateTimeSetListener onDateTimeSetListener;

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}

	public DateTimePickerDialog(Context context, long date) {
		super(context);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		datePicker = new DatePicker(context);
		// Calendar months and DatePicker months are both zero-based, so the value passes through
		// unchanged.
		datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(c.get(Calendar.MINUTE));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(datePicker);
		layout.addView(timePicker);
		setTitle("选择时间");
		setView(layout);
		setButton(BUTTON_POSITIVE, "确定", this);
		// The cast selects the OnClickListener overload; with no listener, cancel only dismisses.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		onDateTimeSetListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (onDateTimeSetListener != null) {
			Calendar c = Calendar.getInstance();
			// clear() zeroes the seconds and milliseconds, so the result is a whole minute: a
			// start of 12:34:56.789 confirmed unchanged reports 12:34:00.000.
			c.clear();
			c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
					timePicker.getHour(), timePicker.getMinute());
			onDateTimeSetListener.OnDateTimeSet(this, c.getTimeInMillis());
		}
	}
}
