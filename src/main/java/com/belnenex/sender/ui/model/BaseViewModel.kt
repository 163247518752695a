/*
 * Loads every ListAdmin row from the database off the main thread and publishes the list through
 * listAdmin.
 */
package com.belnenex.sender.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belnenex.sender.database.dbnamager.BelnenexDataBase
import com.belnenex.sender.database.entity.ListAdmin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BaseViewModel : ViewModel() {
    var listAdmin = MutableLiveData<List<ListAdmin>>()
    fun listViewData(belnenexDataBase: BelnenexDataBase) {
        viewModelScope.launch(Dispatchers.IO) {
            val listAdmin = belnenexDataBase.listAdminDao().getListAdmin()
            // The query runs on IO, but LiveData.value must be set on the main thread, hence the
            // nested Main launch.
            launch(Dispatchers.Main) {
                this@BaseViewModel.listAdmin.value = listAdmin
            }
        }
    }

}
