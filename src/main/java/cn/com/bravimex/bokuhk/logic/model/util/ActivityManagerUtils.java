/*
 * Asks the system ActivityManager whether a given component is at the top of the front task,
 * whether a process named after this app's package is running, and whether that process has
 * foreground importance. The methods keep no state, and each one fetches the service from the
 * Context passed in.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.ListIterator;

public class ActivityManagerUtils {

	/**
	 * 判断当前Activity是否处于栈顶
	 */
	public boolean isTopActivy(Context act, String cmdName) {
		ActivityManager manager = null;
		manager = (ActivityManager) act
				.getSystemService(Context.ACTIVITY_SERVICE);
		String cmpNameTemp = null;
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
				.getRunningTasks(1);
		if (null != runningTaskInfos) {
			// topActivity is a ComponentName whose toString has the form
			// "ComponentInfo{package/class}", so cmdName must be given in that form to match.
			cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
			Log.e("cmpname", "cmpname:" + cmdName);
		}
		if (null == cmpNameTemp) {
			return false;
		}

		return cmpNameTemp.equals(cmdName);
	}

	/**
	 * 检测程序进程是否在运行
	 */
	public static boolean checkIsEageleRunning(Context act) {
		ActivityManager am=(ActivityManager)act.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list=am.getRunningAppProcesses();
		int i=0;
		while (i<list.size()
				&& !list.get(i).processName.equals(act.getPackageName())) {
			i++;
		}
		// i equals list.size() only when the scan passed every process without finding a name
		// match.
		return i != list.size();
	}

	/**
	 * 检测应用程序是否在前台运行
	 */
	public static boolean checkIsppRunning(Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
			ListIterator<ActivityManager.RunningAppProcessInfo> li = list.listIterator();
			while (li.hasNext()) {
				ActivityManager.RunningAppProcessInfo in = li.next();
				if (in.processName.equals(context.getPackageName())&&ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == in.importance){
						return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}
}
