/*
 * Shows the photos of a finished share one at a time, with a large preview, an "n / total"
 * counter, previous and next buttons, and a one-row thumbnail strip. A sticky
 * PhoneSendStickyMessage with code 2 carries the chosen photos into the view model's albumList.
 * The observer set up in initView then resets to the first photo, builds the strip and opens that
 * photo through the media API. Thumbnail taps and the two buttons all move the 1-based
 * currentImage, redraw the preview and counter, open the file and call changeAdapter to mark the
 * current thumbnail. The selected state of isPrevious and isNext records whether a move in that
 * direction is possible.
 */
package com.belnenex.sender.ui.activity.share

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.belnenex.api.BelneNexAPI
import com.belnenex.sender.ImageSearchCode.PhotoItem
import com.belnenex.sender.R
import com.belnenex.sender.adapter.ShareImageAdapter
import com.belnenex.sender.databinding.ActivityAfterShareImageBinding
import com.belnenex.sender.event.PhoneSendStickyMessage
import com.belnenex.sender.ui.activity.BaseActivity
import com.belnenex.sender.ui.model.ShareImageViewModel
import com.belnenex.sender.utils.GlideUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description : 简播完成后的图片详情页面
 */
class ImageShareListActivity : BaseActivity() {
    private lateinit var binding: ActivityAfterShareImageBinding
    private var viewmodel: ShareImageViewModel?=null
    private lateinit var mListAdapter: ShareImageAdapter
    /**
     * Set by the first non-empty album list. The button handlers check isInitialized first, and
     * scrollLeft, scrollRight and changeAdapter are only reached once it is set.
     */
    lateinit var list: List<PhotoItem>
    // 当前显示的是第几张图片
    private var currentImage = 1
    // 控件的宽度
    private var scrollViewWidth = 0
    // 滚动视图的偏移量
    private var offset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =ActivityAfterShareImageBinding.inflate(layoutInflater)
        viewmodel = ViewModelProviders.of(this).get(ShareImageViewModel::class.java)
        setContentView(binding.root)
        initView()
    }
    private fun initView() {
        // One media handle is obtained here and shared by the observer, the thumbnail listener and
        // both buttons.
        val media = BelneNexAPI.init(this).media()
        binding.run {
            ivBack.setOnClickListener { finish() }
            // Each new list rebuilds the adapter and layout and starts again at its first image; an
            // empty list leaves the shown one in place.
            viewmodel!!.albumList.observe(this@ImageShareListActivity){
                if (it.isEmpty()) return@observe
                list=it
                currentImage = 1
                if (it.size>1){
                    isNext.isSelected=true
                }
                // The image at currentImage is opened on the receiver as soon as the list arrives.
                media.openFile(list[currentImage - 1].file)
                mListAdapter = ShareImageAdapter(it as MutableList<PhotoItem>)
                // A span count equal to the list size puts every thumbnail in one row of equal
                // cells, so 5 photos give 5 columns. scrollLeft and scrollRight rely on this when
                // they divide the strip width by the list size.
                val manager = GridLayoutManager(this@ImageShareListActivity, it.size)
                recyclerPhoneHoriz.layoutManager = manager
                recyclerPhoneHoriz.adapter = mListAdapter

                // A tap jumps straight to that thumbnail: currentImage becomes position + 1, and
                // the button states are recomputed for the first, a middle or the last photo. The
                // strip itself is not scrolled here.
                mListAdapter.setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.rl_item) {
                        currentImage = position+1
                        when (currentImage) {
                            1 -> {
                                tvStep.text = currentImage.toString() + " / "+list.size
                                GlideUtil.glideImage(list[currentImage - 1].file, ivDetails, 8f)
                                if (it.size>1){
                                    isNext.isSelected=true
                                }else{
                                    isNext.isSelected=false
                                }
                                if (currentImage == 1) {
                                    isPrevious.isSelected = false
                                }
                            }
                            else -> {
                                // Any photo before the last leaves both directions open, while the
                                // last photo turns next off.
                                if (currentImage < list.size) {
                                    tvStep.text = currentImage.toString() + " / "+list.size
                                    GlideUtil.glideImage(list[currentImage - 1].file, ivDetails, 8f)
                                    isPrevious.isSelected = true
                                    isNext.isSelected = true
                                } else {
                                    tvStep.text = currentImage.toString() + " / "+list.size
                                    GlideUtil.glideImage(list[currentImage - 1].file, ivDetails, 8f)
                                    isPrevious.isSelected = true
                                    isNext.isSelected = false
                                }

                            }
                        }

                        media.openFile(list[currentImage - 1].file)
                        changeAdapter()
                    }

                }

                    // The list always starts on its first photo, so there is nothing before it.
                    isPrevious.isSelected = false
                tvStep.text = currentImage.toString() + " / "+it.size
                GlideUtil.glideImage(list[currentImage - 1].file, ivDetails, 8f)
                changeAdapter()
            }


            isPrevious.setOnClickListener {
                // Nothing to move through until the first list has arrived.
                if (!::list.isInitialized) return@setOnClickListener
                if (currentImage > 1) {
                    currentImage--
                    tvStep.text = currentImage.toString() + " / "+list.size
                    GlideUtil.glideImage(list[currentImage - 1].file, ivDetails, 8f)
                    isNext.isSelected = true
                    isPrevious.isSelected = currentImage != 1
                    scrollLeft()
                    media.openFile(list[currentImage - 1].file)
                }
                // This runs even when already at the first photo, so the highlight is refreshed
                // without a move.
                changeAdapter()
            }
            isNext.setOnClickListener {
                if (!::list.isInitialized) return@setOnClickListener
                if (currentImage < list.size) {
                    currentImage++
                    tvStep.text = currentImage.toString() + " / "+list.size
                    GlideUtil.glideImage(list[currentImage - 1].file, ivDetails, 8f)
                    isPrevious.isSelected = true
                    isNext.isSelected = currentImage != list.size
                    scrollRight()
                    media.openFile(list[currentImage - 1].file)
                }
                changeAdapter()
            }
        }
    }

   fun scrollLeft(){
        scrollViewWidth = binding.horizScroll.getWidth()
       val   itemSize =binding.recyclerPhoneHoriz.width/list.size
          // With the strip 1000 px wide and 10 photos, itemSize is 100. If horizScroll is 400 px
          // wide, four cells fit, and the strip scrolls back one cell only when currentImage is
          // below 10 - 4 + 1 = 7, so it stays put while the last screenful is in view.
          if (currentImage < list.size - scrollViewWidth / itemSize + 1) {
            binding.horizScroll.smoothScrollBy(-itemSize, 0)
            offset = itemSize * currentImage
        }
    }

    fun scrollRight(){
        scrollViewWidth = binding.horizScroll.getWidth()
        val   itemSize = binding.recyclerPhoneHoriz.width/list.size
        // Steps one cell right once the user has reached the third photo or later, so the first
        // move forward leaves the strip where it is.
        if (currentImage > 2) {
            binding.horizScroll.smoothScrollBy(itemSize, 0)
            offset = itemSize * currentImage
        }
    }
    private fun changeAdapter() {
        // Clears every status to 0 and sets the current photo's status to 2, then redraws the
        // whole strip from those values.
        for ((index,item) in list.withIndex()) {
            item.status = 0
            if (currentImage - 1 == index) {
                list[currentImage - 1].status = 2
            }
        }
        mListAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Because the subscription is sticky, it also receives a code-2 message that was posted before
     * this activity subscribed. Messages with other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSendMessage(phoneSendMessage: PhoneSendStickyMessage) {
            when(phoneSendMessage.code){
               2 ->{
                   // The new list is posted to albumList after a 100 ms delay inside
                   // lifecycleScope, which runs on the main thread, so the LiveData is set from
                   // the main thread. The post is dropped if the activity is destroyed first.
                   lifecycleScope.launch {
                       delay(100)
                       val albumList = viewmodel!!.albumList
                       albumList.value = phoneSendMessage.selectPhoneItems
                   }

                }

          }
    }
}
