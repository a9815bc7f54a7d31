/*
 * Another professor row adapter that binds each Categoryd entry through professor_item_* view ids
 * and shows more fields: name, position, id, hot count, reservations, title, hospital and good,
 * plus the photo. Data comes in through addData and clearAdapter, and getView rebinds a recycled
 * row each time it is called. Tapping the photo opens PhotoViewActivity with its URL. Tapping the
 * star image opens WebViewActivity on the entry's link. Every text field is set as it comes, with
 * no shortening.
 */
package com.sollevik.kszdx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.kszdx.R;
import com.sollevik.kszdx.activity.PhotoViewActivity;
import com.sollevik.kszdx.activity.WebViewActivity;
import com.sollevik.kszdx.bean.Categoryd;
import com.sollevik.kszdx.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 共用的Adapter
 */
@SuppressLint("InflateParams")
public class ProfessorAdapter1 extends BaseAdapter {
	private Context mContext;
	private ArrayList<Categoryd> list = new ArrayList<Categoryd>();
	private DisplayImageOptions options;// 图片下载与显示
	/**
	 * Holds only the entry last bound in getView; the listeners capture their own values at bind
	 * time.
	 */
	Categoryd pageexper;

	public ProfessorAdapter1(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * Appends the new page behind the rows already held, then redraws.
	 */
	public void addData(ArrayList<Categoryd> newList) {
		list.addAll(newList);
		notifyDataSetChanged();
	}

	public void clearAdapter() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Categoryd getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids change whenever the list is cleared and refilled.
		return position;
	}

	@Override
	public View getView(int paramInt, View convertView, ViewGroup parent) {
		Holder1 holder;
		// Only a fresh row inflates and looks up its ten views; a recycled row reuses the Holder1
		// stored in its tag.
		if (convertView == null) {
			holder = new Holder1();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.professor1_item, null);
			holder.professor_img = (ImageView) convertView
					.findViewById(R.id.professor_item_img);
			holder.professor_name = (TextView) convertView
					.findViewById(R.id.professor_item_name);
			holder.professor_item_yisheng = (TextView) convertView
					.findViewById(R.id.professor_item_yisheng);
			holder.professor_item_number = (TextView) convertView
					.findViewById(R.id.professor_item_number);
			holder.professor_item_booking_number = (TextView) convertView
					.findViewById(R.id.professor_item_booking_number);
			holder.professor_item_miaoshu1 = (TextView) convertView
					.findViewById(R.id.professor_item_miaoshu1);
			holder.professor_id = (TextView) convertView
					.findViewById(R.id.professor_item_getid);
			holder.professor_item_miaoshu = (TextView) convertView
					.findViewById(R.id.professor_item_miaoshu);
			holder.professor_item_miaoshu3 = (TextView) convertView
					.findViewById(R.id.professor_item_miaoshu3);
			holder.professor_item_star = (ImageView) convertView
					.findViewById(R.id.professor_item_star);
			convertView.setTag(holder);
		} else {
			holder = (Holder1) convertView.getTag();
		}
		// 解析数据
		pageexper = getItem(paramInt);

		holder.professor_name.setText(pageexper.getName());
		holder.professor_item_yisheng.setText(pageexper.getPosition());
		// 解析图片
		String professor_pics = pageexper.getImg();
		// An empty or missing image URL hides the photo. The visible branch resets visibility,
		// because a recycled row may have been hidden.
		if (StringUtil.isEmpty(professor_pics)) {
			holder.professor_img.setVisibility(View.GONE);
		} else {
			holder.professor_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(professor_pics,
					holder.professor_img, options);
			// A new listener per bind makes a recycled row open this entry's photo.
			holder.professor_img.setOnClickListener(new MyOnclickListener(
					professor_pics));
		}
		// The entry's id is written into the professor_item_getid view so it stays with the row.
		holder.professor_id.setText(pageexper.getId());
		holder.professor_item_number.setText(pageexper.getHot());
		// Reservations go to the booking-number view; the hot value went to the number view just
		// above.
		holder.professor_item_booking_number.setText(pageexper
				.getReservations());

		holder.professor_item_miaoshu1.setText(pageexper.getTitle());

		holder.professor_item_miaoshu.setText(pageexper.getHospital());

		holder.professor_item_miaoshu3.setText(pageexper.getGood());

		// The star is the only link target in this row. It is rebound each time so a recycled row
		// opens this entry's link.
		holder.professor_item_star
				.setOnClickListener(new MyzixunOnclickListener(pageexper
						.getLink()));
		return convertView;
	}

	class MyOnclickListener implements View.OnClickListener {
		private String photo;

		public MyOnclickListener(String photo) {
			this.photo = photo;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, PhotoViewActivity.class);
			intent.putExtra("photo", photo);
			mContext.startActivity(intent);
		}
	}

	class MyzixunOnclickListener implements View.OnClickListener {
		private String content;

		public MyzixunOnclickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mContext, WebViewActivity.class);

			intent.putExtra("link", content);
			// The link goes under "link" and the fixed text "在线咨询" under "KEY", the same extras
			// ProfessorAdapter sends.
			intent.putExtra("KEY", "在线咨询");
			mContext.startActivity(intent);
		}
	}

}
