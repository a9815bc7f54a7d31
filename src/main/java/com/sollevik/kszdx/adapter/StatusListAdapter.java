/*
 * Shows Categorya items as two-line rows of title and description. Data is appended through
 * addData, which also refreshes the list.
 */
package com.sollevik.kszdx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollevik.kszdx.bean.Categorya;

import java.util.ArrayList;

/**
 * 医院列表
 */
public class StatusListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The adapter owns this list. addData copies the entries' references into it, so later
	 * additions or removals in the caller's list do not show here.
	 */
	private ArrayList<Categorya> list = new ArrayList<Categorya>();

	public StatusListAdapter(Context context) {
		mContext = context;
	}

	public void addData(ArrayList<Categorya> newList) {
		list.addAll(newList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Categorya getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// The position must be below getCount, or list.get throws IndexOutOfBoundsException.
		Categorya item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getDescribe());
		return convertView;
	}
}
