/*
 * Fills the name field from ConfigUtils after the length filter and the counter watcher are
 * installed, so the counter shows the current name's length as soon as the screen opens. Save
 * trims the text, stores it with ConfigUtils, passes it to the device API with setClientName and
 * closes the screen.
 */
package com.belnenex.sender.ui.activity.setting

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.belnenex.api.BelneNexAPI
import com.belnenex.base.util.RouteUrl
import com.belnenex.sender.databinding.ActivitySettingRenameBinding
import com.belnenex.sender.ui.activity.BaseActivity
import com.belnenex.sender.utils.ConfigUtils

/**
 * Edits this phone's name, at most ConfigUtils.MAX_LENGTH_DEVICE_NAME characters; saving also
 * hands it to the receiver client, which tells a connected receiver and registers under it on the
 * next connection.
 */
@Route(path = RouteUrl.Main.settingRenameActivity)
class SettingRenameActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingRenameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingRenameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.run {
            ivBack.setOnClickListener { finish() }
            // LengthFilter also cuts pasted or set text to the maximum, so the counter never goes
            // above it.
            deviceName.filters = arrayOf(InputFilter.LengthFilter(ConfigUtils.MAX_LENGTH_DEVICE_NAME))
            deviceName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Runs after every change, e.g. a 5-character name shows 5, a slash and the
                    // maximum.
                    tvTip.text = "${s!!.length}/${ConfigUtils.MAX_LENGTH_DEVICE_NAME}"
                }
            })
            deviceName.setText(ConfigUtils.getDeviceName(this@SettingRenameActivity))
            // Puts the cursor after the last character of the loaded name.
            deviceName.setSelection(deviceName.text.length)
            ivClear.setOnClickListener { deviceName.setText("") }
            isSave.setOnClickListener {
                val name = deviceName.text.toString().trim()
                // A blank or all-space name is ignored and the screen stays open; the field itself
                // keeps any spaces that trim removed from the saved name.
                if (name.isNotEmpty()) {
                    ConfigUtils.setDeviceName(this@SettingRenameActivity, name)
                    BelneNexAPI.init(this@SettingRenameActivity).device().setClientName(name)
                    finish()
                }
            }
        }
    }
}
