/*
 * Holds an image string, a name and a value as one mutable record.
 */
package com.belnenex.sender.bean

data class APPsBean(
    var image:String,
    var name:String,
    var value:String
)
