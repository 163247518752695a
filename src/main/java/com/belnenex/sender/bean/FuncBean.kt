/*
 * Pairs a drawable with a name and a value string in one record.
 */
package com.belnenex.sender.bean

import android.graphics.drawable.Drawable

data class FuncBean(
    var drawable: Drawable,
    var name: String,
    var value: String
)
