/*
 * Wraps a nullable PhotoItem with the item type that multi-type adapters read to pick a layout.
 */
package com.belnenex.sender.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belnenex.sender.ImageSearchCode.PhotoItem

data class PhotoItemBean(
    override val itemType: Int,
    val bean: PhotoItem?
):MultiItemEntity {
}
