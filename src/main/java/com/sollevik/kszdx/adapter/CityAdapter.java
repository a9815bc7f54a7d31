/*
 * Binds a list of ContactItemInterface items to rows inflated from the layout id passed to the
 * constructor. Each item's display text goes into the row's cityName view.
 */
package com.sollevik.kszdx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.weidgt.ContactItemInterface;

import java.util.List;

/**
 * 省份列表
 */
public class CityAdapter extends BaseAdapter {
	private Context mContext;
	private int resource;
	/**
	 * Held by reference, not copied, so the caller's later edits to the list appear after
	 * notifyDataSetChanged.
	 */
	private List<ContactItemInterface> list;
	private boolean inSearchMode = false;

	public CityAdapter(Context context, int resource, List<ContactItemInterface> list) {
		mContext = context;
		this.resource = resource;
		this.list = list;
	}

	public void setInSearchMode(boolean inSearchMode) {
		this.inSearchMode = inSearchMode;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ContactItemInterface getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so the resource layout must contain a TextView
		// with the id cityName.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(resource, parent, false);
		}
		((TextView) convertView.findViewById(R.id.cityName)).setText(getItem(position).getDisplayInfo());
		return convertView;
	}
}
