/*
 * Shares text through the system chooser: an ACTION_SEND intent of type text/plain carries the
 * text, and the user picks the receiving app.
 */
package com.sollevik.kszdx.util;

import android.content.Context;
import android.content.Intent;

public class SharedUtil {

	/** 调用系统分享（文字中已含链接） */
	public static void showShare(Context context, String text, String imageUrl, boolean silent,
			String platform, boolean captureView, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
