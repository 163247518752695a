/*
 * Declares the Room database over the listadmin and mydevice tables and hands out one shared
 * instance per process. getDatabase builds it lazily, with double-checked locking on the companion
 * object. Callers then take their DAOs from that instance.
 */
package com.belnenex.sender.database.dbnamager

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.belnenex.sender.database.dao.ListAdminDao
import com.belnenex.sender.database.dao.MyDeviceDao
import com.belnenex.sender.database.entity.ListAdmin
import com.belnenex.sender.database.entity.MyDevice

@Database(entities = [ListAdmin::class,MyDevice::class], version = 1,exportSchema = true)

abstract class BelnenexDataBase :RoomDatabase() {
    abstract fun listAdminDao(): ListAdminDao
    abstract fun myDeviceDao(): MyDeviceDao
    companion object {
        /**
         * Volatile lets threads that read INSTANCE outside the lock see a fully built database.
         */
        @Volatile
        private var INSTANCE: BelnenexDataBase? = null
        @JvmStatic
        fun getDatabase(context: Context): BelnenexDataBase {
            return INSTANCE ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    BelnenexDataBase::class.java,
                    "belnenex_database"
                )
                    .build()

                INSTANCE = instance
                instance
            }
        }
    }
}
