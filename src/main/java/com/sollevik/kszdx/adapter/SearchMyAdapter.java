/*
 * Shows a list of strings, one per simple row; refreshData swaps in a new list and redraws.
 */
package com.sollevik.kszdx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 搜索提示词
 */
public class SearchMyAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> list;

	public SearchMyAdapter(Context context, List<String> list) {
		mContext = context;
		this.list = list;
	}

	public void refreshData(List<String> newList) {
		// Stores the given reference itself. A null list would make getCount throw, so pass an
		// empty list when there are no matches.
		list = newList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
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
		((TextView) convertView).setText(getItem(position));
		return convertView;
	}
}
