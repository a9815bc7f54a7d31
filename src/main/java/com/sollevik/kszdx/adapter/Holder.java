/*
 * Groups one image view and six text views of one row. It has no behavior and is visible only
 * within this package.
 */
package com.sollevik.kszdx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ProfessorAdapter 的行
 */
class Holder {
	ImageView professor_img;
	TextView professor_name, professor_yiyuan, professor_name11, professor_content,
			professor_link, professor_link1;
}
