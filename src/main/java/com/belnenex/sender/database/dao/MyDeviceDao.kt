/*
 * Room DAO for the mydevice table: it inserts, updates and deletes by entity, lists all rows, and
 * looks one device up by its friendly name.
 */
package com.belnenex.sender.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.belnenex.sender.database.entity.MyDevice

@Dao
interface MyDeviceDao {

    @Insert
    fun insert(myDevice: MyDevice)

    @Update
    fun update(myDevice: MyDevice): Int

    @Query("SELECT * FROM mydevice")
    fun getListDevice():List<MyDevice>

    @Delete
    fun delete(myDevice: MyDevice):Int

    /**
     * Returns null when no row has that FRIENDLY_NAME; if several rows match, only the first comes
     * back.
     */
    @Query("SELECT * FROM mydevice WHERE FRIENDLY_NAME == :name")
    fun queryDevice(name:String):MyDevice?
}
