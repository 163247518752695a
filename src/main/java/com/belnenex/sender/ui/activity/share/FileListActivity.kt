/*
 * Shows the files of every album the view model loads as one list, newest first, with a header row
 * inserted wherever the age group changes. FileListViewModel.getAlbums fills albumList, and the
 * observer flattens it into mItems. FileListAdapter reads mItems directly, so every change to
 * mItems is followed by notifyDataSetChanged. Tapping a file row makes it the only selected row
 * and asks the media API to open the file.
 */
package com.belnenex.sender.ui.activity.share

import android.os.Bundle
import android.text.format.DateUtils
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.belnenex.api.BelneNexAPI
import com.belnenex.base.util.RouteUrl
import com.belnenex.sender.R
import com.belnenex.sender.adapter.FileListAdapter
import com.belnenex.sender.bean.PhotoItemBean
import com.belnenex.sender.databinding.ActivityFileListBinding
import com.belnenex.sender.ui.activity.BaseActivity
import com.belnenex.sender.ui.model.FileListViewModel
import com.belnenex.sender.utils.CommonUtils

/**
 * Audio and document files, newest first, under the headers Today (1), Week (2), Month (3) and
 * Year (4, anything older); tapping a file opens it on the receiver.
 */
@Route(path = RouteUrl.Main.fileListActivity)
class FileListActivity : BaseActivity() {
    private lateinit var binding: ActivityFileListBinding
    private var viewmodel: FileListViewModel? = null
    private lateinit var mListAdapter: FileListAdapter
    /**
     * Shared with the adapter: file rows carry type 0 and a bean, and header rows carry type 1 to
     * 4 and a null bean.
     */
    private val mItems: MutableList<PhotoItemBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileListBinding.inflate(layoutInflater)
        viewmodel = ViewModelProviders.of(this).get(FileListViewModel::class.java)
        setContentView(binding.root)
        initView()
        // Runs after initView, so the adapter and the albumList observer exist before the load is
        // requested.
        viewmodel!!.getAlbums()
    }

    private fun initView() {
        val media = BelneNexAPI.init(this).media()
        binding.ivBack.setOnClickListener { finish() }
        mListAdapter = FileListAdapter(mItems)
        binding.recyclerList.layoutManager = LinearLayoutManager(this)
        binding.recyclerList.adapter = mListAdapter
        mListAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mItems[position].bean
            // Positions count header rows too, and a header's bean is null, so tapping a header
            // does nothing.
            if (view.id == R.id.rl_item && item != null) {
                // Leaves index 1 on the tapped file only; the null-safe call skips header rows.
                mItems.forEach { it.bean?.index = 0 }
                item.index = 1
                mListAdapter.notifyDataSetChanged()
                media.openFile(item.file)
            }
        }
        viewmodel!!.albumList.observe(this) { albums ->
            val files = albums!!.flatMap { it!!.photos }.sortedByDescending { it.lastModified }
            val now = System.currentTimeMillis()
            // Types run from 1 to 4, so starting at 0 puts a header before the first file. Files
            // modified earlier today and 3, 10, 40 and 50 days ago give header 1, file, header 2,
            // file, header 3, file, header 4, file, file.
            var lastType = 0
            mItems.clear()
            for (file in files) {
                val age = now - file.lastModified
                val type = when {
                    CommonUtils.isToday(file.lastModified) -> 1
                    age < 7 * DateUtils.DAY_IN_MILLIS -> 2
                    age < 30 * DateUtils.DAY_IN_MILLIS -> 3
                    else -> 4
                }
                if (type != lastType) {
                    mItems.add(PhotoItemBean(type, null))
                    lastType = type
                }
                mItems.add(PhotoItemBean(0, file))
            }
            mListAdapter.notifyDataSetChanged()
        }
    }
}
