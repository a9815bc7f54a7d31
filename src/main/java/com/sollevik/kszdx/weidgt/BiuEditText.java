/*
 * An EditText subclass with no added behaviour; its AttributeSet constructor allows inflation from
 * layout XML.
 */
package com.sollevik.kszdx.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class BiuEditText extends EditText {

	public BiuEditText(Context context) {
		super(context);
	}

	public BiuEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
