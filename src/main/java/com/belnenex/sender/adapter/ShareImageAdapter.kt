/*
 * Binds each PhotoItem to a share-image tile, loading the file through GlideUtil with a 4f
 * argument. The rl_item container's selected state marks items with status 2.
 */
package com.belnenex.sender.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnenex.sender.ImageSearchCode.PhotoItem
import com.belnenex.sender.R
import com.belnenex.sender.utils.GlideUtil

class ShareImageAdapter(
    data: MutableList<PhotoItem>,
): BaseQuickAdapter<PhotoItem, BaseViewHolder>(
    R.layout.item_share_image,
    data
) {
    init {
        addChildClickViewIds(R.id.rl_item)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoItem) {
        GlideUtil.glideImage(item.file, holder.getView(R.id.image_imag), 4f)
        // Any status other than 2 clears selection, so recycled tiles never keep a stale
        // highlight.
        holder.getView<ConstraintLayout>(R.id.rl_item).isSelected = item.status == 2
    }
}
