/*
 * Two dialog helpers. Choise shows a list of names and reports the tapped name together with the
 * id at the same index. showExitDialog asks for confirmation and, on the positive button, has
 * AppManager finish all activities; the negative button only dismisses.
 */
package com.sollevik.kszdx.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sollevik.kszdx.app.AppManager;
import com.sollevik.kszdx.application.MyApplication;

import java.util.List;

public class UtanAlertDialog {

	public interface DoubleAction {
		void actionDouble(String name, String id);
	}

	/** 列表选择对话框 */
	public void Choise(final List<String> names, final List<String> ids, Context context,
			final DoubleAction action, String title) {
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// names and ids are parallel lists: ids needs at least as many entries as
						// names, and which is the tapped row's index.
						action.actionDouble(names.get(which), ids.get(which));
					}
				}).show();
	}

	/** 退出应用对话框 */
	public static void showExitDialog(Context context, MyApplication appContext) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定退出应用吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppManager.getAppManager().finishAllActivity();
					}
				}).setNegativeButton("取消", null).show();
	}
}
