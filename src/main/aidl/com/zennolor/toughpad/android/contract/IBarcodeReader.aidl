package com.zennolor.toughpad.android.contract;

import com.zennolor.toughpad.android.contract.IBarcodeListener;

/**
 * Checked failures are thrown as IllegalStateException whose message is the checked exception's
 * toString(); see CheckedExceptionWrapper.
 */
interface IBarcodeReader {
    void setBarcodeListener(IBarcodeListener listener);
    void enable(long timeout);
    void disable();
    int getBarcodeType();
    boolean isEnabled();
    int getBatteryCharge();
    boolean isBatteryCharging();
    void setHardwareTriggerEnabled(boolean flag);
    boolean isHardwareTriggerEnabled();
    void pressSoftwareTrigger(boolean press);
    String getDeviceName();
    String getDeviceFirmwareVersion();
    String getDeviceSerialNumber();
    boolean isExternal();
    boolean isHardwareTriggerAvailable();
}
