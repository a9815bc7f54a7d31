/*
 * Shows second-level entries by title in single-line rows. The list is held by reference, and a
 * null list counts as empty.
 */
package com.sollevik.kszdx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollevik.kszdx.bean.sbtwocase;

import java.util.ArrayList;

/**
 * 疾病库二级分类
 */
public class SubAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<sbtwocase> list;

	public SubAdapter(Context context, ArrayList<sbtwocase> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public sbtwocase getItem(int position) {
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
		return convertView;
	}
}
