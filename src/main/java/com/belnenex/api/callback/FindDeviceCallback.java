package com.belnenex.api.callback;

import com.belnenex.api.bean.Device;
import com.belnenex.api.utils.BelneNexException;

import java.util.List;

/**
 * onSuccess may be called many times, once per round, each time with that round's list.
 */
public interface FindDeviceCallback {
    /**
     * Called after each discovery round with every receiver that answered in it.
     */
    void onSuccess(List<Device> devices);

    void onError(BelneNexException e);
}
