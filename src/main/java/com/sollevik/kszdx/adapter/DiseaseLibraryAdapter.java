/*
 * Shows first-level entries by title in single-line rows, painting the selected row white and the
 * others light grey.
 */
package com.sollevik.kszdx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollevik.kszdx.bean.sbonecase;

import java.util.ArrayList;

/**
 * 疾病库一级分类
 */
public class DiseaseLibraryAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<sbonecase> list;
	/**
	 * -1 leaves every row grey. A new selection takes effect on the next redraw, because setting
	 * it does not notify the list.
	 */
	private int selectedPosition = -1;

	public DiseaseLibraryAdapter(Context context, ArrayList<sbonecase> list) {
		mContext = context;
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public sbonecase getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getTitle());
		// Both branches set a color, so a recycled row never keeps the previous row's highlight.
		convertView.setBackgroundColor(position == selectedPosition ? Color.WHITE : 0xFFEEEEEE);
		return convertView;
	}
}
