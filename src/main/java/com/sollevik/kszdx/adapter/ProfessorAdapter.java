/*
 * Binds a list of Categoryd entries to professor1_item rows for a ListView. addData appends a
 * page, clearAdapter empties the list, and getView fills a recycled row with the entry's name,
 * hospital, reservations, description and photo. Tapping the photo opens PhotoViewActivity with
 * its URL. Each of the row's two link views opens WebViewActivity on the entry's link, with "在线咨询"
 * under the "KEY" extra.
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
public class ProfessorAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Categoryd> list = new ArrayList<Categoryd>();
	private DisplayImageOptions options;// 图片下载与显示
	/**
	 * Holds only the entry most recently bound by getView. Click listeners take their values at
	 * bind time and never read this field.
	 */
	Categoryd pageexper;

	public ProfessorAdapter(Context context) {
		mContext = context;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	/**
	 * Appends, keeping rows already shown, then redraws the list.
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
		// The position doubles as the id, so ids shift after clearAdapter.
		return position;
	}

	@Override
	public View getView(int paramInt, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row inflates the layout and caches its view lookups in a Holder stored as the tag;
		// a recycled row gets that Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.professor1_item, null);
			holder.professor_img = (ImageView) convertView
					.findViewById(R.id.reason_item_img);
			holder.professor_name = (TextView) convertView
					.findViewById(R.id.reason_item_text1);

			holder.professor_yiyuan = (TextView) convertView
					.findViewById(R.id.reason_item_text4);
			holder.professor_name11 = (TextView) convertView
					.findViewById(R.id.reason_item_text2);
			holder.professor_content = (TextView) convertView
					.findViewById(R.id.reason_item_text3);
			holder.professor_link = (TextView) convertView
					.findViewById(R.id.reason_item_link);
			holder.professor_link1 = (TextView) convertView
					.findViewById(R.id.reason_item_link1);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 解析数据
		pageexper = getItem(paramInt);
		
		// The reservations value is shown in the view held as professor_name11.
		holder.professor_name11.setText(pageexper.getReservations());
		// 解析图片
		String professor_pics = pageexper.getImg();
		// An empty or missing image URL hides the image view. The other branch sets VISIBLE
		// because a recycled row may have been hidden.
		if (StringUtil.isEmpty(professor_pics)) {
			holder.professor_img.setVisibility(View.GONE);
		} else {
			holder.professor_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(professor_pics,
					holder.professor_img, options);
			holder.professor_img.setOnClickListener(new MyOnclickListener(
					professor_pics));
		}
		holder.professor_name.setText(pageexper.getName());
		holder.professor_yiyuan.setText(pageexper.getHospital());
		
		// Descriptions under 24 characters show as is. From 24 on, for example a 200-character
		// text, they go to StringUtil.getConvert3gpString with 120 and "...". getDescribe must not
		// return null, since length() is called on it.
		if (pageexper.getDescribe().length() < 24) {

			holder.professor_content.setText(pageexper.getDescribe());
		} else {

			holder.professor_content.setText(StringUtil.getConvert3gpString(
					pageexper.getDescribe(), 120, "..."));
		}
		// Both link views get fresh listeners on every bind, so a recycled row's taps use this
		// entry's link rather than the previous one's.
		holder.professor_link.setOnClickListener(new MyzixunOnclickListener(
				pageexper.getLink()));
		holder.professor_link1.setOnClickListener(new MyzixunOnclickListener(
				pageexper.getLink()));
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
			// Starts the photo screen from the adapter's context with the URL under the "photo"
			// extra.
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

			// The URL travels under the "link" extra, and the fixed text under "KEY".
			intent.putExtra("link", content);
			intent.putExtra("KEY", "在线咨询");
			mContext.startActivity(intent);
		}
	}

}
