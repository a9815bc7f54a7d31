// Stand-in for the JPush push-service SDK (cn.jpush, not on Maven Central): keeps only whether push is stopped.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean stopped = false;

	/**
	 * Does nothing, unlike JPush, which starts its push service here.
	 */
	public static void init(Context context) {
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}
}
