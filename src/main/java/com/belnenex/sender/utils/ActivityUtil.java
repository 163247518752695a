/*
 * Keeps a shared, synchronized list of open activities. pushActivity adds one, popActivity removes
 * and finishes one, and finishActivities finishes every listed activity, emptying the list.
 */
package com.belnenex.sender.utils;

import android.app.Activity;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ActivityUtil
{

	/**
	 * Insertion order is kept, so finishActivities finishes the most recently pushed activity
	 * first.
	 */
	public static List<Activity> mActivityList = Collections.synchronizedList(new LinkedList<Activity>());

	/**
	 * 向mActivityList添加Activity
	 * @param activity
	 */
	public static void pushActivity(Activity activity)
	{
		mActivityList.add(activity);
		Log.i("添加activity", "activityList:size:" + mActivityList.size());
	}

	/**
	 * 移除mActivityList中特定的Activity
	 * @param activity
	 */
	public static void popActivity(Activity activity)
	{
		mActivityList.remove(activity);
		activity.finish();
		Log.i("移出Activity", "activityList:size:" + mActivityList.size());

	}

	/**
	 * 关闭mActivityList中所有的Activity
	 */
	public static void finishActivities()
	{
		if (mActivityList != null)
		{
			if (!mActivityList.isEmpty())
			{
				List<Activity> list = mActivityList;
				if (list != null)
				{
					// Walking from the last index down means each removal shifts only entries
					// already visited.
					for (int i = list.size() - 1; i >= 0; i--)
					{
						Activity activity = list.get(i);
						mActivityList.remove(activity);
						activity.finish();
					}
				}
			}
		}
	}

}
