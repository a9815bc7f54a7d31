/*
 * Builds an AlertDialog.Builder whose body is the inflated login-prompt layout, and keeps that
 * view in the static CustomView so callers can look up its widgets; each call replaces the stored
 * view.
 */
package com.sollevik.kszdx.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sollevik.kszdx.R;

public class UIHelper {
	public static View CustomView;

	/** 提示登录的对话框 */
	public static AlertDialog.Builder myBuilder(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		CustomView = LayoutInflater.from(builder.getContext()).inflate(R.layout.custom_login_dialog, null);
		return builder.setView(CustomView);
	}
}
