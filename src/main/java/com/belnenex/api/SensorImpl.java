package com.belnenex.api;

import android.content.Context;

/**
 * The sensor part of the API, working against the device that the given BelneNexImpl holds.
 */
public class SensorImpl implements ISensor {
    private final Context mContext;
    private final BelneNexImpl mBelneNex;

    /**
     * Only keeps the context and the BelneNexImpl; no sensor call is declared.
     */
    public SensorImpl(Context context, BelneNexImpl belneNex) {
        mContext = context;
        mBelneNex = belneNex;
    }
}
