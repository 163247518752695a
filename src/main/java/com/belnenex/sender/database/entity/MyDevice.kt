/*
 * Read-only device record whose name is optional and defaults to null.
 */
package com.belnenex.sender.database.entity

class MyDevice(val deviceName: String?=null, val deviceIp: String, val lastConnectedTime:Long, val status:Int) {
}
