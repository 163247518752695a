/*
 * Saves devices by IP in a local database and exposes the saved list to the UI. Each connect
 * method sets its flag LiveData to 1, waits 2.5 seconds, inserts a MyDevice row on the IO
 * dispatcher, sets the flag back to 0 and then reloads the list. Reads and deletes run on the IO
 * dispatcher and hand the resulting list to myList on the main thread.
 */
package com.belnenex.sender.ui.model

import android.text.TextUtils
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belnenex.sender.database.dbnamager.BelnenexDataBase
import com.belnenex.sender.database.entity.MyDevice
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GuideViewModel : ViewModel() {
    //ip地址
    var deviceIp = ObservableField<String>("")
    //判断是否正在连接
    var isConnecting = MutableLiveData<Int>(0)

    /**
     * Same 0/1 progress flag as isConnecting, but set only by connectMyDevice.
     */
    var isMyConnecting= MutableLiveData<Int>(0)
    //获取历史连接列表
    var myList = MutableLiveData<List<MyDevice>>()

    /**
     * 判断是否第一次进行连接
     */
    fun connectDevice(belnenexDataBase: BelnenexDataBase,ip:String){
        val inputIp =deviceIp.get().toString()
        // The insert path runs only when the bound deviceIp is empty or whitespace, and the ip
        // argument, not deviceIp, is what gets stored.
        if (!TextUtils.isEmpty(inputIp.trim())){

        }else{//需要连接
            // Set before launching, so observers see 1 for the whole delay and insert.
            isConnecting.value=1
            viewModelScope.launch {
                delay(2500)
                // The insert runs as a child job that is joined, so the list reload below sees the
                // new row.
                launch(Dispatchers.IO) {
                    //存储本地数据库
                    belnenexDataBase.myDeviceDao().insert(MyDevice("hr$ip",ip,Date().time,0))
                }.join()
                // viewModelScope runs on the main dispatcher, so value can be set directly here
                // after the join.
                isConnecting.value=0

                // The reload runs in its own coroutine, so the new list arrives after the flag is
                // already 0.
                getMyDeviceList(belnenexDataBase)
            }
        }
    }

    /**
     * 判断是否第一次进行连接
     */
    fun connectMyDevice(belnenexDataBase: BelnenexDataBase,ip:String){
        val inputIp =deviceIp.get().toString()
        if (!TextUtils.isEmpty(inputIp.trim())){

        }else{//需要连接
            isMyConnecting.value=1
            viewModelScope.launch {
                delay(2500)
                // For ip "abc" this stores a row named "hrabc" with the current epoch
                // milliseconds.
                launch(Dispatchers.IO) {
                    //存储本地数据库
                    belnenexDataBase.myDeviceDao().insert(MyDevice("hr$ip",ip,Date().time,0))
                }.join()
                isMyConnecting.value=0

                getMyDeviceList(belnenexDataBase)
            }
        }
    }

    /**
     * 获取连接列表
     */
    fun getMyDeviceList(belnenexDataBase: BelnenexDataBase){
        Log.e("测试","getMyDeviceList: 获取列表db")
        viewModelScope.launch(Dispatchers.IO) {
            //获取列表数据库
            val list =belnenexDataBase.myDeviceDao().getListDevice()
            // LiveData.value may only be set on the main thread, hence the switch.
            launch(Dispatchers.Main) {
                myList.value=list
            }
        }
    }

    //根据ip去数据库删除
    fun deleteMyDevice(belnenexDataBase: BelnenexDataBase,deviceIp:String){
        viewModelScope.launch(Dispatchers.IO) {
            //先查
            val myDevice = belnenexDataBase.myDeviceDao().queryDevice(deviceIp)

            // A missing row is skipped, but the list is still reloaded and published.
            if (myDevice != null) {
                belnenexDataBase.myDeviceDao().delete(myDevice)
            }
            //获取列表数据库
            val list =belnenexDataBase.myDeviceDao().getListDevice()
            launch(Dispatchers.Main) {
                myList.value=list
            }
        }
    }



}
