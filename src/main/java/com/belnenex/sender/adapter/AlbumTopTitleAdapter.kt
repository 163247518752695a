/*
 * Binds each AlbumItem to a top-row album entry, showing its cover through GlideUtil with an 8f
 * argument and its title. Taps on rl_item are reported through child clicks.
 */
package com.belnenex.sender.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnenex.sender.ImageSearchCode.AlbumItem
import com.belnenex.sender.R
import com.belnenex.sender.utils.GlideUtil

class AlbumTopTitleAdapter(
    data: MutableList<AlbumItem>,
) : BaseQuickAdapter<AlbumItem, BaseViewHolder>(
    R.layout.item_list_album_top,
    data
) {
    init {
        addChildClickViewIds(R.id.rl_item)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumItem) {
        GlideUtil.glideImage(item.coverUri, holder.getView(R.id.image_imag), 8f)
        holder.getView<TextView>(R.id.top_album_name).text = item.title
    }
}
