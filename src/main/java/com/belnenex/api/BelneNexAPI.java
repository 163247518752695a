package com.belnenex.api;

import android.content.Context;

import com.belnenex.api.bean.Device;
import com.belnenex.logger.Log;

/**
 * <p>BelneNexAPI类是一个单例，提供获取各功能接口的方法。
 * IScreen screen():提供获取IScreen.java接口的方法
 * IMedia media():提供获取IMedia.java接口的方法
 * ……
 * </p>
 * <p>具体功能由EShareImpl和SensorImpl实现。</p>
 */
public final class BelneNexAPI {
    /**
     * Written only inside the locked block of init; the unlocked first check reads it without the
     * field being volatile.
     */
    private static BelneNexAPI mInstance;

    private final BelneNexImpl mBelneNex;
    private final SensorImpl mSensor;

    /**
     * Log is set up before the implementations are built, so their constructors can already log.
     */
    private BelneNexAPI(Context context) {
        Log.init(context, true);
        mBelneNex = new BelneNexImpl(context);
        // The sensor part is handed the same BelneNexImpl, so it works against whatever device that
        // instance holds.
        mSensor = new SensorImpl(context, mBelneNex);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static BelneNexAPI init(Context context) {
        if (mInstance == null) {
            synchronized (BelneNexAPI.class) {
                if (mInstance == null) {
                    mInstance = new BelneNexAPI(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 提供获取IScreen接口的方法
     * @return IScreen IScreen接口
     */
    public IScreen screen() {
        return mBelneNex;
    }

    /**
     * 提供获取IMedia接口的方法
     * @return IMedia IMedia接口
     */
    public IMedia media() {
        return mBelneNex;
    }

    /**
     * 提供获取IEvent接口的方法
     * @return IEvent接口
     */
    public IEvent event() {
        return mBelneNex;
    }

    public ISensor sensor() {
        return mSensor;
    }

    /**
     * 提供获取IEShare接口的方法
     * @return IEShare
     */
    public IEShare server() {
        return mBelneNex;
    }

    /**
     * 提供获取IDevice接口的方法
     * @return IDevice
     */
    public IDevice device() {
        return mBelneNex;
    }

    /**
     * 提供获取IESBluetooth接口的方法
     * @return IESBluetooth
     */
    public IESBluetooth bluetooth() {
        return mBelneNex;
    }

    /**
     * Returns null when no device is current; getCurrentDevice is read once, so a disconnect on
     * another thread cannot turn the check into a null dereference.
     */
    public String getIpAddress(){
        Device device = this.mBelneNex.getCurrentDevice();
        if(device != null){
            return device.getIpAddress();
        }
        return null;
    }
}
