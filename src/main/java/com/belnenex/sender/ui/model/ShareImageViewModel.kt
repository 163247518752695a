/*
 * Holds a mutable LiveData list of PhotoItem entries that observers of this view model share.
 */
package com.belnenex.sender.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belnenex.sender.ImageSearchCode.PhotoItem

class ShareImageViewModel : ViewModel() {
    var albumList =  MutableLiveData<List<PhotoItem>>()
}
