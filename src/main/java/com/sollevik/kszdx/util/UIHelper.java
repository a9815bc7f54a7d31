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
		CustomView = LayoutInflater.from(context).inflate(R.layout.custom_login_dialog, null);
		return new AlertDialog.Builder(context).setView(CustomView);
	}
}
