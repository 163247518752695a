/*
 * Gives fragments a shared setup that runs in onViewCreated. It caches the host activity,
 * optionally adds full-screen window flags, injects ARouter arguments and styles the status bar
 * through ImmersionBar. Subclasses must implement fullScreen and disableBack, and may turn on
 * EventBus through useEventBus. That flag is read at registration in onViewCreated and again at
 * unregistration in onDestroy, so it should return the same value both times.
 */
package com.belnenex.base.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.belnenex.base.R
import com.belnenex.base.util.EventBusUtils
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.header.ClassicsHeader


abstract class BaseFragment: Fragment() {
    /**
     * Null until onViewCreated fills it from getActivity, so getHostActivity returns null before
     * then. Any value given through setContext is replaced on the next onViewCreated.
     */
    private var context: FragmentActivity?=null
    var TAG: String = ""

    protected fun getHostActivity(): FragmentActivity? {
        return context
    }

    protected fun setContext(context : FragmentActivity?){
        this.context=context
    }

    open fun start()=Unit

    /**
     * 设置是否使用 EventBus
     * @return 默认不使用
     */
    open fun useEventBus(): Boolean = false




    abstract fun fullScreen(): Boolean

    /**
     * 是否禁止返回
     * @return
     */
    abstract fun disableBack(): Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A created view implies an attached activity, and the !! calls below rely on this being
        // non-null.
        context=getActivity()
        // The flags go on the host activity's window, so they stay on that activity after this
        // fragment is gone.
        if (fullScreen()) {
            //设置全屏
            context!!.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            //透明导航栏
            context!!.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        }

        ClassicsHeader(context).setTextSizeTitle(13F)
            .setEnableLastTime(false)
        // Overwrites the static refreshing label shared by all ClassicsHeader instances, the same
        // text BaseApplication sets.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在努力加载中..."

        if (useEventBus()) {
            // Paired with the unregister in onDestroy; each call builds its own EventBusUtils, so
            // the pairing rests on both calls acting on this fragment object.
            EventBusUtils().register(this)
        }
        //参数注入
        ARouter.getInstance().inject(this)

        // Dark status-bar icons and a grey navigation bar; fullScreen(false) is ImmersionBar's own
        // setting, separate from the window flags added above.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fullScreen(false)
            .navigationBarColor(R.color.browser_actions_bg_grey)
            .init()
    }


    override  fun onResume() {
        super.onResume()
        if (TAG.isNotEmpty()) {
        }
    }

    override  fun onPause() {
        super.onPause()
        if (TAG.isNotEmpty()) {
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBusUtils().unregister(this)
        }
    }
}
