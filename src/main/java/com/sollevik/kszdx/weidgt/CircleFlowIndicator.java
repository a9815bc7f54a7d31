/*
 * Draws a centred row of white dots, one per page, filling the current one and outlining the rest.
 * setCircleCount supplies the width to centre on and the dot count, onSwitched moves the current
 * dot, and both trigger a redraw.
 */
package com.sollevik.kszdx.weidgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页指示器：每页一个圆点，当前页实心
 */
public class CircleFlowIndicator extends View {
	private int screenWidth;
	private int count;
	private int current;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		super(context);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCircleCount(int screenWidth, int count) {
		this.screenWidth = screenWidth;
		this.count = count;
		invalidate();
	}

	public void onSwitched(View view, int position) {
		current = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = 4 * getResources().getDisplayMetrics().density;
		// Centre of the first dot, chosen so the row sits on screenWidth/2: at density 2, radius 8
		// and count 3 give centres at middle - 24, middle and middle + 24.
		float left = screenWidth / 2f - (count - 1) * 3 * radius / 2;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1);
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + i * 3 * radius, getHeight() / 2f, radius, paint);
		}
	}
}
