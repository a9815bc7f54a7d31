/*
 * Shows remote images from a list of ImgInfo in a list or grid. Each image gets a click listener
 * built from that item's image URL and id.
 */
package com.sollevik.kszdx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sollevik.kszdx.bean.ImgInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 头像选择：点击图片设为头像
 */
public class Main1Adapter extends BaseAdapter {
	private Context mContext;
	private List<ImgInfo> list;

	public Main1Adapter(Context context, List<ImgInfo> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ImgInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView photo = (ImageView) convertView;
		if (photo == null) {
			photo = new ImageView(mContext);
			// Row height is 80 density-independent pixels converted to device pixels, so at
			// density 2.0 it is 160 px; the width fills the column.
			photo.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (80 * mContext.getResources().getDisplayMetrics().density)));
			photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImgInfo info = getItem(position);
		// ImageLoader must be initialized first, which MyApplication.onCreate does.
		ImageLoader.getInstance().displayImage(info.getImg(), photo);
		// A fresh listener replaces the old one on each bind, so a recycled view acts on its
		// current item.
		photo.setOnClickListener(new MyOnclickListener(info.getImg(), mContext, info.getId(), info.getImg()));
		return photo;
	}
}
