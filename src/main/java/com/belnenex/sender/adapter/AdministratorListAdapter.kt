package com.belnenex.sender.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnenex.sender.R
import com.belnenex.sender.database.entity.ListAdmin

/**
 * Taps on rl_item arrive through the adapter's child-click listener, not the item-click listener,
 * for each administrator row.
 */
class AdministratorListAdapter(
    data: MutableList<ListAdmin>
) : BaseQuickAdapter<ListAdmin, BaseViewHolder>(
    R.layout.item_list_administrator, data
) {
    init {
        addChildClickViewIds(R.id.rl_item)
    }

    override fun convert(holder: BaseViewHolder, item: ListAdmin) {
        TODO("Not yet implemented")
    }
}
