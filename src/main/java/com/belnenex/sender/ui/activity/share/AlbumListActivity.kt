/*
 * The view model loads albums in getAlbums, and albumList fills the top row. A tap there calls
 * setAlbumListData, whose albumItem result rebuilds mItems and reapplies the greying. Selection
 * lives on each PhotoItem as its index number and status, while mSelected keeps the order of
 * picking. Send posts a sticky EventBus event with a copy of the picks, opens the video or image
 * share list and closes this screen.
 */
package com.belnenex.sender.ui.activity.share

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.belnenex.base.util.RouteUrl
import com.belnenex.sender.ImageSearchCode.PhotoItem
import com.belnenex.sender.R
import com.belnenex.sender.adapter.AlbumListAdapter
import com.belnenex.sender.adapter.AlbumTopTitleAdapter
import com.belnenex.sender.bean.PhotoItemBean
import com.belnenex.sender.databinding.ActivityAlbumListBinding
import com.belnenex.sender.event.PhoneSendStickyMessage
import com.belnenex.sender.event.PhoneSendVideoStickyMessage
import com.belnenex.sender.ui.activity.BaseActivity
import com.belnenex.sender.ui.model.AlbumListViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Albums across the top, the chosen album's photos and videos below. Taps number the selection in
 * order; a video is sent alone, so while photos are chosen videos are greyed out and the reverse.
 */
@Route(path = RouteUrl.Main.albumListActivity)
class AlbumListActivity : BaseActivity() {
    private lateinit var binding: ActivityAlbumListBinding
    private var viewmodel: AlbumListViewModel? = null
    private lateinit var mTitleAdapter: AlbumTopTitleAdapter
    private lateinit var mListAdapter: AlbumListAdapter
    private val mItems: MutableList<PhotoItemBean> = ArrayList()
    /**
     * Not cleared when another album is shown, so picks from an earlier album stay in the order
     * and the numbering.
     */
    private val mSelected: MutableList<PhotoItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumListBinding.inflate(layoutInflater)
        viewmodel = ViewModelProviders.of(this).get(AlbumListViewModel::class.java)
        setContentView(binding.root)
        initView()
        viewmodel!!.getAlbums()
    }

    private fun initView() {
        binding.run {
            ivBack.setOnClickListener { finish() }
            mTitleAdapter = AlbumTopTitleAdapter(ArrayList())
            recycleTitle.layoutManager = LinearLayoutManager(this@AlbumListActivity, LinearLayoutManager.HORIZONTAL, false)
            recycleTitle.adapter = mTitleAdapter
            mListAdapter = AlbumListAdapter(mItems)
            recyclerList.layoutManager = GridLayoutManager(this@AlbumListActivity, 4)
            recyclerList.adapter = mListAdapter
            mTitleAdapter.setOnItemChildClickListener { _, _, position ->
                viewmodel!!.setAlbumListData(position)
            }
            mListAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.rl_item) {
                    select(mItems[position].bean!!)
                }
            }
            tvSend.setOnClickListener { send() }
        }
        viewmodel!!.albumList.observe(this) {
            mTitleAdapter.setList(it)
        }
        viewmodel!!.albumItem.observe(this) { album ->
            mItems.clear()
            // Each photo is wrapped afresh, but the PhotoItem inside keeps whatever index and
            // status it already carries.
            album.photos.forEach { mItems.add(PhotoItemBean(2, it)) }
            updateStatus()
        }
    }

    /**
     * A title containing ".mp4" anywhere counts as a video; the test is case-sensitive, so ".MP4"
     * does not.
     */
    private fun isVideo(item: PhotoItem) = item.title.contains(".mp4")

    private fun select(item: PhotoItem) {
        // A nonzero status, which updateStatus sets on greyed items, means the item can be neither
        // picked nor unpicked.
        if (item.status != 0) {
            return
        }
        // Unpicking renumbers the rest: with A=1, B=2 and C=3, tapping B leaves A=1 and C=2.
        if (item.index != 0) {
            mSelected.remove(item)
            item.index = 0
            // The ones chosen later move up one number.
            for ((i, photo) in mSelected.withIndex()) {
                photo.index = i + 1
            }
        } else {
            mSelected.add(item)
            // The new pick gets the next number, e.g. the third pick gets 3.
            item.index = mSelected.size
        }
        updateStatus()
    }

    private fun updateStatus() {
        // Only the first pick is checked, because the greying keeps a video from sharing the
        // selection with anything else.
        val video = mSelected.isNotEmpty() && isVideo(mSelected[0])
        for (bean in mItems) {
            val item = bean.bean!!
            // With nothing picked, every item is enabled. Once a photo is picked, only videos turn
            // grey; once a video is picked, every other item turns grey. Picked items always stay
            // enabled so they can be unpicked.
            item.status = when {
                mSelected.isEmpty() || item.index != 0 -> 0
                video || isVideo(item) -> 1
                else -> 0
            }
        }
        mListAdapter.notifyDataSetChanged()
    }

    private fun send() {
        if (mSelected.isEmpty()) {
            return
        }
        if (isVideo(mSelected[0])) {
            // The list is copied, so later edits to mSelected do not change the event's list;
            // being sticky, the event can be read by the new screen after it registers.
            EventBus.getDefault().postSticky(PhoneSendVideoStickyMessage(ArrayList(mSelected)))
            startActivity(Intent(this, VideoShareListActivity::class.java))
        } else {
            EventBus.getDefault().postSticky(PhoneSendStickyMessage(2, ArrayList(mSelected)))
            startActivity(Intent(this, ImageShareListActivity::class.java))
        }
        finish()
    }
}
