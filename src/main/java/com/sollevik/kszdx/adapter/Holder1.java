/*
 * Groups two image views and eight text views of one row. It has no behavior and is visible only
 * within this package.
 */
package com.sollevik.kszdx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ProfessorAdapter1 的行
 */
class Holder1 {
	ImageView professor_img, professor_item_star;
	TextView professor_name, professor_item_yisheng, professor_item_number,
			professor_item_booking_number, professor_item_miaoshu1, professor_id,
			professor_item_miaoshu, professor_item_miaoshu3;
}
