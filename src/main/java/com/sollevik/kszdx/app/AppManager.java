/*
 * Tracks live activities in one static stack. BaseActivity pushes each activity on create and
 * removes it on destroy, and finishAllActivity empties the stack by finishing activities from the
 * top down.
 */
package com.sollevik.kszdx.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance = new AppManager();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 结束当前Activity（栈中最后一个） */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	public void finishActivity(Activity activity) {
		// The activity is removed before finish, so each pass of the loop in finishAllActivity
		// shrinks the stack. The isFinishing check skips a second finish when this is called from
		// onDestroy.
		activityStack.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public void finishAllActivity() {
		while (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}
}
