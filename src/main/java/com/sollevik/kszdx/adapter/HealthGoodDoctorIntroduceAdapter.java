/*
 * Shows title-and-content pairs in two-line rows. Data arrives through addData, which appends to
 * the adapter's own list and refreshes the view.
 */
package com.sollevik.kszdx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollevik.kszdx.bean.taglist;

import java.util.ArrayList;

/**
 * 医生介绍
 */
public class HealthGoodDoctorIntroduceAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty, so getCount is 0 until addData is called.
	 */
	private ArrayList<taglist> list = new ArrayList<taglist>();

	public HealthGoodDoctorIntroduceAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Appends rather than replaces; a null argument throws from addAll.
	 */
	public void addData(ArrayList<taglist> newList) {
		list.addAll(newList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public taglist getItem(int position) {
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
		// Both text lines are set on every bind, so a reused row never shows old text.
		taglist tag = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(tag.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(tag.getContent());
		return convertView;
	}
}
