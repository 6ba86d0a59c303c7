package com.zennolor.toughpad.android.contract;

import com.zennolor.toughpad.android.contract.IAppButtonManager;
import com.zennolor.toughpad.android.contract.IBarcodeReaderManager;
import com.zennolor.toughpad.android.contract.ICradle;
import com.zennolor.toughpad.android.contract.IMagStripeReaderManager;
import com.zennolor.toughpad.android.contract.IPortPowerManager;
import com.zennolor.toughpad.android.contract.ISerialPortManager;

/**
 * Entry point of the Toughpad API service; the service is bound with this interface's class name
 * as the action.
 */
interface IToughpadApi {
    int getVersion();
    IAppButtonManager getAppButtonManager();
    IBarcodeReaderManager getBarcodeReaderManager();
    ICradle getCradle();
    IMagStripeReaderManager getMagStripeReaderManager();
    IPortPowerManager getPortPowerManager();
    ISerialPortManager getSerialPortManager();
}
