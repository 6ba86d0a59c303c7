/*
 * Exposes a remote serial port as byte streams. enable configures the port over the contract, then
 * fetches its read and write file descriptors and wraps them in file streams. The stream getters
 * hand these out only while the contract reports the port enabled. disable closes both streams and
 * both descriptors before disabling the port on the contract.
 */
package com.zennolor.toughpad.android.apitocontract;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import com.zennolor.toughpad.android.api.serial.SerialPort;
import com.zennolor.toughpad.android.contract.CheckedExceptionWrapper;
import com.zennolor.toughpad.android.contract.ISerialPort;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wrapper class for a {@link ISerialPort} serial port contract.
 */
public class SerialPortApiToContract implements SerialPort {
	
	private final ISerialPort contract;
	/**
	 * The descriptors and streams stay null until enable gets past the contract's enable; each
	 * later successful enable replaces them.
	 */
	private ParcelFileDescriptor readFd;
	private ParcelFileDescriptor writeFd;
	private FileInputStream fis;
	private FileOutputStream fos;
	
	/**
	 * Constructs a serial port with the specified contract.
	 * 
	 * @param contract contract to use
	 */
	public SerialPortApiToContract(ISerialPort contract) {
		this.contract = contract;
	}
	
	private void checkOpen() {
		// Queries the contract on every call, so the stream getters and disable throw
		// IllegalStateException while the port is disabled, including on a second call to disable.
		if(!isEnabled())
			throw new IllegalStateException("Serial port is not enabled");
	}
	
	@Override
	public void enable(int baud, int dataBits, int stopBits, int flowControl, int parity) throws IOException {
		
		try {
			contract.enable(baud, dataBits, stopBits, flowControl, parity);
			readFd = contract.getReadFd();
			writeFd = contract.getWriteFd();
			
			fis = new FileInputStream(readFd.getFileDescriptor());
			fos = new FileOutputStream(writeFd.getFileDescriptor());
		} catch(IllegalStateException e) {
			// When contract.enable throws IllegalStateException, the descriptor fetch and stream
			// setup are skipped, and the exception is handed to CheckedExceptionWrapper as an
			// IOException.
			CheckedExceptionWrapper.resolveExceptionAlways(e, IOException.class);
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isEnabled() {
		try {
			return contract.isEnabled();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public InputStream getInputStream() {
		checkOpen();
		return fis;
	}

	@Override
	public OutputStream getOutputStream() {
		checkOpen();
		return fos;
	}

	@Override
	public String getDeviceName() {
		try {
			return contract.getDeviceName();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void disable() {
		checkOpen();
		
		try {
			// Streams close before their descriptors, and the port is disabled on the contract
			// last; an IOException is logged rather than rethrown.
			fis.close();
			fos.close();
			readFd.close();
			writeFd.close();
			contract.disable();
		} catch(IOException e) {
			Log.e(SerialPortApiToContract.class.getName(), "Failed to close serial port: " + e.getMessage());
			e.printStackTrace();
		} catch(RemoteException e) {
			throw new RuntimeException(e);
		}
	}
}
