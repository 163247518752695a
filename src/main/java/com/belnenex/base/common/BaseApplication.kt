/*
 * Sets pull-to-refresh defaults for the whole process and keeps a static handle to the running
 * application. It also offers open hooks so subclasses can start their own libraries. The init
 * block registers header and footer creators on SmartRefreshLayout before any layout exists, so
 * every refresh layout built later uses them. onCreate stores this in mApplication and then calls
 * initTencentX5 and initStarrySky, in that order.
 */
package com.belnenex.base.common

import android.content.Context
import android.os.Process
import android.view.LayoutInflater
import androidx.multidex.MultiDexApplication
import com.belnenex.base.R
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import kotlin.system.exitProcess

open class BaseApplication: MultiDexApplication() {

    /**
     * Runs at construction, before onCreate, so the creators are registered before any Activity
     * inflates a SmartRefreshLayout.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator {  context: Context, layout: RefreshLayout ->
            layout.setPrimaryColorsId(R.color.transparent, R.color.gray66)//全局设置主题颜色
            // Rebound animation lasts 350 ms, and the header is 60 dp tall.
            layout.setReboundDuration(350)
            layout.setHeaderHeight(60F)

            val header = ClassicsHeader(context).setTextSizeTitle(13F).setEnableLastTime(false)
            // Rewrites a static field of ClassicsHeader on each header creation, so the refreshing
            // label changes for every ClassicsHeader, not only this one.
            ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在努力加载中..."
            header
        })
        // The inflated root view is cast to RefreshFooter, so this throws ClassCastException
        // unless the widget_custom_refresh_footer root implements RefreshFooter.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            LayoutInflater.from(context).inflate(R.layout.widget_custom_refresh_footer, null, false) as RefreshFooter
        })
    }
    companion object{
      /**
       * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
       */
      lateinit var mApplication :BaseApplication

        fun  getApplication():BaseApplication{
          return mApplication
      }


    }
    override fun onCreate() {
        super.onCreate()
        // Set before the init hooks, so overrides of initTencentX5 and initStarrySky can already
        // call getApplication.
        mApplication=this
        initTencentX5()//初始化x5内核
        initStarrySky()
    }

    override fun onTerminate() {
        super.onTerminate()
        exitApp()
    }

    fun initUmen(){
        initUmengConfig()//初始化友盟
    }

    fun exitApp(){
        // Signals the current process to die; the exitProcess call after it is reached only if
        // that signal has not yet ended the process.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Empty hooks for subclasses; onCreate calls initTencentX5 first, then this one.
     */
    open fun initStarrySky() {}

    open fun initTencentX5() {}

    private fun initUmengConfig() {
    }


}
