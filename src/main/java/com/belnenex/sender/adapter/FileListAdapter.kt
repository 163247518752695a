/*
 * Lays out a file list in which PhotoItemBean entries are either files (type 0) or section headers
 * (types 1 to 4) labelled Today, Week, Month and Year. The header types share one layout and
 * differ only in label text. File rows take everything from the nested bean: a non-zero index
 * marks selection, the title and size/date fill the text, and substrings of the title pick a
 * generic file-type icon. Row taps reach the host through the child-click listener on rl_item.
 */
package com.belnenex.sender.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belnenex.sender.R
import com.belnenex.sender.bean.PhotoItemBean
import com.belnenex.sender.utils.GlideUtil

class FileListAdapter(
    data: MutableList<PhotoItemBean>
) : BaseMultiItemQuickAdapter<PhotoItemBean, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_list_file)
        addItemType(1, R.layout.item_list_time_file)
        addItemType(2, R.layout.item_list_time_file)
        addItemType(3, R.layout.item_list_time_file)
        addItemType(4, R.layout.item_list_time_file)
        addChildClickViewIds(R.id.rl_item)
    }

    override fun convert(holder: BaseViewHolder, item: PhotoItemBean) {
        // Branching uses item.itemType instead of holder.itemViewType, and the two agree because
        // the base adapter inflates each row by that same itemType.
        when (item.itemType) {
            // A type-0 item must carry a non-null bean, because the !! accesses throw otherwise.
            0 -> {
                // 是否选中
                holder.getView<ImageView>(R.id.image_selec).isSelected = item.bean!!.index != 0
                // 文件名称
                holder.getView<TextView>(R.id.file_name).text = item.bean!!.title + ""
                // 文件大小
                holder.getView<TextView>(R.id.file_size_date).text =
                    "${item.bean!!.size} · ${item.bean!!.date}"

                // The icon comes from the first match in the order mp3, doc, ppt, pdf, xls.
                // Matching is case-sensitive and checks anywhere in the title. So "notes.docx"
                // gets the Word icon, "Report.PDF" falls to the generic icon, and "mp3_list.pdf"
                // shows the mp3 icon.
                item.bean!!.title.let {
                    when {
                        it.contains("mp3") == true -> {
                            GlideUtil.glideImage(
                                R.mipmap.icon_files_mp3,
                                holder.getView<ImageView>(R.id.image_imag),
                                1f
                            )
                        }
                        it.contains("doc") == true -> {
                            GlideUtil.glideImage(
                                R.mipmap.icon_files_word,
                                holder.getView<ImageView>(R.id.image_imag),
                                1f
                            )
                        }
                        it.contains("ppt") == true -> {
                            GlideUtil.glideImage(
                                R.mipmap.icon_files_ppt,
                                holder.getView<ImageView>(R.id.image_imag),
                                1f
                            )
                        }
                        it.contains("pdf") == true -> {
                            GlideUtil.glideImage(
                                R.mipmap.icon_files_pdf,
                                holder.getView<ImageView>(R.id.image_imag),
                                1f
                            )
                        }
                        it.contains("xls") == true -> {
                            GlideUtil.glideImage(
                                R.mipmap.icon_files_excel,
                                holder.getView<ImageView>(R.id.image_imag),
                                1f
                            )
                        }
                        else -> {
                            GlideUtil.glideImage(
                                R.mipmap.icon_files_other,
                                holder.getView<ImageView>(R.id.image_imag),
                                1f
                            )
                        }
                    }
                }

            }
            // Header labels are fixed English strings, and a header item's bean is never read, so
            // it may be null.
            1 -> {
                // 今天
                holder.getView<TextView>(R.id.file_title_name).text = "Today"
            }
            2 -> {
                // 一周
                holder.getView<TextView>(R.id.file_title_name).text = "Week"

            }
            3 -> {
                // 一个月
                holder.getView<TextView>(R.id.file_title_name).text = "Month"

            }
            4 -> {
                // 一年
                holder.getView<TextView>(R.id.file_title_name).text = "Year"

            }

        }
    }
}
