package com.zennolor.toughpad.android.contract;

/**
 * Each binder in the list is an ISerialPort.
 */
interface ISerialPortManager {
    List<IBinder> getSerialPorts();
}
