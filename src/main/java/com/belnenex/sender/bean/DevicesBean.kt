/*
 * Holds a device's name, IP string, last connection time and integer status.
 */
package com.belnenex.sender.bean

data class DevicesBean(
    var deviceName: String,
    var deviceIp: String,
    var lastConnectedTime: Long,
    var status:Int
)
