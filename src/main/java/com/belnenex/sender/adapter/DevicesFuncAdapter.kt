/*
 * Binds each FuncBean to an item_list_func cell, setting its name and using the bean's drawable
 * directly as the icon view's background rather than loading an image.
 */
package com.belnenex.sender.adapter

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnenex.sender.R
import com.belnenex.sender.bean.FuncBean

class DevicesFuncAdapter(
    data: MutableList<FuncBean>
) : BaseQuickAdapter<FuncBean, BaseViewHolder>(
    R.layout.item_list_func, data
) {
    init {
        addChildClickViewIds(R.id.rl_item)
    }

    override fun convert(holder: BaseViewHolder, item: FuncBean) {
        holder.getView<AppCompatTextView>(R.id.func_text).text = item.name
        // A null drawable clears the background, leaving the cell without an icon.
        holder.getView<ImageView>(R.id.func_imag).background = item.drawable
    }
}
