/*
 * Settings menu whose rows open the rename and about screens by ARouter route, or the admin list
 * dialog on this screen.
 */
package com.belnenex.sender.ui.activity.setting

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.belnenex.base.util.RouteUrl
import com.belnenex.sender.database.dbnamager.BelnenexDataBase
import com.belnenex.sender.databinding.ActivitySettingBinding
import com.belnenex.sender.ui.activity.BaseActivity
import com.belnenex.sender.ui.dialog.BottomAdminListDialog
import com.belnenex.sender.ui.model.SettingViewModel
import com.belnenex.sender.utils.ConfigUtils

@Route(path = RouteUrl.Main.settingActivity)
class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding
    /**
     * Set in onCreate before initView runs, so the non-null assertions in the click handlers hold.
     */
    private var viewmodel: SettingViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        // ViewModelProviders returns the same view model for this screen across configuration
        // changes.
        viewmodel = ViewModelProviders.of(this).get(SettingViewModel::class.java)
        setContentView(binding.root)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Shown again on return from the rename screen.
        binding.tvDeviceT.text = ConfigUtils.getDeviceName(this)
    }

    private fun initView() {
        binding.run {
            ivBack.setOnClickListener { finish() }
            rlSettingDevice.setOnClickListener {
                ARouter.getInstance().build(RouteUrl.Main.settingRenameActivity).navigation()
            }
            rlSettingAbout.setOnClickListener {
                ARouter.getInstance().build(RouteUrl.Main.settingAboutActivity).navigation()
            }
            rlSettingAddlist.setOnClickListener {
                val database = BelnenexDataBase.getDatabase(this@SettingActivity)
                // The view model's insert is started before the dialog opens, and both get the
                // same database object.
                viewmodel!!.insertListAdmin(database)
                BottomAdminListDialog().show(database, this@SettingActivity, supportFragmentManager)
            }
        }
    }
}
