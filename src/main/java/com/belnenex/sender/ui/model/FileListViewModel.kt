/*
 * Builds a list of folders holding audio and document files from MediaStore and publishes it
 * through albumList. getAlbums calls loadMedia, which queries on a cached thread pool, groups rows
 * by parent directory into AlbumItem entries, sorts them and posts the result on the main thread.
 * After the first query a ContentObserver on external images is registered, and each change it
 * reports reruns loadMedia; onCleared unregisters it.
 */
package com.belnenex.sender.ui.model

import android.content.ContentResolver
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belnenex.base.common.BaseApplication
import com.belnenex.sender.ImageSearchCode.AlbumComparator
import com.belnenex.sender.ImageSearchCode.AlbumItem
import com.belnenex.sender.ImageSearchCode.PhotoItem
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

class FileListViewModel : ViewModel() {
    var albumList: MutableLiveData<MutableList<AlbumItem?>?> = MutableLiveData()
    /**
     * Bound to the main looper, so the observer's onChange callbacks run on the main thread.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Set lazily by loadMedia before the first query; queryMedia depends on it being set.
     */
    private var mContentResolver: ContentResolver? = null
    private val mExecutorService = Executors.newCachedThreadPool()
//    我们需要注册一个ContentObserver，这样我们能够时刻监测到图片产生了变化
    private var imageContentObserver: ContentObserver? = null



    fun getAlbums() {//    手动执行媒体文件内容解析
        loadMedia()
    }

    //    这里要注意耗时操作，这需要注意，要通过mExecutorService中的线程池工厂来
//    进行创建
    internal fun loadMedia() {
        if (mContentResolver == null) {
            mContentResolver = BaseApplication.getApplication().contentResolver
        }
        mExecutorService.execute(Runnable {
            queryMedia()
//        这里我们注册内容产生变化回调函数
            if (imageContentObserver == null) {
                imageContentObserver = object : ContentObserver(mHandler) {
                    override fun onChange(selfChange: Boolean, uri: Uri?) {
                        super.onChange(selfChange, uri)
                        // uri路径为空时不重新加载
                        if (uri!!.path == null) {
                            return
                        }
                        loadMedia()
                    }
                }
//            这里，我们通过content resover监听指定URI
                val contentResolver = BaseApplication.getApplication().contentResolver
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // With notifyForDescendants true, changes to rows under this URI also trigger
                // onChange.
                contentResolver.registerContentObserver(uri, true, imageContentObserver as ContentObserver)
            }
        })
    }

    /**
     * The observer ends with the screen, so no change reloads a cleared model; the cached pool's
     * idle threads end by themselves.
     */
    override fun onCleared() {
        imageContentObserver?.let { BaseApplication.getApplication().contentResolver.unregisterContentObserver(it) }
    }

    /**
     * 查找媒体文件
     */
    private fun queryMedia() {
        // 一些约定类
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DURATION
        )

        // 类型，音频+文档
        val selectionArgs = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT.toString()
        )

        // 搜索并获取结果
        var cursor: Cursor? = null
        try {
            // A null projection returns all columns; the two placeholders take the audio and
            // document media types, and rows come newest first by DATE_TAKEN.
            cursor = mContentResolver!!.query(
                MediaStore.Files.getContentUri("external"),
                null,
                "" + MediaStore.Files.FileColumns.MEDIA_TYPE + "= ? or "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE + "= ? ",
                selectionArgs,
                "" + MediaStore.Files.FileColumns.DATE_TAKEN + " DESC"
            );
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A failed or null query returns early and leaves albumList unchanged.
        if (cursor == null) {
            return
        }
        val result: MutableList<AlbumItem?> = ArrayList()
        val dirMaps = HashMap<String, AlbumItem>()
        try {
            while (cursor.moveToNext()) {
                // 检验数据是否有效
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                val file = File(path)
                // Rows whose file or parent directory is gone from disk are skipped.
                if (!file.exists()) {
                    continue
                }
                val parentFile = file.parentFile
                if (!parentFile.exists()) {
                    // 该文件可以能已经被删除
                    continue
                }

                val item = PhotoItem(file)
                item.parseDate(BaseApplication.getApplication())
                item.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                item.date_added = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED))

                // 缓存文件夹信息
                if (dirMaps.containsKey(parentFile.absolutePath)) {
                    val dirItem = dirMaps[parentFile.absolutePath]
                    val photos = dirItem!!.photos
                    photos.add(item)
                    dirItem.photos = photos
                    dirMaps[parentFile.absolutePath] = dirItem

                } else {
                    // Because rows arrive newest first, the cover is the path of that folder's
                    // newest file.
                    val uri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    val dirItem = AlbumItem(file.parentFile)
                    dirItem.coverUri = uri
                    dirItem.photos.add(item)
                    dirMaps[file.parentFile.absolutePath] = dirItem
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally block closes the cursor even if a row throws; folders grouped before the
            // error are still published.
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        result.addAll(dirMaps.values)
        Collections.sort(result, AlbumComparator())
        // The query runs on a pool thread, so the assignment moves to viewModelScope, which
        // dispatches on the main thread as setValue requires.
        viewModelScope.launch {
            albumList.value = result
        }

    }

}
