/*
 * Feeds a ListView with saved-item rows. Callers append pages with addData or empty the list with
 * clearAdapter, and each call triggers a redraw. getView binds one MyCollect onto a recycled row
 * layout. A row with an image loads it through the shared ImageLoader, and tapping the image opens
 * PhotoViewActivity with its URL.
 */
package com.sollevik.kszdx.adapter;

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
import com.sollevik.kszdx.bean.MyCollect;
import com.sollevik.kszdx.common.BitmapManager;
import com.sollevik.kszdx.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyCollectAdapter extends BaseAdapter {
	private Context mContext;
	private BitmapManager bmpManager;
	/**
	 * Rows in display order; the positions passed to getItem and getView index straight into this
	 * list.
	 */
	private ArrayList<MyCollect> list = new ArrayList<MyCollect>();
	private DisplayImageOptions options;//图片下载与显示
	public MyCollectAdapter(Context context) {
		mContext = context;
		// Built once, so every row bind reuses the same options: memory and disk caching.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
	}
	/**
	 * Appends rather than replaces, so paging callers keep earlier rows.
	 */
	public void addData(ArrayList<MyCollect> newList){
		list.addAll(newList);
	    notifyDataSetChanged();
	}
	public void clearAdapter(){
		list.clear();
	    notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public MyCollect getItem(int paramInt) {
		return list.get(paramInt);
	}
	@Override
	public long getItemId(int paramInt) {
		// The position doubles as the id, so ids shift when clearAdapter runs.
		return paramInt;
	}
	@Override
	public View getView(int paramInt, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder;
	    // Only a fresh row is inflated and searched for its views; a recycled row carries its
	    // ViewHolder in the tag set below.
	    if (convertView == null) {
	         viewHolder = new ViewHolder();
	         convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_mycollect_item, null);
	         viewHolder.reason_imag = (ImageView)convertView.findViewById(R.id.reason_item_img);
	         viewHolder.reason_title = (TextView)convertView.findViewById(R.id.reason_item_text1);
	         viewHolder.reason_desc = (TextView)convertView.findViewById(R.id.reason_item_text2);
	         viewHolder.reason_id = (TextView)convertView.findViewById(R.id.reason_item_text3);
	         convertView.setTag(viewHolder);
	    }
	    else {
	         viewHolder = (ViewHolder)convertView.getTag();
	    }
	    MyCollect myCollect = getItem(paramInt);
	    String string = myCollect.getImg();
	    if(StringUtil.isEmpty(string)){
	    	// A recycled row may have shown an image before, so visibility is set in both
	    	// branches.
	    	viewHolder.reason_imag.setVisibility(View.GONE);
		}else{
			viewHolder.reason_imag.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(string, viewHolder.reason_imag, options);
			// The listener captures this row's URL at bind time and replaces any listener left on
			// a recycled row.
			viewHolder.reason_imag.setOnClickListener(new MyOnclickListener(string));
		}
	    String string4 = myCollect.getId()+"";
		viewHolder.reason_id.setText(string4);
	    
	    String string2 = myCollect.getTitle();
	    // Titles under 11 characters are shown as is. A 30-character title goes to
	    // StringUtil.getConvert3gpString with 18 and a "..." suffix. getTitle must not return
	    // null, since length() is called on it directly.
	    if (string2.length()<11) {
	    	viewHolder.reason_title.setText(string2);
		} else {
			viewHolder.reason_title.setText(StringUtil.getConvert3gpString(string2,18,"..."));
		}
	    String string3 = myCollect.getContent();
	    if (!StringUtil.isEmpty(string3)) {
	    	if (string3.length()<80) {
		    	viewHolder.reason_desc.setText(string3);
			} else {
				viewHolder.reason_desc.setText(StringUtil.getConvert3gpString(string3,160,"..."));
			}
		} else {
			// Clearing the text keeps a recycled row from still showing the previous item's
			// description.
			viewHolder.reason_desc.setText("");
		}
		
	    return convertView;
	}
	static class ViewHolder {
		 public TextView reason_title;
         public TextView reason_desc;
         public ImageView reason_imag;
         public TextView reason_id;
         public TextView reason_item_date;
	}
	class MyOnclickListener implements View.OnClickListener{
		private String photo;
		public MyOnclickListener(String photo){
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
}
