/*
 * Binds each APPsBean to a function-grid cell, showing its name and an icon that GlideUtil loads
 * from the bean's image. It reuses the item_list_func layout of the function adapter, so both
 * grids look alike.
 */
package com.belnenex.sender.adapter

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnenex.sender.R
import com.belnenex.sender.bean.APPsBean
import com.belnenex.sender.utils.GlideUtil

class DevicesAPPsAdapter(
    data: MutableList<APPsBean>
) : BaseQuickAdapter<APPsBean, BaseViewHolder>(
    R.layout.item_list_func, data
) {
    init {
        // Taps on the cell container reach the host's child-click listener.
        addChildClickViewIds(R.id.rl_item)
    }

    override fun convert(holder: BaseViewHolder, item: APPsBean) {
        holder.getView<AppCompatTextView>(R.id.func_text).text = item.name
        GlideUtil.glideImage(item.image, holder.getView<ImageView>(R.id.func_imag))
    }
}
