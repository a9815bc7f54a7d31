/*
 * A ListView for the city list with a search-mode flag that setInSearchMode sets and classes in
 * the package can read.
 */
package com.sollevik.kszdx.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 城市列表
 */
public class ContactListViewImpl extends ListView {
	boolean inSearchMode = false;

	public ContactListViewImpl(Context context) {
		super(context);
	}

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInSearchMode(boolean isInSearchMode) {
		inSearchMode = isInSearchMode;
	}
}
