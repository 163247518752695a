/*
 * Result of an access-point connect request; a failure carries a BelneNexException.
 */
package com.belnenex.api.callback;

import com.belnenex.api.utils.BelneNexException;

public interface ConnectApCallback {
    void onSuccess();

    void onError(BelneNexException e);
}
