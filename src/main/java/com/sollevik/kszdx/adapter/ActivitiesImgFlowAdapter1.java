/*
 * Adapter over an array of drawable resource ids that shows one image per item.
 */
package com.sollevik.kszdx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 引导页图片适配器：每页一张图
 */
public class ActivitiesImgFlowAdapter1 extends BaseAdapter {
	private Context mContext;
	private int[] imgs;

	public ActivitiesImgFlowAdapter1(Context context, int[] imgs) {
		mContext = context;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		// The array must not be null; an empty array gives zero items.
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is ignored, so no view is reused.
		// FIT_XY stretches the image to fill the view without keeping its aspect ratio.
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(imgs[position]);
		return imageView;
	}
}
