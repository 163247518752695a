/*
 * Shows the Wi-Fi error screen and polls the Wi-Fi state every 8 seconds, opening the guide screen
 * and finishing once Wi-Fi is enabled. Buttons open the QR code scan and settings screens.
 */
package com.belnenex.sender.ui.activity

import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.belnenex.sender.databinding.ActivityWifiErrorBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WifiConnectErrorActivity: BaseActivity() {
    private lateinit var binding: ActivityWifiErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWifiErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        lifecycleScope.launch {
            // At 8 seconds per check, the 1200 checks span up to 9600 seconds, and lifecycleScope
            // cancels them when the activity is destroyed.
            repeat(1200){
                delay(8000L)
                val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                if(wifiManager.isWifiEnabled) {
                    ARouter.getInstance().build("/module_sender/GuideActivity").navigation()
                    finish()
                }
            }
        }
        // These buttons navigate without finishing, so the polling keeps running behind the opened
        // screen.
        binding.qrCodeScan.setOnClickListener {
            ARouter.getInstance().build("/module_sender/QRcodeScanActivity").navigation()
        }
        binding.ivSetting.setOnClickListener{
            ARouter.getInstance().build("/module_sender/settingActivity").navigation()
        }
    }
}
