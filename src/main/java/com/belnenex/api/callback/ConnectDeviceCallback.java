/*
 * Result of a receiver connect: the Device on success, otherwise a BelneNexException.
 */
package com.belnenex.api.callback;

import com.belnenex.api.bean.Device;
import com.belnenex.api.utils.BelneNexException;

public interface ConnectDeviceCallback {
    void onSuccess(Device device);

    void onError(BelneNexException e);
}
