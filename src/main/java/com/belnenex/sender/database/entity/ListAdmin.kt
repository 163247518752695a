/*
 * Plain holder pairing a fixed device name with three changeable integer fields.
 */
package com.belnenex.sender.database.entity

class ListAdmin(var deviceTag: Int, val deviceName: String, var adminStatus: Int, var isRemove: Int) {
}
