package com.zennolor.toughpad.android.contract;

/**
 * Checked failures are thrown as IllegalStateException whose message is the checked exception's
 * toString(); see CheckedExceptionWrapper.
 */
interface ISerialPort {
    void enable(int baud, int dataBits, int stopBits, int flowControl, int parity);
    ParcelFileDescriptor getReadFd();
    ParcelFileDescriptor getWriteFd();
    boolean isEnabled();
    String getDeviceName();
    void disable();
}
