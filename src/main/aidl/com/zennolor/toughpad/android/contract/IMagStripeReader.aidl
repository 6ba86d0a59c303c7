package com.zennolor.toughpad.android.contract;

import com.zennolor.toughpad.android.contract.IMagStripeListener;

/**
 * Checked failures are thrown as IllegalStateException whose message is the checked exception's
 * toString(); see CheckedExceptionWrapper.
 */
interface IMagStripeReader {
    void setMagStripeListener(IMagStripeListener listener);
    void enable(long timeout);
    void disable();
    boolean isEnabled();
    int getBatteryCharge();
    boolean isBatteryCharging();
    String getDeviceName();
    String getDeviceFirmwareVersion();
    String getDeviceSerialNumber();
    boolean isExternal();
}
