/*
 * Fires the callback when a list stops scrolling with its final row on screen, so the caller can
 * load the next page; positions during movement are ignored.
 */
package com.sollevik.kszdx.util;

import android.widget.AbsListView;

/**
 * 列表滚动到底部时自动加载下一页
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

	public interface AutoLoadCallBack {
		void execute();
	}

	private AutoLoadCallBack callBack;

	public AutoLoadListener(AutoLoadCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// E.g. with 20 rows, a last visible position of 19 equals 20 - 1 and triggers a load.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			callBack.execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
