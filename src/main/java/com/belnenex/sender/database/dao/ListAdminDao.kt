/*
 * Room DAO for the listadmin table: it inserts, updates and deletes rows given as entities and
 * reads every row into one list.
 */
package com.belnenex.sender.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.belnenex.sender.database.entity.ListAdmin

@Dao
interface ListAdminDao {
    @Insert
    fun insert(listAdmin: ListAdmin)

    /**
     * Returns how many rows matched the entity's primary key, so zero means nothing changed.
     */
    @Update
    fun update(listAdmin: ListAdmin): Int

    @Query("SELECT * FROM listadmin")
    fun getListAdmin():List<ListAdmin>

    @Delete
    fun delete(listAdmin: ListAdmin):Int
}
