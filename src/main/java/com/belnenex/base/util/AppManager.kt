package com.belnenex.base.util

import android.app.Activity
import java.util.Stack

/**
 * Keeps the open activities in creation order; an activity leaves the stack when it is finished.
 */
class AppManager private constructor() {
    private val activityStack = Stack<Activity>()

    /**
     * Duplicates are not checked: adding twice keeps two entries, and remove drops only one.
     */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun finishActivity(activity: Activity) {
        // Removed before finishing; finish() runs only when the activity is not already finishing.
        activityStack.remove(activity)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    companion object {
        private val appManager = AppManager()

        @JvmStatic
        fun getAppManager(): AppManager = appManager
    }
}
