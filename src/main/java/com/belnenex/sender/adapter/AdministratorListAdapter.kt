/*
 * Binds each ListAdmin in a list to a row that shows its device name and a moderator icon, with
 * row taps reported through the quick adapter's child-click listener.
 */
package com.belnenex.sender.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnenex.sender.R
import com.belnenex.sender.database.entity.ListAdmin

class AdministratorListAdapter(
    data: MutableList<ListAdmin>
) : BaseQuickAdapter<ListAdmin, BaseViewHolder>(
    R.layout.item_list_administrator, data
) {
    init {
        // Registering rl_item lets the host's child-click listener receive taps anywhere on the
        // row container.
        addChildClickViewIds(R.id.rl_item)
    }

    override fun convert(holder: BaseViewHolder, item: ListAdmin) {
        holder.getView<TextView>(R.id.tv_client_name).text = item.deviceName
        // adminStatus 2 marks a moderator.
        holder.getView<ImageView>(R.id.ib_client_moderator).isSelected = item.adminStatus == 2
    }
}
