/*
 * Builds a list of albums, one per folder, from the device media store and publishes it through
 * LiveData, keeping one album selected. loadMedia covers images and videos, while loadAlbums
 * covers only images larger than 1024 bytes. Each loader queries on a pooled thread, then on its
 * first run registers a content observer whose main-thread callback calls the same loader again.
 * The query groups rows by parent folder, sorts the albums and hands the result to the main
 * thread, where albumList and the first album are set. Both loaders share one observer field, so
 * whichever runs first decides which URIs are watched until onCleared unregisters it.
 */
package com.belnenex.sender.ui.model

import android.content.ContentResolver
import android.database.ContentObserver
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
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.launch

class AlbumListViewModel : ViewModel() {

    /**
     * Replaced whole after each query; it stays unset until the first query posts, and keeps its
     * old value if a query throws or returns no cursor.
     */
    var albumList = MutableLiveData<List<AlbumItem>>()
    /**
     * Selected album; each query that finds at least one album resets it to the first album of the
     * sorted list.
     */
    var albumItem = MutableLiveData<AlbumItem>()
    /**
     * Main-looper handler given to the observer, so onChange runs on the main thread and only
     * hands the reload to the pool.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    /**
     * Precondition: albumList must already hold a list and position must lie within it, otherwise
     * the !! or the list index throws.
     */
    fun setAlbumListData(position: Int) {
        albumItem.value = albumList.value!![position]
    }

    fun getAlbums() {
        loadMedia()
    }

    /**
     * Cached pool: each load runs on an idle or new thread, so overlapping reloads can run at the
     * same time and the last one to post sets the list.
     */
    private val mExecutorService: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Set lazily from the application on the first load and reused by both query methods.
     */
    private var mContentResolver: ContentResolver? = null
    /**
     * Shared by loadMedia and loadAlbums; once it is non-null, neither loader registers another
     * observer.
     */
    private var imageContentObserver: ContentObserver? = null

    fun loadMedia() {
        if (mContentResolver == null) {
            mContentResolver = BaseApplication.getApplication().contentResolver
        }
        // The query runs before the observer check, so the first list is built even before any
        // change is watched.
        mExecutorService.execute(Runnable {
            queryMedia()
            if (imageContentObserver == null) {

                imageContentObserver =
                    object : ContentObserver(mHandler) {
                        override fun onChange(selfChange: Boolean, uri: Uri?) {
                            super.onChange(selfChange, uri)
                            // A change that carries a path re-runs the whole load; the observer is
                            // already set by then, so the reload only queries again.
                            if (uri!!.path == null) {
                                return
                            }
                            //刷新相册
                            loadMedia()
                        }
                    }
                // 维护图片观察者
                BaseApplication.getApplication().contentResolver.registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageContentObserver!!
                )
                // The combined albums list videos too, so their changes refresh it as well.
                BaseApplication.getApplication().contentResolver.registerContentObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, imageContentObserver!!
                )
            }
        })
    }

    /**
     * The observer ends with the screen, so no change reloads a cleared model; the cached pool's
     * idle threads end by themselves.
     */
    override fun onCleared() {
        // A null observer means no load reached registration, so there is nothing to unregister.
        imageContentObserver?.let { BaseApplication.getApplication().contentResolver.unregisterContentObserver(it) }
    }

    /**
     * Runs on a pool thread; it reads rows newest first by DATE_TAKEN and groups them into folder
     * albums keyed by the absolute parent path.
     */
    private fun queryMedia() {
        val columns = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DURATION
        )
        val args = arrayOf("1024")
        val cursor = try {
            // MEDIA_TYPE values 1 and 3 are the MediaStore image and video types, so both kinds
            // come back in one result ordered by date taken.
            mContentResolver!!.query(
                MediaStore.Files.getContentUri("external"),
                null,
                MediaStore.Files.FileColumns.MEDIA_TYPE + " =? or " + MediaStore.Files.FileColumns.MEDIA_TYPE + " =? ",
                // 视频、图片
                arrayOf("3", "1"),
                MediaStore.Images.Media.DATE_TAKEN + " DESC"
            )
        } catch (e: Exception) {
            // A failed query ends the run without posting anything, which leaves albumList as it
            // was.
            e.printStackTrace()
            return
        }
        if (cursor == null) {
            return
        }
        val list: MutableList<AlbumItem> = ArrayList()
        val map = HashMap<String, AlbumItem>()
        try {
            // Example: rows /a/x.jpg, /b/y.mp4 and /a/z.jpg, in that order, give two albums: /a
            // holding x then z, with x as its cover, and /b holding y.
            while (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                val file = File(path)
                // 图片文件已经被删除
                if (!file.exists()) {
                    continue
                }
                // 图片文件所在的目录
                val parentFile = file.parentFile
                // 目录已经被删除
                if (!parentFile.exists()) {
                    continue
                }
                val photoItem = PhotoItem(file)
                photoItem.duration =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION))
                // 图片列表中已存在对应相册
                if (map.containsKey(parentFile.absolutePath)) {
                    val tempItem = map[parentFile.absolutePath]
                    val photoList: ArrayList<PhotoItem> = tempItem!!.photos
                    photoList.add(photoItem)
                    tempItem.photos = photoList
                    map[parentFile.absolutePath] = tempItem
                } else { // 不存在
                    // 媒体文件uri
                    val coverUri =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    // Rows arrive newest first, so a folder's first row, used here as its cover,
                    // is its newest item, and later rows are appended in descending date order.
                    val albumItem = AlbumItem(file.parentFile)
                    albumItem.setCoverUri(coverUri)
                    albumItem.photos.add(photoItem)
                    map[file.parentFile.absolutePath] = albumItem
                }
            }
        } catch (e: Exception) {
            // An error in the middle of the scan is only logged; the albums built up to that row
            // are still sorted and posted.
            e.printStackTrace()
        } finally {
            // Runs on success and on error, so the cursor is released on both paths.
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        // HashMap order carries no meaning here; the comparator sets the final order.
        list.addAll(map.values)
        // 将相册集排序
        Collections.sort(list, AlbumComparator())
        // viewModelScope launches on the main dispatcher, where LiveData.value may be set; an
        // empty result clears the list but leaves the selected album unchanged.
        viewModelScope.launch {
            albumList.value = list
            if (albumList.value!!.isNotEmpty()) {
                albumItem.value = albumList.value!![0]
            }
        }
    }

    /**
     * Image-only counterpart of loadMedia; when it is the first to register the shared observer,
     * only the image URI is watched.
     */
    fun loadAlbums() {
        if (mContentResolver == null) {
            mContentResolver = BaseApplication.getApplication().contentResolver
        }
        mExecutorService.execute(Runnable {
            queryImage()
            if (imageContentObserver == null) {

                imageContentObserver =
                    object : ContentObserver(mHandler) {
                        override fun onChange(selfChange: Boolean, uri: Uri?) {
                            super.onChange(selfChange, uri)
                            if (uri!!.path == null) {
                                return
                            }
                            //刷新相册
                            loadAlbums()
                        }
                    }
                // 维护图片观察者
                BaseApplication.getApplication().contentResolver.registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageContentObserver!!
                )
            }
        })
    }

    private fun queryImage() {
        val columns = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
        )
        // Bound to SIZE >?, so only images larger than 1024 bytes are listed; an image of exactly
        // 1024 bytes is left out.
        val args = arrayOf("1024")
        val cursor = try {
            mContentResolver!!.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Images.Media.SIZE + " >?",
                args,
                MediaStore.Images.Media.DATE_TAKEN + " DESC"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        if (cursor == null) {
            return
        }
        val list: MutableList<AlbumItem> = ArrayList()
        val map = HashMap<String, AlbumItem>()
        try {
            while (cursor.moveToNext()) {
                val path =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                val file = File(path)
                // 图片文件已经被删除
                if (!file.exists()) {
                    continue
                }
                // 图片文件所在的目录
                val parentFile = file.parentFile
                // 目录已经被删除
                if (!parentFile.exists()) {
                    continue
                }
                val photoItem = PhotoItem(file)
                // 图片列表中已存在对应相册
                if (map.containsKey(parentFile.absolutePath)) {
                    val tempItem = map[parentFile.absolutePath]
                    val photoList: ArrayList<PhotoItem> = tempItem!!.photos
                    photoList.add(photoItem)
                    tempItem.photos = photoList
                    map[parentFile.absolutePath] = tempItem
                } else { // 不存在
                    // 媒体文件uri
                    val coverUri =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val albumItem = AlbumItem(file.parentFile)
                    albumItem.setCoverUri(coverUri)
                    albumItem.photos.add(photoItem)
                    map[file.parentFile.absolutePath] = albumItem
                }
            }
        } catch (e: Exception) {
            // As in queryMedia, a failure partway through still posts the folders gathered so far.
            e.printStackTrace()
        } finally {
            if (!cursor.isClosed) {
                cursor.close()
            }
        }
        list.addAll(map.values)
        // 将相册集排序
        Collections.sort(list, AlbumComparator())
        // Same hand-off as in queryMedia: the list and the first album are set on the main thread.
        viewModelScope.launch {
            albumList.value = list
            if (albumList.value!!.isNotEmpty()) {
                albumItem.value = albumList.value!![0]
            }
        }
    }

}
