/*
 * About screen: shows the app name from resources and the version name compiled into BuildConfig;
 * the back arrow closes it.
 */
package com.belnenex.sender.ui.activity.setting

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.belnenex.base.util.RouteUrl
import com.belnenex.sender.BuildConfig
import com.belnenex.sender.R
import com.belnenex.sender.databinding.ActivitySettingAboutBinding
import com.belnenex.sender.ui.activity.BaseActivity

@Route(path = RouteUrl.Main.settingAboutActivity)
class SettingAboutActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvAppname.text = getString(R.string.app_name)
        // VERSION_NAME is fixed when the app is built, so the shown version changes only with a
        // new build.
        binding.tvAppVersion.text = BuildConfig.VERSION_NAME
    }
}
