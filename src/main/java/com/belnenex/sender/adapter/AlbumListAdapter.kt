/*
 * Renders an album grid from PhotoItemBean entries, where view type 1 inflates a take-photo tile
 * and type 2 a photo or video thumbnail. For type 2, the nested bean drives every view: its file
 * feeds Glide, a non-zero index marks selection order, and a non-zero status shows the cl_item_no
 * overlay in place of the selection mark. A title containing .mp4 adds a duration badge. Taps on
 * either tile's container reach the host through the child-click listener.
 */
package com.belnenex.sender.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnenex.sender.R
import com.belnenex.sender.bean.PhotoItemBean
import com.belnenex.sender.utils.GlideUtil
import java.util.concurrent.TimeUnit

class AlbumListAdapter(
    data: MutableList<PhotoItemBean>
) : BaseMultiItemQuickAdapter<PhotoItemBean, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_list_take_photo)
        addItemType(2, R.layout.item_list_album)
        addChildClickViewIds(R.id.rl_item)
        addChildClickViewIds(R.id.rl_take_photo)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoItemBean) {
        // Type 1 has no branch here, so the take-photo tile is shown exactly as inflated.
        when (holder.itemViewType) {
            2 -> {
                // If the bean is null nothing is reset, so a recycled holder keeps whatever the
                // previous item showed.
                item.bean?.let { photoItem ->
                    //图片信息
                    GlideUtil.glideImage(
                        photoItem.file,
                        holder.getView(R.id.image_imag)
                    )
                    //是否选中
                    holder.getView<ImageView>(R.id.image_selec).isSelected = photoItem.index != 0
                    //张数
                    holder.getView<TextView>(R.id.text_number).text = photoItem.index.toString() + ""

                    // Index doubles as selection order. A value of 0 means unselected and hides
                    // both the number and the cl_item overlay, while index 3, for example, shows
                    // "3" over the overlay.
                    when (photoItem.index != 0) {
                        true -> {
                            holder.getView<TextView>(R.id.text_number).visibility =
                                View.VISIBLE
                            holder.getView<ConstraintLayout>(R.id.cl_item).visibility =
                                View.VISIBLE
                        }
                        false -> {
                            holder.getView<ConstraintLayout>(R.id.cl_item).visibility =
                                View.GONE
                            holder.getView<TextView>(R.id.text_number).visibility =
                                View.GONE
                        }
                    }


                    // Status is independent of index: any non-zero status shows cl_item_no and
                    // hides the selection mark, even on a selected item.
                    when (photoItem.status != 0) {
                        true -> {
                            holder.getView<ConstraintLayout>(R.id.cl_item_no).visibility =
                                View.VISIBLE
                            holder.getView<ImageView>(R.id.image_selec).visibility =
                                View.GONE
                        }
                        false -> {
                            holder.getView<ConstraintLayout>(R.id.cl_item_no).visibility =
                                View.GONE
                            holder.getView<ImageView>(R.id.image_selec).visibility =
                                View.VISIBLE
                        }
                    }

                    // Only titles containing .mp4 count as video. Both branches set visibility
                    // explicitly because holders are recycled, and a reused video holder would
                    // otherwise keep its badge on a plain photo.
                    photoItem.title.takeIf { it.contains(".mp4") }?.let {
                        holder.getView<ImageView>(R.id.image_video).visibility =
                            View.VISIBLE
                        holder.getView<TextView>(R.id.text_video).visibility =
                            View.VISIBLE
                        val minutes: Long =
                            TimeUnit.MILLISECONDS.toMinutes(photoItem.duration)
                        // Duration is in milliseconds, and seconds are what remains after whole
                        // minutes. For example, 125000 ms gives 2 minutes and 125 − 120 = 5
                        // seconds, shown as 02:05. Minutes are not capped at 60, so a long clip
                        // shows 75:00.
                        val seconds: Long =
                            TimeUnit.MILLISECONDS.toSeconds(photoItem.duration) - TimeUnit.MINUTES.toSeconds(
                                minutes
                            )
                        holder.getView<TextView>(R.id.text_video).text =
                            String.format("%02d:%02d", minutes, seconds)
                    } ?: run {
                        holder.getView<ImageView>(R.id.image_video).visibility =
                            View.GONE
                        holder.getView<TextView>(R.id.text_video).visibility =
                            View.GONE
                    }
                }

            }
        }
    }
}
