/*
 * Shows the main screen by inflating its layout through view binding and setting it as content
 * before calling initView.
 */
package com.belnenex.sender.ui.activity

import android.os.Bundle
import com.belnenex.sender.databinding.ActivityMainBinding

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before its root is read, since the lateinit field throws if
        // accessed unset.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {

    }
}
