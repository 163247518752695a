/*
 * Holds LiveData for a photo list, a progress value and a play status, and can advance the
 * progress over time.
 */
package com.belnenex.sender.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belnenex.sender.ImageSearchCode.PhotoItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShareVideoViewModel : ViewModel() {
    var albumList =  MutableLiveData<List<PhotoItem>>()
    var progress = MutableLiveData<Int>(0)
    var playStatus = MutableLiveData<Int>(0)

    fun setProgress() {
        viewModelScope.launch {
            // Posts 0 through 99 at half-second steps, about 50 seconds in all, stopping when the
            // view model's scope is cancelled.
            for (i in 0..99) {
                delay(500)
                progress.value = i
            }
        }
    }
}
