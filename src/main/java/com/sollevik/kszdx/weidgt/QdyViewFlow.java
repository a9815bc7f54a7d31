/*
 * Shows one adapter page at a time at full size and turns pages on horizontal flings. Every page
 * change goes through setSelection, which builds a fresh view from the adapter, replaces the
 * child, then tells the indicator and the switch listener. setAdapter reapplies the stored
 * position, so a page chosen before the adapter arrives is shown once it does.
 */
package com.sollevik.kszdx.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 横向翻页控件：每次显示适配器的一页，左右滑动翻页
 */
public class QdyViewFlow extends FrameLayout {
	private Adapter mAdapter;
	private int mCurrent = 0;
	private int mSideBuffer;
	private CircleFlowIndicator mIndicator;
	private ViewSwitchListener mViewSwitchListener;
	private GestureDetector mDetector;

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public QdyViewFlow(Context context) {
		this(context, null);
	}

	public QdyViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down is what lets GestureDetector see the rest of the gesture,
				// including the fling.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					// A left fling (negative velocity) goes to the next page and a right fling to
					// the previous one; e.g. on page 2 of 3, a left fling gives 3, which the bound
					// check drops.
					int position = mCurrent + (velocityX < 0 ? 1 : -1);
					if (mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
						setSelection(position);
					}
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mDetector.onTouchEvent(event);
	}

	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		setSelection(mCurrent);
	}

	public void setSelection(int position) {
		mCurrent = position;
		// mCurrent is stored even when there is no adapter or the page is out of range, so
		// setAdapter can show it later.
		if (mAdapter == null || position >= mAdapter.getCount()) {
			return;
		}
		View view = mAdapter.getView(position, null, this);
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (mIndicator != null) {
			mIndicator.onSwitched(view, position);
		}
		if (mViewSwitchListener != null) {
			mViewSwitchListener.onSwitched(view, position);
		}
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mViewSwitchListener = listener;
	}
}
