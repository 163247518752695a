/*
 * Supplies data-binding adapters that layout XML invokes through custom attributes, turning
 * Boolean expressions into selection, visibility and a pseudo-bold text style. The two
 * visibilityAdapter overloads share one attribute name, and data binding picks the overload by the
 * type of view it is applied to.
 */
package com.belnenex.sender.adapter

import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.wang.avi.AVLoadingIndicatorView
import kotlin.jvm.JvmStatic

object CommenViewAdapter {

    @BindingAdapter(value = ["selectAdapter"], requireAll = false)
    @JvmStatic
    fun selectAdapter(iv: ImageView, isflag: Boolean) {
        iv.isSelected = isflag
    }

    @BindingAdapter(value = ["visibilityAdapter"], requireAll = false)
    @JvmStatic
    fun visibilityAdapter(iv: ImageView, isflag: Boolean) {
        if (isflag) {
            iv.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            iv.visibility = View.GONE
        }
    }

    @BindingAdapter(value = ["visibilityAdapter"], requireAll = false)
    @JvmStatic
    fun visibilityAdapter(iv: AVLoadingIndicatorView, isflag: Boolean) {
        if (isflag) {
            iv.visibility = View.VISIBLE
        } else {
            iv.visibility = View.GONE
        }
    }

    @BindingAdapter(value = ["textStyleMidAdapter"], requireAll = false)
    @JvmStatic
    fun textStyleMidAdapter(tv: TextView, isflag: Boolean) {
        val paint: TextPaint = tv.getPaint()
        // Stroking the glyph outline 1.5 px wide thickens text without changing the typeface. The
        // false branch resets the style to FILL with zero width, because the paint belongs to the
        // view and would otherwise stay bold after rebinding.
        paint.style = if (isflag) Paint.Style.FILL_AND_STROKE else Paint.Style.FILL
        paint.strokeWidth = if (isflag) 1.5f else 0f
    }
}
