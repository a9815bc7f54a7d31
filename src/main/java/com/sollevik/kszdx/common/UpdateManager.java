package com.sollevik.kszdx.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sollevik.kszdx.app.constans.HttpConstants;
import com.sollevik.kszdx.bean.Down;
import com.sollevik.kszdx.bean.ResponseData;
import com.sollevik.kszdx.util.GsonUtil;
import com.sollevik.kszdx.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 应用程序更新工具包
 */
public class UpdateManager {
	private static UpdateManager updateManager = new UpdateManager();

	public static UpdateManager getUpdateManager() {
		return updateManager;
	}

	/**
	 * 检查App更新
	 * @param showMsg 是否提示"当前已是最新版本"及错误信息
	 */
	public void checkAppUpdate(final Context context, final boolean showMsg) {
		// showMsg controls only the toasts; the update dialog appears either way when a newer
		// version is found.
		new AsyncHttpClient().get(HttpConstants.version, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				ResponseData data = GsonUtil.fromJson(new String(responseBody), ResponseData.class);
				// An unparsable body or a resultcode other than "200" goes to onFailure with a
				// null error.
				if (data == null || !"200".equals(data.getResultcode())) {
					onFailure(statusCode, headers, responseBody, null);
					return;
				}
				final Down down = data.getResultvalue().getDown();
				// Numeric comparison: a server "12" against installed 11 offers the update; an
				// equal or lower value shows the up-to-date toast when showMsg is set.
				if (StringUtil.toInt(down.getVersioncode()) > getVersionCode(context)) {
					new AlertDialog.Builder(context).setTitle("发现新版本")
							.setMessage(down.getUpdatelog())
							.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Opens the download URL in whichever app handles it.
									context.startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse(down.getDownloadurl())));
								}
							}).setNegativeButton("以后再说", null).show();
				} else if (showMsg) {
					Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (showMsg) {
					Toast.makeText(context, "无法获取版本更新信息", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Returns 0 if the package lookup fails, so any server version that converts above 0 then
	 * offers an update.
	 */
	private int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
