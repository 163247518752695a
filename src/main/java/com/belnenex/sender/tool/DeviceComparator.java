/*
 * Sorts devices by name with String.compareTo, which is case-sensitive, so "Zed" comes before
 * "alpha".
 */
package com.belnenex.sender.tool;

import com.belnenex.api.bean.Device;

import java.util.Comparator;

public class DeviceComparator implements Comparator<Device> {
    @Override
    public int compare(Device lDevice, Device rDevice) {
        return lDevice.getName().compareTo(rDevice.getName());
    }
}
