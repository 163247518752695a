/*
 * Adds one ListAdmin row on the IO dispatcher, naming it one past the numeric suffix of the last
 * row the DAO returns.
 */
package com.belnenex.sender.ui.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belnenex.sender.database.dbnamager.BelnenexDataBase
import com.belnenex.sender.database.entity.ListAdmin
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingViewModel : ViewModel() {
    fun insertListAdmin(belnenexDataBase: BelnenexDataBase){
        viewModelScope.launch (Dispatchers.IO){
            var number = 0;
            val admins = belnenexDataBase.listAdminDao().getListAdmin();
            if(admins.size > 0){
                val name = admins[admins.size -  1].deviceName
                // The name prefix is 12 characters long, so a last name of prefix plus 7 yields 7
                // here and the new row gets 8; an empty table gives 1.
                number = name.substring(12).toInt()
            }
            // Passes 2 or 0 as the third argument, with equal chance.
            if(Random().nextInt(2) == 0){
                belnenexDataBase.listAdminDao().insert(ListAdmin(0,"TAHIphone 6s" + ++number, 2,0))
            }else{
                belnenexDataBase.listAdminDao().insert(ListAdmin(0,"TAHIphone 6s" + ++number, 0,0))
            }

        }
    }
}
