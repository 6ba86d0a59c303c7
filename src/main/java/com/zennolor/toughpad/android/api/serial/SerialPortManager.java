package com.zennolor.toughpad.android.api.serial;

import android.os.IBinder;
import android.os.RemoteException;

import com.zennolor.toughpad.android.api.ToughpadApi;
import com.zennolor.toughpad.android.apitocontract.SerialPortApiToContract;
import com.zennolor.toughpad.android.contract.ISerialPort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class for working with serial ports.
 */
public final class SerialPortManager {

	/**
	 * Retrieves the list of available serial port devices.
	 * 
	 * @return the list of available serial port devices.
	 */
	public static List<SerialPort> getSerialPorts() {
		
		try {
			// Each call asks the remote service for a fresh set of binders, so every call returns
			// new wrapper objects rather than cached ones.
			List<IBinder> serialPortBinders = ToughpadApi.getToughpadApi().getSerialPortManager().getSerialPorts();
			List<SerialPort> results = new ArrayList<SerialPort>(serialPortBinders.size());
			
			for(IBinder serialPortBinder : serialPortBinders) {
				ISerialPort serialPort = ISerialPort.Stub.asInterface(serialPortBinder);
				results.add(new SerialPortApiToContract(serialPort));
			}
			
			// Callers get a read-only view; adding or removing entries throws
			// UnsupportedOperationException.
			return Collections.unmodifiableList(results);
		} catch(RemoteException e) {
			// A dead or failed service connection surfaces as an unchecked exception, so callers
			// are not forced to handle RemoteException.
			throw new RuntimeException(e);
		}
	}
}
