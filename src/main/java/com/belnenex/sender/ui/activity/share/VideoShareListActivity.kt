/*
 * Shows a playback screen for a video shared from the phone: a sticky event delivers the selected
 * items, the view model holds them as its album list, and the observer opens the first item
 * through BelneNexAPI. The forward and rewind buttons send media key events through the same API,
 * and the seek bar mirrors the view model's progress value. onCreate must create the view model
 * before initView, because every listener set up there dereferences it.
 */
package com.belnenex.sender.ui.activity.share

import android.os.Bundle
import android.view.KeyEvent
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.belnenex.api.BelneNexAPI
import com.belnenex.sender.ImageSearchCode.PhotoItem
import com.belnenex.sender.adapter.ShareImageAdapter
import com.belnenex.sender.databinding.ActivityAfterShareVideoBinding
import com.belnenex.sender.event.PhoneSendVideoStickyMessage
import com.belnenex.sender.ui.activity.BaseActivity
import com.belnenex.sender.ui.model.ShareVideoViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoShareListActivity :BaseActivity(){

    private var viewmodel: ShareVideoViewModel? = null
    private var mListAdapter: ShareImageAdapter? = null
    lateinit var list:List<PhotoItem>
    private lateinit var binding: ActivityAfterShareVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAfterShareVideoBinding.inflate(layoutInflater)
        viewmodel = ViewModelProviders.of(this).get(ShareVideoViewModel::class.java)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(progress<=100) {
                    binding.progressBar.progress = progress
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        viewmodel!!.setProgress()
        // Every value the view model posts is copied to the bar, whether or not the user is
        // dragging it at that moment.
        viewmodel!!.progress.observe(this){
            binding.progressBar.progress = it
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Only the first item of each new list is opened, so the list must hold at least one
        // element.
        viewmodel!!.albumList.observe(this){
            BelneNexAPI.init(this).media().openFile(it[0].file)
        }

        binding.btForward.setOnClickListener {
            BelneNexAPI.init(this).event().sendKeyEvent(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        }

        binding.btBackforward.setOnClickListener {
            BelneNexAPI.init(this).event().sendKeyEvent(KeyEvent.KEYCODE_MEDIA_REWIND)
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSendMessage(phoneSendMessage: PhoneSendVideoStickyMessage) {
        // The album list is set 100 ms later on the activity's lifecycle scope, on the main
        // thread, and that assignment fires the album list observer registered in initView.
        lifecycleScope.launch {
            delay(100)
            viewmodel!!.albumList.value = phoneSendMessage.selectPhoneItems
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
