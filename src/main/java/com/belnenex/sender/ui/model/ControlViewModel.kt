/*
 * Holds screen state as LiveData: two request flags that switch from 0 to 1 about 2.5 seconds
 * after their request call, and a list of ListAdmin rows loaded from the database.
 */
package com.belnenex.sender.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belnenex.sender.database.dbnamager.BelnenexDataBase
import com.belnenex.sender.database.entity.ListAdmin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ControlViewModel : ViewModel() {
    var listAdmin:MutableLiveData<MutableList<ListAdmin>> = MutableLiveData()
    var isRequest:MutableLiveData<Int> =MutableLiveData(0)
    var isShareRequest:MutableLiveData<Int> =MutableLiveData(0)
    fun requestPromiss(){
        viewModelScope.launch {
            delay(2500)
            isRequest.setValue(1)
        }
    }
    fun requestItemSharePromiss(){
        viewModelScope.launch {
            delay(2500)
            isShareRequest.setValue(1)
        }
    }
    fun listViewData(belnenexDataBase: BelnenexDataBase){
        viewModelScope.launch(Dispatchers.IO){
            val list=belnenexDataBase.listAdminDao().getListAdmin()
            // setValue must run on the main thread, so the rows are read on IO and assigned from a
            // child coroutine on Main.
            launch (Dispatchers.Main){
                listAdmin.value=list.toMutableList()
            }
        }
    }

}
